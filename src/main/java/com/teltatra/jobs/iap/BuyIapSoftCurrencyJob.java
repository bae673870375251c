/*
 * Buys one soft-currency item for the given id by sending a record through the session's add call
 * and waiting for the wrapped reply. create builds and configures the job, and configure stores
 * the purchase record in result. startAttempt sends result and activates one id in
 * LevelController. visit deactivates that same id before checking the outcome, so it is cleared on
 * both success and failure; a second id is activated only on success.
 */
package com.teltatra.jobs.iap;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rl.records.SoftCurrencyBuy;

public class BuyIapSoftCurrencyJob extends ServiceJob implements WrappedJobListener {
    public static BuyIapSoftCurrencyJob create(int mspId) {
        return new BuyIapSoftCurrencyJob().configure(mspId);
    }

    public final BuyIapSoftCurrencyJob configure(int mspId) {
        // reset() runs first so a reused job starts from a clean base state before the name and
        // record are set.
        reset();
        jobName = "JobBuyIAPSoftCurrency";
        result = SoftCurrencyBuy.forMspId(mspId);
        return this;
    }

    @Override
    public void visit(WrappedJob e) {
        succeeded = e.isSuccessful();
        LevelController.deactivateById(-956874183);
        if (!succeeded) {
            handleError(e.message);
            return;
        }
        finished = true;
        LevelController.activateById(894406616);
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        pendingRequest = CommandQueue.session.addItemsWith(result).wrap(this, jobName).start();
        LevelController.activateById(-956874183);
    }
}
