package com.teltatra.app.game.backend.cloud.sync.jobs.building;

import com.teltatra.app.async.tasks.BuildingsTask;
import com.teltatra.app.async.tasks.BuildingsVisitor;
import com.teltatra.rl.records.BuildingRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.a.f.scenes.GameScene;

/**
 * Loads the building records and hands them to CommandQueue.setBuildings.
 */
public class LoadBuildingsJob extends ServiceJob implements BuildingsVisitor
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
    public void accept(BuildingsTask task)
    {
        boolean successful = task.isSuccessful();
        if (!successful)
        {
            // Failure passes the task's message on, and the stored buildings stay as they were.
            fail(task.message);
            return;
        } else
        {
            CommandQueue.setBuildings(task.store);
            finished = true;
            return;
        }
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        // Allows at most three attempts. This request applies no id filter.
        super.setMaxAttempts(3);
        int gameId = CommandQueue.session.account.user.id;
        pendingRequest = BuildingRecord.newEntry(1, 0, 0).withMode(1).loadFrom(CommandQueue.session).startChain(this, null).start();
        GameScene.setTimer(7);
    }
}
