/*
 * Queries rewards records for mspId 1. On success it replaces CatalogData.extras with the returned
 * bindings and marks the job finished; on failure the task's message goes to handleError and
 * extras keeps its old value. startAttempt sends the query bound to this job's accept and passes 3
 * to setMaxAttempts on each attempt.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.LongLeafNotifier;
import com.teltatra.async.tasks.BgVisitor;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.RewardsRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;

public class LoadMspRewardsJob extends ServiceJob implements BgVisitor
{

    public static LoadMspRewardsJob create()
    {
        return (new LoadMspRewardsJob()).configure();
    }

    public final LoadMspRewardsJob configure()
    {
        reset();
        jobName = "JobLoadMSPRewards";
        return this;
    }

    @Override
    public void accept(LongLeafNotifier task)
    {
        boolean successful = task.isSuccessful();
        if (!successful)
        {
            handleError(task.message);
            return;
        }
        CatalogData.extras = task.bindings;
        finished = true;
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        super.setMaxAttempts(3);
        int gameId = CommandQueue.session.session.user.id;
        pendingRequest = RewardsRecord.create(1, 0, 0).setMspId(1).buildQuery(CommandQueue.session).bind(this, null).start();
    }
}
