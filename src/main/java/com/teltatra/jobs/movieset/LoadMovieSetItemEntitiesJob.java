package com.teltatra.jobs.movieset;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.app.net.tasks.MovieSetItemEntitiesVisitor;
import com.teltatra.async.tasks.ReplyTask2;
import com.teltatra.rl.records.MovieSetItemEntity;
import com.teltatra.app.game.loading.LoadingProgress;

public class LoadMovieSetItemEntitiesJob extends ServiceJob implements MovieSetItemEntitiesVisitor {
    public static LoadMovieSetItemEntitiesJob create() {
        return new LoadMovieSetItemEntitiesJob().configure();
    }

    public final LoadMovieSetItemEntitiesJob configure() {
        reset();
        jobName = "JobLoadMovieSetItemEntities";
        return this;
    }

    @Override
    public void visit(ReplyTask2 e) {
        if (!e.isSuccessful()) {
            fail(e.message);
        }
        else {
            CommandQueue.applyMovieSetItemEntities(e.bindings);
            finished = true;
        }
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        // The query is limited by selection 3 to CommandQueue.selectedId, so that id must be set
        // before an attempt starts.
        pendingRequest = MovieSetItemEntity.queryBuilder(1, 0, 0).withSelection(3, CommandQueue.selectedId).withSession(CommandQueue.session).bind(this, null).start();
        // Step 12 is reported when the request starts, not when it completes, and again each time
        // an attempt starts.
        LoadingProgress.reportStep(12);
    }
}
