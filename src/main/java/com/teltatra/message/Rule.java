/*
 * Describes one store rule: a name matched against requests, a type that chooses which job resolve
 * builds, a done flag, and an attached message.
 */
package com.teltatra.message;

import com.teltatra.async.tasks.Job;
import com.teltatra.a.e.purchase.OwnedItemsSync;
import com.teltatra.a.e.purchase.SingleItemPurchase;

public class Rule {

    public String name;
    public int type;
    public BaseMessage message;
    public boolean done;
    public String valueA;
    public int count;
    public int priority;
    public String valueB;
    public String valueC;

    public static Rule create() {
        return new Rule().init();
    }

    public final Rule init() {
        return this;
    }

    public final Job resolve() {
        Job e = null;
        // Types other than 0 and 1 leave e as null, so callers get null back.
        switch (type) {
            case 0:
                e = SingleItemPurchase.create(this);
                break;
            case 1:
                // type 1 also syncs owned items after the purchase
                e = Job.join(SingleItemPurchase.create(this), OwnedItemsSync.create());
                break;
        }
        return e;
    }
}
