/*
 * Loads the building entities tied to CommandQueue.selectedId, passes the resulting binding to
 * CommandQueue.spawnAll and then marks the job finished. startAttempt issues the query with this
 * job as the accept callback and sets the scene timer. A failed result goes to handleError with an
 * empty message, and nothing is spawned.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.BindingNotifier;
import com.teltatra.async.tasks.AzVisitor;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.a.f.scenes.GameScene;

public class LoadBuildingEntitiesJob extends ServiceJob implements AzVisitor
{

    public static LoadBuildingEntitiesJob create()
    {
        return (new LoadBuildingEntitiesJob()).configure();
    }

    public final LoadBuildingEntitiesJob configure()
    {
        reset();
        jobName = "JobLoadBuildingEntities";
        return this;
    }

    @Override
    public void accept(BindingNotifier task)
    {
        boolean successful = task.isSuccessful();
        if (!successful)
        {
            handleError("");
            return;
        } else
        {
            CommandQueue.spawnAll(task.binding);
            finished = true;
            return;
        }
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        super.setMaxAttempts(3);
        // setCreatorId narrows the query to CommandQueue.selectedId, and startChain registers this
        // job so that accept receives the result.
        pendingRequest = BuildingEntityRecord.newEntry(1, 0, 0).setCreatorId(3, CommandQueue.selectedId).execute(CommandQueue.session).startChain(this, null).start();
        GameScene.setTimer(11);
    }
}
