/*
 * Writes the player's user-info record through the session's update call. configure builds result
 * from the given record's currencies, fame values, user info and world size and sets its offset
 * and count. startAttempt sends result with updateItemsWith, and visit marks the job finished on
 * success or passes the message to handleError.
 */
package com.teltatra.jobs.person;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.rl.records.UserInfo;

public class UpdateUserInfoJob extends ServiceJob implements WrappedJobListener {
    public static UpdateUserInfoJob create(UserInfo userInfo) {
        return new UpdateUserInfoJob().configure(userInfo);
    }

    public final UpdateUserInfoJob configure(UserInfo userInfo) {
        reset();
        jobName = "JobUpdateUserInfo";

        // The fourth argument is always 0 here; every other value comes from the given record.
        result = UserInfo.create(userInfo.coins, userInfo.diamonds, userInfo.fame, 0, userInfo.mspCoins, userInfo.mspFame, userInfo.userInfo, userInfo.worldSize);
        UserInfo lastResult = (UserInfo) this.result;
        // Offset and count are set separately on the cast record because create does not take
        // them.
        lastResult.offset = userInfo.offset;
        lastResult.count = userInfo.count;
        return this;
    }

    @Override
    public void visit(WrappedJob e) {
        succeeded = e.isSuccessful();
        if (!succeeded) {
            handleError(e.message);
            return;
        }
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        pendingRequest = CommandQueue.session.updateItemsWith(result).wrap(this, jobName).start();
    }
}
