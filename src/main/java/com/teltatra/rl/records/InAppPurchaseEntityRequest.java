/*
 * Builds list queries over RLInAppPurchaseEntity records. request makes and initializes one with
 * the table name, and the setters pass column names and values to the inherited condition methods.
 * createQuery supplies a zeroed InAppPurchaseEntity, and execute wraps the result of select in an
 * InAppPurchaseEntityListRequest.
 */
package com.teltatra.rl.records;

import com.teltatra.app.itemservice.InAppPurchaseEntityListRequest;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.async.tasks.RegistryTask;

public class InAppPurchaseEntityRequest extends ItemCriteria {

    public final InAppPurchaseEntityRequest setDatePurchasedRange(int low, int high) {
        // The cast needs addIntCondition to return an InAppPurchaseEntityRequest; any other type
        // throws ClassCastException.
        return (InAppPurchaseEntityRequest) super.addIntCondition(
                "MSP_DatePurchased",
                low,
                high);
    }

    public static InAppPurchaseEntityRequest request(int limit, int offset, int option) {
        InAppPurchaseEntityRequest result = new InAppPurchaseEntityRequest();
        result.initialize(limit, offset, option);
        return result;
    }

    public final InAppPurchaseEntityRequest setIapId(int id) {
        // The column name MSP_IAPID matches the XML tag used by InAppPurchaseEntity, and the cast
        // has the same requirement on the value setSort returns.
        return (InAppPurchaseEntityRequest) super.setSort("MSP_IAPID", id);
    }

    @Override
    public PagedRequest createQuery() {
        return InAppPurchaseEntity.create();
    }

    public final RegistryTask execute(ServiceClient serviceClient) {
        return InAppPurchaseEntityListRequest.create(this, select(serviceClient), null);
    }

    public final InAppPurchaseEntityRequest initialize(int limit, int offset, int option) {
        super.setRange("RLInAppPurchaseEntity", limit, offset, option);
        return this;
    }
}
