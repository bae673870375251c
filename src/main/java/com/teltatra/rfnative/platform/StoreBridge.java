/*
 * Keeps the link between a request and its store Purchase in the shared pending map: toRequest
 * adds the entry and finishPurchase removes it. Single purchases go straight from buy to their
 * job. Restores are gathered first and then run one by one by RestoreTask, which starts each
 * request only after the previous one reports through onChildDone. Every access to the map is
 * synchronized on the map itself.
 */
package com.teltatra.rfnative.platform;

import android.util.Log;

import com.android.billing.BillingService;
import com.android.billing.Purchase;
import com.teltatra.a.e.purchase.BulkPurchase;
import com.teltatra.a.e.purchase.PurchaseCompletion;
import com.teltatra.a.e.purchase.SingleItemPurchase;
import com.teltatra.a.e.purchase.StoreInitializer;
import com.teltatra.a.e.purchase.StoreSession;
import com.teltatra.async.tasks.Job;
import com.teltatra.message.AndroidRequest;
import com.teltatra.message.Request;
import com.teltatra.message.Rule;
import com.teltatra.message.RuleEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge between the purchase jobs of a.e.purchase and the store's in-app billing. A paid
 * purchase goes to the game as an AndroidRequest (name = product, fieldA = purchase data, fieldB =
 * signature) for verification and delivery; the store is told the outcome in finishPurchase, where
 * a valid purchase is consumed and an invalid one stays with the store.
 */
public class StoreBridge {

    // Paid purchases handed to the game, by the request that carries them, until finishPurchase.
    private static final Map<Request, Purchase> pending = new HashMap<Request, Purchase>();

    /**
     * The store needs no setup of its own, so initialisation finishes at once.
     */
    public static void initStore(StoreInitializer initializer) {
        initializer.finishInit();
    }

    /**
     * Completes when the store can take purchases, and fails with code 1 otherwise.
     */
    public static void runSession(StoreSession session) {
        if (Platform.isAvailable()) {
            session.complete();
        } else {
            session.fail(1, "In-app billing is not available.");
        }
    }

    /**
     * A purchase that is not paid fails with code 1; a paid one is verified and delivered as a
     * child of the purchase job.
     */
    public static void purchase(SingleItemPurchase job) {
        Purchase purchase = BillingService.buy(job.product.name);
        if (!purchase.isPaid()) {
            job.fail(1, "Purchase of " + job.product.name + " was cancelled or not paid.");
        } else {
            // toRequest records the purchase in pending before the job sees the request, so
            // finishPurchase can find it by that request.
            job.requestPurchase(toRequest(purchase));
        }
    }

    /**
     * Delivers the purchases that the store holds as paid and not yet consumed, for the given
     * products, one after another (purchases run one at a time, so none of them is still being
     * verified). The job completes once each was tried; one that fails verification stays with
     * the store.
     */
    public static void purchaseAll(BulkPurchase job, Rule[] products) {
        List<Request> requests = new ArrayList<Request>();
        for (Purchase purchase : BillingService.getPurchases()) {
            for (int i = 0; i < products.length; ++i) {
                // A purchase matches when its product id equals a product's name. Products with a
                // null name never match.
                if (products[i].name != null && products[i].name.equals(purchase.getProductId())) {
                    requests.add(toRequest(purchase));
                    // Stops at the first match, so a purchase is added once even when several
                    // products share its name.
                    break;
                }
            }
        }
        // Every matching request is already in pending when the task starts. An empty list
        // completes the bulk job as soon as the task runs.
        new RestoreTask(job, requests).start();
    }

    /**
     * A valid purchase is consumed at the store and its job completes; an invalid one was already
     * failed by its job.
     */
    public static void finishPurchase(PurchaseCompletion job, boolean valid) {
        Purchase purchase;
        synchronized (pending) {
            // Removed whatever the outcome, so an invalid purchase also leaves the map and is
            // never consumed here.
            purchase = pending.remove(job.pendingPurchase);
        }
        if (valid) {
            // Null when the request did not come from toRequest or was already finished. The job
            // still completes, with nothing consumed.
            if (purchase != null) {
                BillingService.consume(purchase.getPurchaseToken());
            }
            job.complete();
        }
    }

    static AndroidRequest toRequest(Purchase purchase) {
        AndroidRequest request = AndroidRequest.create();
        request.name = purchase.getProductId();
        request.fieldA = purchase.getOriginalJson();
        request.fieldB = purchase.getSignature();
        synchronized (pending) {
            // Keyed by the request object, so lookup depends on the request's equals and hashCode.
            pending.put(request, purchase);
        }
        return request;
    }

    /**
     * Runs the verification and delivery of each request in turn, then completes the bulk job.
     */
    static final class RestoreTask extends Job {
        /**
         * Completed only after the last request has run.
         */
        final BulkPurchase bulk;
        final List<Request> requests;
        /**
         * Index of the next request to start. It only grows, from 0 up to requests.size().
         */
        int next;

        RestoreTask(BulkPurchase bulk, List<Request> requests) {
            this.self();
            this.bulk = bulk;
            this.requests = requests;
        }

        @Override
        public void execute() {
            // Starts the first request, or finishes at once when the list is empty.
            runNext();
        }

        @Override
        public void onChildDone(Job child) {
            // A failed restore is only logged. The remaining requests still run and the bulk job
            // still completes.
            if (!child.isSuccessful()) {
                Log.w("RFLib.Store", "Restored purchase failed: " + child.message);
            }
            runNext();
        }

        void runNext() {
            if (next < requests.size()) {
                // next is advanced before the child starts, and startAfter(this) runs the
                // resolution under this task, whose onChildDone then starts the following request.
                RuleEngine.instance.resolveResult(requests.get(next++)).startAfter(this);
            } else {
                // This task completes before the bulk job it serves.
                complete();
                bulk.complete();
            }
        }
    }
}
