package com.teltatra.jobs.movieset;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.app.net.tasks.MovieSetItemsVisitor;
import com.teltatra.async.tasks.ReplyTask1;
import com.teltatra.rl.records.MovieSetItem;
import com.teltatra.app.game.loading.LoadingProgress;

public class LoadMovieSetItemsJob extends ServiceJob implements MovieSetItemsVisitor {

    public static LoadMovieSetItemsJob create() {
        return new LoadMovieSetItemsJob().configure();
    }

    public final LoadMovieSetItemsJob configure() {
        reset();
        jobName = "JobLoadMovieSetItems";
        return this;
    }

    @Override
    public void visit(ReplyTask1 e) {
        if (!e.isSuccessful()) {
            fail(e.message);
        }
        else {
            // Items are applied only from a successful reply; on failure, fail is called and
            // finished stays unset.
            CommandQueue.applyMovieSetItems(e.bindings);
            finished = true;
        }
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        pendingRequest = MovieSetItem.create(1, 0, 0).withCount(1).withSession(CommandQueue.session).bind(this, null).start();
        // Step 8 is reported when the request starts, not on completion, and on each attempt.
        LoadingProgress.reportStep(8);
    }
}
