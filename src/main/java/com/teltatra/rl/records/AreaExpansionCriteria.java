/*
 * Builds list criteria for RLAreaExpansion rows. create and setValues fix the table name and the
 * thread, first and count range, and setMspId adds a sort on MSP_Id. load then turns the criteria
 * into a CursorTask through ItemListRequestA, and createQuery supplies a fresh AreaExpansion.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.CursorTask;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestA;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class AreaExpansionCriteria extends ItemCriteria {
    public static AreaExpansionCriteria create(int threadId, int first, int count) {
        return new AreaExpansionCriteria().setValues(threadId, first, count);
    }
    
	/**
	 * The cast throws ClassCastException if setSort returns anything but an AreaExpansionCriteria.
	 */
	public final AreaExpansionCriteria setMspId(int threadValue) {
		return (AreaExpansionCriteria)setSort("MSP_Id", threadValue);
	}

	public final CursorTask load(ServiceClient client) { return ItemListRequestA.create(this, select(client), null); }
	
	public final AreaExpansionCriteria setValues(int threadId, int first, int count) {
		super.setRange("RLAreaExpansion", threadId, first, count);
		return this;
	}
    
    @Override
	public PagedRequest createQuery() { return AreaExpansion.newInstance(); }
}
