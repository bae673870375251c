/*
 * Deletes a person entity by sending a copy of it. configure builds result from the given record's
 * finish time, movie-set id, person id and VIP flag, then sets its offset and count. startAttempt
 * has result build its own call with buildCall and wraps it with this job as listener. visit marks
 * the job finished on success and otherwise passes the message to handleError.
 */
package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.rl.records.PersonEntityRecord;

public class DeletePersonEntityJob extends ServiceJob implements WrappedJobListener {
    public static DeletePersonEntityJob create(PersonEntityRecord personEntity) {
        return new DeletePersonEntityJob().configure(personEntity);
    }

    public final DeletePersonEntityJob configure(PersonEntityRecord personEntity) {
        reset();
        jobName = "JobDeletePersonEntity";
        result = PersonEntityRecord.create(personEntity.finishTime, personEntity.inMovieSetId, personEntity.personId, personEntity.vipPayoutReady);
        // create takes no offset or count, so the cast record gets them here from the caller's
        // entity.
        PersonEntityRecord lastResult = (PersonEntityRecord)this.result;
        lastResult.offset = personEntity.offset;
        lastResult.count = personEntity.count;
        return this;
    }

    @Override
    public void visit(WrappedJob e) {
        succeeded = e.isSuccessful();
        if (!succeeded) {
            handleError(e.message);
            return;
        }
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        // The call comes from the record itself, not from the session's add or update methods.
        pendingRequest = this.result.buildCall(CommandQueue.session).wrap(this, jobName).start();
    }
}
