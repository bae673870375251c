package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.app.net.tasks.PersonsVisitor;
import com.teltatra.async.tasks.ReplyTask3;
import com.teltatra.app.game.logic.data.records.Person;
import com.teltatra.app.game.loading.LoadingProgress;

public class LoadPersonsJob extends ServiceJob implements PersonsVisitor {
    public static LoadPersonsJob create() {
        return new LoadPersonsJob().configure();
    }

    public final LoadPersonsJob configure() {
        reset();
        jobName = "JobLoadPersons";
        return this;
    }

    @Override
    public void visit(ReplyTask3 e) {
        if (!e.isSuccessful()) {
            fail(e.message);
            return;
        }
        // Persons are applied only from a successful reply; on failure, fail is called and
        // finished stays unset.
        CommandQueue.applyPersons(e.bindings);
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        int mspId = CommandQueue.session.context.config.value;
        // The attempt limit is set to 3 just above, on every attempt.
        pendingRequest = Person.create(1, 0, 0).withCount(1).withSession(CommandQueue.session).bind(this, null).start();
        // Step 9 is reported as each attempt starts, not on completion.
        LoadingProgress.reportStep(9);
    }
}
