/*
 * Updates a stored person entity through the session's update call. configure builds result from
 * the given record's finish time, movie-set id, person id and VIP flag, then sets its offset and
 * count. startAttempt sends result with updateItemsWith, and visit marks the job finished on
 * success or passes the message to handleError.
 */
package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.rl.records.PersonEntityRecord;

public class UpdatePersonEntityJob extends ServiceJob implements WrappedJobListener {
    public static UpdatePersonEntityJob create(PersonEntityRecord personEntity) {
        return new UpdatePersonEntityJob().configure(personEntity);
    }

    public final UpdatePersonEntityJob configure(PersonEntityRecord personEntity) {
        reset();
        jobName = "JobUpdatePersonEntity";
        result = PersonEntityRecord.create(personEntity.finishTime, personEntity.inMovieSetId, personEntity.personId, personEntity.vipPayoutReady);
        // result is typed by the base class, so it is cast to set offset and count, which create
        // does not accept.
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
        // Only result is sent, so changes made to the caller's record after configure are not
        // included.
        pendingRequest = CommandQueue.session.updateItemsWith(result).wrap(this, jobName).start();
    }
}
