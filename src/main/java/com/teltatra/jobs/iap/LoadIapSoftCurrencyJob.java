package com.teltatra.jobs.iap;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.app.net.tasks.SoftCurrencyReply;
import com.teltatra.app.net.tasks.SoftCurrencyVisitor;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.SoftCurrency;

/**
 * Job to load the iap soft currencies table.
 */
public class LoadIapSoftCurrencyJob extends ServiceJob implements SoftCurrencyVisitor {
    public static LoadIapSoftCurrencyJob create() {
        return new LoadIapSoftCurrencyJob().configure();
    }

    public final LoadIapSoftCurrencyJob configure() {
        reset();
        jobName = "JobLoadIAPSoftCurrency";
        return this;
    }

    @Override
    public void visit(SoftCurrencyReply e) {
        if (!e.isSuccessful()) {
            fail(e.message);
            return;
        }
        // The catalog is loaded only from a successful reply; on failure, fail is called and the
        // existing catalog is left as it was.
        CatalogData.load(e.gateway);
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        // The attempt limit of 3 is set again each time an attempt starts, before the request goes
        // out.
        setMaxAttempts(3);
        pendingRequest = SoftCurrency.request(1, 0, 0).withCount(1).withSession(CommandQueue.session).startChain(this, null).start();
    }
}
