/*
 * Builds list queries over RLInAppPurchase records. request initializes a new instance with the
 * table name, and setObjectId passes MSP_ObjectId to setSort. createQuery returns a zeroed
 * InAppPurchase, and execute wraps the result of select in an InAppPurchaseListRequest.
 */
package com.teltatra.rl.records;

import com.teltatra.app.itemservice.InAppPurchaseListRequest;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.async.tasks.DispatcherTask;

public class InAppPurchaseRequest extends ItemCriteria {

    public static InAppPurchaseRequest request(int limit, int offset, int options) {
        return new InAppPurchaseRequest().initialize(limit, offset, options);
    }

    public final InAppPurchaseRequest setObjectId(int id) {
        // The cast throws ClassCastException if setSort returns anything other than an
        // InAppPurchaseRequest.
        return (InAppPurchaseRequest) super.setSort("MSP_ObjectId", id);
    }

    @Override
    public PagedRequest createQuery() {
        return InAppPurchase.create();
    }

    public final DispatcherTask execute(ServiceClient serviceClient) {
        return InAppPurchaseListRequest.create(this, select(serviceClient), null);
    }

    public final InAppPurchaseRequest initialize(int limit, int offset, int option) {
        super.setRange("RLInAppPurchase", limit, offset, option);
        return this;
    }
}
