/*
 * Fetches the area expansion records through the session and, once the request reports success,
 * passes the resulting cursor to AreaManager.start and marks the job finished. create builds and
 * configures a fresh job. startAttempt issues the request with this job as the callback, and a
 * failed result goes to handleError instead.
 */
package com.teltatra.app.game.backend.cloud.sync.jobs.area;

import com.teltatra.async.tasks.CursorNotifier;
import com.teltatra.async.tasks.BbVisitor;
import com.teltatra.rl.records.AreaExpansion;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.a.f.scenes.GameScene;

public class LoadAreaExpansionsJob extends ServiceJob implements BbVisitor
{
    @Override
    public void accept(CursorNotifier task)
    {
        boolean successful = task.isSuccessful();
        if (!successful)
        {
            handleError("");
            return;
        }
        AreaManager.start(task.cursor);
        finished = true;
    }

    public static LoadAreaExpansionsJob create()
    {
        return (new LoadAreaExpansionsJob()).configure();
    }

    public final LoadAreaExpansionsJob configure()
    {
        reset();
        jobName = "JobLoadAreaExpansions";
        return this;
    }

    @Override
    public void startAttempt()
    {
        super.startAttempt();
        // Runs on every attempt, after super.startAttempt, and passes 3 to setMaxAttempts.
        super.setMaxAttempts(3);
        pendingRequest = AreaExpansion.create(1, 0, 0).setMspId(1)
                .load(CommandQueue.session).startChain(this, null).start();
        GameScene.setTimer(7);
    }
}
