/*
 * Loads the movie-set item table and stores it with CommandQueue.setItems. startAttempt builds the
 * request, binds this job as listener, starts it and sets the GameScene timer to 8. accept sends
 * failures to handleError and stores the bindings only when the reply succeeded.
 */
package com.teltatra.jobs.movieset;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.BlVisitor;
import com.teltatra.async.tasks.DoubleLeafNotifier;
import com.teltatra.rl.records.MovieSetItem;
import com.teltatra.a.f.scenes.GameScene;

public class LoadMovieSetItemsJob extends ServiceJob implements BlVisitor {

    public static LoadMovieSetItemsJob create() {
        return new LoadMovieSetItemsJob().configure();
    }

    public final LoadMovieSetItemsJob configure() {
        reset();
        jobName = "JobLoadMovieSetItems";
        return this;
    }

    @Override
    public void accept(DoubleLeafNotifier e) {
        if (!e.isSuccessful()) {
            handleError(e.message);
        }
        else {
            // Replies that fail never reach setItems, so whatever the queue held before stays in
            // place.
            CommandQueue.setItems(e.bindings);
            finished = true;
        }
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        // This uses the same 1, 0, 0 builder arguments as the other table loads in this package.
        pendingRequest = MovieSetItem.create(1, 0, 0).withId(1).load(CommandQueue.session).bind(this, null).start();
        GameScene.setTimer(8);
    }
}
