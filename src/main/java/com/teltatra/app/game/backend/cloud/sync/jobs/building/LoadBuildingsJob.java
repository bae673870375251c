/*
 * Each attempt queries building records through the session with setMspId(1) and registers this
 * job so that accept gets the store. On success the store goes to CatalogData.setBuildings and
 * finished is set. On failure the task's message goes to handleError and the catalog is left as it
 * was. create returns a reset job named JobLoadBuildings.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.async.tasks.StoreNotifier;
import com.teltatra.async.tasks.BjVisitor;
import com.teltatra.rl.records.BuildingRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.a.f.scenes.GameScene;

/**
 * Loads the building records and hands them to CatalogData.setBuildings.
 */
public class LoadBuildingsJob extends ServiceJob implements BjVisitor
{

    public static LoadBuildingsJob create()
    {
        return (new LoadBuildingsJob()).configure();
    }

    public final LoadBuildingsJob configure()
    {
        reset();
        jobName = "JobLoadBuildings";
        return this;
    }

    @Override
    public void accept(StoreNotifier task)
    {
        boolean successful = task.isSuccessful();
        if (!successful)
        {
            handleError(task.message);
            return;
        } else
        {
            CatalogData.setBuildings(task.store);
            finished = true;
            return;
        }
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        // The limit of 3 is set again on every attempt, after super.startAttempt has run.
        super.setMaxAttempts(3);
        int gameId = CommandQueue.session.session.user.id;
        pendingRequest = BuildingRecord.newEntry(1, 0, 0).setMspId(1).execute(CommandQueue.session).startChain(this, null).start();
        // The scene timer is set after the request has started, with the same value the area
        // expansion loader uses.
        GameScene.setTimer(7);
    }
}
