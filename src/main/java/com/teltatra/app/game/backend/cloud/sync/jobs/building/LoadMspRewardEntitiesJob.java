/*
 * Queries reward entities created under the current scene state's id. On success it stores the
 * returned bindings in CatalogData.quests, then calls OneTimeRewardHelper.refreshOneTimeRewards
 * and marks the job finished. On failure the task's message goes to handleError and quests is left
 * unchanged. Unlike the building loaders, startAttempt uses bind rather than startChain and sets
 * no scene timer.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.IntLeafNotifier;
import com.teltatra.async.tasks.BfVisitor;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.OneTimeRewardHelper;
import com.teltatra.rl.records.RewardEntity;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;

public class LoadMspRewardEntitiesJob extends ServiceJob implements BfVisitor
{

    public static LoadMspRewardEntitiesJob create()
    {
        return (new LoadMspRewardEntitiesJob()).configure();
    }

    public final LoadMspRewardEntitiesJob configure()
    {
        reset();
        jobName = "JobLoadMSPRewardEntities";
        return this;
    }

    @Override
    public void accept(IntLeafNotifier task)
    {
        boolean successful = task.isSuccessful();
        if (!successful)
        {
            handleError(task.message);
            return;
        }
        // quests is replaced before refreshOneTimeRewards runs, and finished is set only after
        // both steps.
        CatalogData.quests = task.bindings;
        OneTimeRewardHelper.refreshOneTimeRewards();
        finished = true;
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        super.setMaxAttempts(3);
        int gameId = CommandQueue.session.session.user.id;
        pendingRequest = RewardEntity.create(1, 0, 0).setCreatorId(3, CommandQueue.sceneState.id).buildQuery(CommandQueue.session).bind(this, null).start();
    }
}
