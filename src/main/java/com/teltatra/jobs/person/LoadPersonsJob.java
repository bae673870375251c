/*
 * Loads the person bundle table and stores it with CommandQueue.setBundles. startAttempt caps the
 * job at three attempts, builds and starts the request with this job bound as listener, and sets
 * the GameScene timer to 9. accept routes failures to handleError and stores the bindings only
 * when the reply succeeded.
 */
package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.BnVisitor;
import com.teltatra.async.tasks.ShortLeafNotifier;
import com.teltatra.rl.records.PersonEntity;
import com.teltatra.a.f.scenes.GameScene;

public class LoadPersonsJob extends ServiceJob implements BnVisitor {
    public static LoadPersonsJob create() {
        return new LoadPersonsJob().configure();
    }

    public final LoadPersonsJob configure() {
        reset();
        jobName = "JobLoadPersons";
        return this;
    }

    @Override
    public void accept(ShortLeafNotifier e) {
        if (!e.isSuccessful()) {
            handleError(e.message);
            return;
        }
        // These bundles are the ones CreatePersonEntityJob reads payoutTime from when it computes
        // a finish time.
        CommandQueue.setBundles(e.bindings);
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        int mspId = CommandQueue.session.session.user.id;
        pendingRequest = PersonEntity.create(1, 0, 0).withPersonId(1).fetch(CommandQueue.session).bind(this, null).start();
        GameScene.setTimer(9);
    }
}
