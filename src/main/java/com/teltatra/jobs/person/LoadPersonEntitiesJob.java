package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.app.net.tasks.PersonEntitiesVisitor;
import com.teltatra.async.tasks.ReplyTask4;
import com.teltatra.rl.records.PersonEntity;
import com.teltatra.app.game.loading.LoadingProgress;

public class LoadPersonEntitiesJob extends ServiceJob implements PersonEntitiesVisitor {
    public static LoadPersonEntitiesJob create() {
        return new LoadPersonEntitiesJob().configure();
    }

    public final LoadPersonEntitiesJob configure() {
        reset();
        jobName = "JobLoadPersonEntities";
        return this;
    }

    @Override
    public void visit(ReplyTask4 e) {
        if (!e.isSuccessful()) {
            fail(e.message);
            return;
        }
        // Entities are applied only from a successful reply; on failure, fail is called and
        // finished stays unset.
        CommandQueue.applyPersonEntities(e.bindings);
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        // The query is limited by selection 3 to CommandQueue.selectedId, which must be set before
        // an attempt starts.
        pendingRequest = PersonEntity.queryBuilder(1, 0, 0).withSelection(3, CommandQueue.selectedId).withSession(CommandQueue.session).bind(this, null).start();
        // Step 13 is reported as each attempt starts, not on completion.
        LoadingProgress.reportStep(13);
    }
}
