/*
 * Loads the level-reward table and stores it with CommandQueue.setXpLevels. startAttempt caps the
 * job at three attempts, then builds, executes and starts the request with this job bound as
 * listener. accept passes failures to handleError and stores the bindings only on success.
 */
package com.teltatra.jobs.reward;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.BoolLeafNotifier;
import com.teltatra.async.tasks.BaVisitor;
import com.teltatra.rl.records.LevelReward;

public class LoadLevelRewardJob extends ServiceJob implements BaVisitor {
    public static LoadLevelRewardJob create() {
        return new LoadLevelRewardJob().configure();
    }

    public final LoadLevelRewardJob configure() {
        reset();
        jobName = "JobLoadLevelReward";
        return this;
    }

    @Override
    public void accept(BoolLeafNotifier e) {
        if (!e.isSuccessful()) {
            handleError(e.message);
            return;
        }
        // The bindings are stored before finished is set.
        CommandQueue.setXpLevels(e.bindings);
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        pendingRequest = LevelReward.request(1, 0, 0).setMspId(1).execute(CommandQueue.session).bind(this, null).start();
    }
}
