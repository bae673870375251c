/*
 * Creates a building entity on the server. configure stamps the caller's record with state 0 and a
 * finish time, then builds a separate result record from its fields. startAttempt sends result
 * through addItemsWith, and visit copies the returned ids back onto the caller's record. A
 * returned count of 0 goes to handleError, yet finished is still set.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.app.quests.QuestManager;

/**
 * Inserts a new building entity, then copies offset (CreatorId) and count (RecordId) from the
 * inserted record back to the caller's record.
 */
public class CreateBuildingEntityJob extends ServiceJob implements WrappedJobListener
{

    public PagedRequest entity;

    public static CreateBuildingEntityJob create(BuildingEntityRecord record)
    {
        return (new CreateBuildingEntityJob()).configure(record);
    }

    public final CreateBuildingEntityJob configure(BuildingEntityRecord record)
    {
        reset();
        jobName = "JobCreateBuildingEntity";
        // State and finish time are set on the caller's record before result is built from it, so
        // the request carries these stamped values.
        record.state = 0;
        // The finish time is the quest definition's duration added to CommandQueue.getTime(), cast
        // to int; for example, a duration of 60 at time 1000 gives 1060.
        record.finishTime = (int)(QuestManager.findQuestDef(record.buildingId).duration + CommandQueue.getTime());
        entity = record;
        result = BuildingEntityRecord.createWith(record.baseBuildingId, record.buildingId, record.finishTime, record.gridPosX, record.gridPosY, record.reason, record.state);
        result.offset = record.offset;
        result.count = record.count;
        return this;
    }

    @Override
    public void visit(WrappedJob job)
    {
        succeeded = job.isSuccessful();
        if (!succeeded)
        {
            handleError("");
            return;
        }
        // The ids are written onto entity before the zero check, so the caller's record holds them
        // in both branches.
        entity.offset = result.offset;
        entity.count = result.count;
        if (result.count == 0)
        {
            handleError("");
        }
        finished = true;
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        pendingRequest = CommandQueue.session.addItemsWith(result).wrap(this, jobName).start();
    }
}
