/*
 * Builds list queries over RLIAPSoftCurrency records. request initializes a new instance with the
 * table name, and setMspId passes MSP_Id to setSort. createQuery supplies a zeroed SoftCurrency,
 * and execute wraps the result of select in a SoftCurrencyListRequest.
 */
package com.teltatra.rl.records;

import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.app.itemservice.SoftCurrencyListRequest;
import com.teltatra.async.tasks.GatewayTask;

public class SoftCurrencyRequest extends ItemCriteria {

    public static SoftCurrencyRequest request(int limit, int offset, int options) {
        return new SoftCurrencyRequest().initialize(limit, offset, options);
    }

    public final SoftCurrencyRequest setMspId(int id) {
        // The cast throws ClassCastException unless setSort returns a SoftCurrencyRequest.
        return (SoftCurrencyRequest) super.setSort("MSP_Id", id);
    }

    @Override
    public PagedRequest createQuery() {
        return SoftCurrency.create();
    }

    public final GatewayTask execute(ServiceClient serviceClient) {
        return SoftCurrencyListRequest.create(this, select(serviceClient), null);
    }

    public final SoftCurrencyRequest initialize(int limit, int offset, int option) {
        super.setRange("RLIAPSoftCurrency", limit, offset, option);
        return this;
    }
}
