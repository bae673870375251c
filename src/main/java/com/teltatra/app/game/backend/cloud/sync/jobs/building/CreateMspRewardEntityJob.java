package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.app.async.tasks.WrappedJobVisitor;
import com.teltatra.rl.records.RewardEntity;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.app.model.DataRecord;

/**
 * Inserts a reward entity built from the caller's mspId and ids. On success it copies the ids back
 * to the caller's entity.
 */
public class CreateMspRewardEntityJob extends ServiceJob implements WrappedJobVisitor
{

    public static CreateMspRewardEntityJob create(RewardEntity reward)
    {
        return (new CreateMspRewardEntityJob()).configure(reward);
    }

    public final CreateMspRewardEntityJob configure(RewardEntity reward)
    {
        reset();
        jobName = "JobCreateMSPRewardEntity";
        entity = reward;
        // Only mspId, ownerId and recordId carry over to the inserted record.
        result = RewardEntity.createWithMspId(reward.mspId);
        result.ownerId = reward.ownerId;
        result.recordId = reward.recordId;
        return this;
    }

    @Override
    public void visit(WrappedJob job)
    {
        succeeded = job.isSuccessful();
        if (!succeeded)
        {
            // Failure passes the request's message on.
            fail(job.message);
            return;
        }
        // The ids are copied before the recordId check, so entity holds them either way.
        entity.ownerId = result.ownerId;
        entity.recordId = result.recordId;
        if (result.recordId == 0)
        {
            fail(job.message);
        }
        finished = true;
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        pendingRequest = CommandQueue.session.insert(result).wrap(this, jobName).start();
    }

    public DataRecord entity;
}
