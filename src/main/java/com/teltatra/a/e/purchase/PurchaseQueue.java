/*
 * Base for purchases that must run one at a time. execute adds the job to a shared static queue
 * and starts it only when it is alone there; notifyParent removes the finished head and starts the
 * next.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.message.RuleEngine;
import com.teltatra.collections.TokenRingBuffer;
import com.teltatra.async.tasks.Job;

public abstract class PurchaseQueue extends Job {
    // Purchases run one at a time; the head of the queue is the active one
    public static TokenRingBuffer purchaseQueue;

    public static void loadResources() {
    }

    @Override
    public void notifyParent() {
        super.notifyParent();
        // Assumes the finishing job is the head. With three queued, the second starts only when
        // the first reports.
        purchaseQueue.pop();
        if (purchaseQueue.getSize() > 0) {
            purchaseQueue.peek().startPurchase();
        }

    }

    /**
     * Returns null for an empty queue; purchaseQueue must already have been created by execute.
     */
    public static PurchaseQueue peek() {
        return (purchaseQueue.getSize() == 0 ? null : purchaseQueue.peek());
    }

    public abstract void startPurchase();

    @Override
    public void execute() {
        // Without a store the job fails with code 0 and is never queued.
        if (RuleEngine.instance == null) {
            this.fail(0, "A purchase was attempted before IAPStore initialize finished.");
        } else {
            if (purchaseQueue == null) {
                purchaseQueue = TokenRingBuffer.create();
            }

            purchaseQueue.push(this);
            if (purchaseQueue.getSize() == 1) {
                this.startPurchase();
            }

        }
    }

    public final PurchaseQueue initialize() {
        this.self();
        return this;
    }

}
