/*
 * Loads the movie-set item entities whose creator matches CommandQueue.selectedId and passes them
 * to CommandQueue.applyEffects. startAttempt builds the query, binds this job as listener, starts
 * it and sets the GameScene timer to 12. accept routes failures to handleError and applies the
 * bindings only on success.
 */
package com.teltatra.jobs.movieset;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.BmVisitor;
import com.teltatra.async.tasks.FloatLeafNotifier;
import com.teltatra.rl.records.MovieSetItemEntity;
import com.teltatra.a.f.scenes.GameScene;

public class LoadMovieSetItemEntitiesJob extends ServiceJob implements BmVisitor {
    public static LoadMovieSetItemEntitiesJob create() {
        return new LoadMovieSetItemEntitiesJob().configure();
    }

    public final LoadMovieSetItemEntitiesJob configure() {
        reset();
        jobName = "JobLoadMovieSetItemEntities";
        return this;
    }

    @Override
    public void accept(FloatLeafNotifier e) {
        if (!e.isSuccessful()) {
            handleError(e.message);
        }
        else {
            // The bindings are applied before finished is set, so the job counts as finished only
            // after they have been passed on.
            CommandQueue.applyEffects(e.bindings);
            finished = true;
        }
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        // Caps this load at three attempts, set anew on each attempt.
        setMaxAttempts(3);
        pendingRequest = MovieSetItemEntity.queryBuilder(1, 0, 0).withCreatorId(3, CommandQueue.selectedId).load(CommandQueue.session).bind(this, null).start();
        GameScene.setTimer(12);
    }
}
