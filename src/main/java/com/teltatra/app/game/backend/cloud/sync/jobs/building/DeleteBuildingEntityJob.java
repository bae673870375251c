/*
 * Builds a bare building record that carries only the target's offset and count. When an attempt
 * starts, it sends that record through buildCall on the session. On success the job is marked
 * finished; otherwise it goes to handleError. The caller's record is read once in configure and
 * not kept.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;

/**
 * Deletes a building entity on the server, addressed by its offset (CreatorId) and count
 * (RecordId).
 */
public class DeleteBuildingEntityJob extends ServiceJob implements WrappedJobListener
{

    public static DeleteBuildingEntityJob create(BuildingEntityRecord record)
    {
        return (new DeleteBuildingEntityJob()).configure(record);
    }

    public final DeleteBuildingEntityJob configure(BuildingEntityRecord record)
    {
        reset();
        jobName = "JobDeleteBuildingEntity";
        // Only the two ids are copied in, so no other field of the caller's record takes part in
        // the call.
        result = BuildingEntityRecord.create();
        result.offset = record.offset;
        result.count = record.count;
        return this;
    }

    @Override
    public void visit(WrappedJob job)
    {
        // succeeded is stored before the branch, so it reflects the outcome either way.
        succeeded = job.isSuccessful();
        if (!succeeded)
        {
            handleError("");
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
        pendingRequest = result.buildCall(CommandQueue.session).wrap(this, jobName).start();
    }
}
