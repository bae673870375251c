/*
 * Fetches the IAP soft-currency table and hands it to CatalogData. startAttempt sends the request
 * through the shared CommandQueue session with this job as the chained listener. accept either
 * passes the failure message to handleError or stores the reply's gateway with
 * CatalogData.setIapItems and marks the job finished.
 */
package com.teltatra.jobs.iap;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.GatewayNotifier;
import com.teltatra.async.tasks.BeVisitor;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.SoftCurrency;

/**
 * Job to load the iap soft currencies table.
 */
public class LoadIapSoftCurrencyJob extends ServiceJob implements BeVisitor {
    public static LoadIapSoftCurrencyJob create() {
        return new LoadIapSoftCurrencyJob().configure();
    }

    public final LoadIapSoftCurrencyJob configure() {
        reset();
        jobName = "JobLoadIAPSoftCurrency";
        return this;
    }

    @Override
    public void accept(GatewayNotifier e) {
        if (!e.isSuccessful()) {
            handleError(e.message);
            return;
        }
        CatalogData.setIapItems(e.gateway);
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        // Allows at most three attempts; it is set on every attempt, after super.startAttempt has
        // run.
        setMaxAttempts(3);
        pendingRequest = SoftCurrency.request(1, 0, 0).setMspId(1).execute(CommandQueue.session).startChain(this, null).start();
    }
}
