package com.teltatra.rl.records;

import com.teltatra.async.tasks.LongLeafBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestK;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class RewardsRequest extends ItemCriteria {
	
	// Basic support
	public static RewardsRequest create(int currentPage, int setPage, int totalRets) { return new RewardsRequest().init(currentPage, setPage, totalRets); }
	/**
	 * Arguments reach setRange in declaration order (index, count, sort). create forwards them
	 * unchanged.
	 */
	public final RewardsRequest init(int setPage, int currentPage, int totalRets) { super.setRange("RLMSPRewards", setPage, currentPage, totalRets); return this; }

	/** Sorts this request on MSP_Id; value is the sort order (1 ascending), not a filter. */
	public final RewardsRequest setMspId(int value) { return (RewardsRequest)setSort("MSP_Id", value); }

	@Override
	public PagedRequest createQuery() { return RewardsRecord.createDefault(); }

	/** Performs this request, returning a task that must be executed to retrieve the requested items. */
    public final LongLeafBase buildQuery(ServiceClient service) { return ItemListRequestK.create(this, select(service), null); }

}
