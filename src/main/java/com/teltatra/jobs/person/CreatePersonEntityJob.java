/*
 * Creates a person entity through the session's add call and registers it locally once the reply
 * confirms it. configure may fill in finishTime on the caller's record, keeps that record in
 * entity and builds a separate copy in result. startAttempt sends result. visit copies result's
 * count and offset back into entity, then hands entity to CommandQueue.addWrappedPerson unless the
 * count is zero.
 */
package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.rl.records.PersonEntityRecord;

public class CreatePersonEntityJob extends ServiceJob implements WrappedJobListener {
    /**
     * The caller's record; it receives count and offset after a successful reply and is the object
     * that gets registered.
     */
    public PagedRequest entity;

    public static CreatePersonEntityJob create(PersonEntityRecord personEntity) {
        return new CreatePersonEntityJob().configure(personEntity);
    }

    public final CreatePersonEntityJob configure(PersonEntityRecord personEntity) {
        reset();
        jobName = "JobCreatePersonEntity";
        // When personId is 0, finishTime is the bundle's payoutTime plus CommandQueue.getTime(),
        // cast to int; a payoutTime of 300 at time 1000 gives 1300. This writes to the caller's
        // record before the copy is made.
        if (personEntity.personId == 0) {
            personEntity.finishTime = (int)(CatalogData.bundles.get(personEntity.personId).payoutTime + CommandQueue.getTime());
        }
        entity = personEntity;
        result = PersonEntityRecord.create(personEntity.finishTime, personEntity.inMovieSetId, personEntity.personId, personEntity.vipPayoutReady);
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

        // Count and offset are copied back before the count check, so the caller's record gets
        // them even when count is 0.
        entity.count = result.count;
        entity.offset = result.offset;
        // A zero count goes to handleError instead of addWrappedPerson, and both branches still
        // reach finished = true.
        if (result.count == 0) {
            handleError(e.message);
        }
        else {
            CommandQueue.addWrappedPerson((PersonEntityRecord) entity);
        }
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        pendingRequest = CommandQueue.session.addItemsWith(result).wrap(this, jobName).start();
    }
}
