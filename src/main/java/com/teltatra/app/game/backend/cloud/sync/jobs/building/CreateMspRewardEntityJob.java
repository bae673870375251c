/*
 * Creates a reward entity for one mspId on the server. configure builds a result record carrying
 * mspId, offset and count. startAttempt submits that record through addItemsWith, and visit copies
 * back the offset and count that result holds after the request. Both a failed request and a
 * returned count of 0 pass the job's message to handleError.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.rl.records.RewardEntity;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.itemservice.PagedRequest;

public class CreateMspRewardEntityJob extends ServiceJob implements WrappedJobListener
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
        // Only mspId, offset and count carry over to the inserted record.
        result = RewardEntity.createWithMspId(reward.mspId);
        result.offset = reward.offset;
        result.count = reward.count;
        return this;
    }

    @Override
    public void visit(WrappedJob job)
    {
        // succeeded is set before the branch, so it records the outcome of every completed
        // request.
        succeeded = job.isSuccessful();
        if (!succeeded)
        {
            handleError(job.message);
            return;
        }
        // The ids are copied before the count check, so entity holds them either way.
        entity.offset = result.offset;
        entity.count = result.count;
        // A count of 0 after a successful request is reported as an error, though finished is
        // still set on the next line.
        if (result.count == 0)
        {
            handleError(job.message);
        }
        finished = true;
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        pendingRequest = CommandQueue.session.addItemsWith(result).wrap(this, jobName).start();
    }

    /**
     * Holds the reward passed to configure; visit writes the returned ids onto it.
     */
    public PagedRequest entity;
}
