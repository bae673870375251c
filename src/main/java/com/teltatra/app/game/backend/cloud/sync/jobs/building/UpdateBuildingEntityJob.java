/*
 * Sends the current fields of a building entity to the server with updateItemsWith. configure
 * copies the record's fields into a new result record and keeps the record itself as entity. visit
 * only marks the job finished or reports the failure message; it writes nothing back to entity.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;

public class UpdateBuildingEntityJob extends ServiceJob implements WrappedJobListener
{

    public BuildingEntityRecord entity;

    public static UpdateBuildingEntityJob create(BuildingEntityRecord record)
    {
        return (new UpdateBuildingEntityJob()).configure(record);
    }

    public final UpdateBuildingEntityJob configure(BuildingEntityRecord record)
    {
        reset();
        jobName = "JobUpdateBuildingEntity";
        entity = record;
        result = BuildingEntityRecord.createWith(record.baseBuildingId, record.buildingId, record.finishTime, record.gridPosX, record.gridPosY, record.reason, record.state);
        // These ids are overwritten from entity again in startAttempt, so the values copied here
        // only matter until the first attempt.
        result.count = record.count;
        result.offset = record.offset;
        return this;
    }

    @Override
    public void visit(WrappedJob job)
    {
        succeeded = job.isSuccessful();
        if (!succeeded)
        {
            handleError(job.message);
            return;
        } else
        {
            finished = true;
            return;
        }
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        // The ids are read again from entity on every attempt, so ids set on the record after
        // configure are still sent. All other fields stay as they were captured in configure.
        result.count = entity.count;
        result.offset = entity.offset;
        pendingRequest = CommandQueue.session.updateItemsWith(result).wrap(this, jobName).start();
    }
}
