/*
 * Loads the person entities created by CommandQueue.selectedId and passes them to
 * CommandQueue.addAllPieces. startAttempt limits the job to three attempts, builds and starts the
 * query with this job bound as listener, and sets the GameScene timer to 13. accept handles
 * failure through handleError and adds the bindings only on success.
 */
package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.BoVisitor;
import com.teltatra.async.tasks.ByteLeafNotifier;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.a.f.scenes.GameScene;

public class LoadPersonEntitiesJob extends ServiceJob implements BoVisitor {
    public static LoadPersonEntitiesJob create() {
        return new LoadPersonEntitiesJob().configure();
    }

    public final LoadPersonEntitiesJob configure() {
        reset();
        jobName = "JobLoadPersonEntities";
        return this;
    }

    @Override
    public void accept(ByteLeafNotifier e) {
        if (!e.isSuccessful()) {
            handleError(e.message);
            return;
        }
        CommandQueue.addAllPieces(e.bindings);
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        // The creator filter uses CommandQueue.selectedId as it stands at the time of each
        // attempt, so a retry picks up any change to it.
        pendingRequest = PersonEntityRecord.query(1, 0, 0).withCreatorId(3, CommandQueue.selectedId).fetch(CommandQueue.session).bind(this, null).start();
        GameScene.setTimer(13);
    }
}
