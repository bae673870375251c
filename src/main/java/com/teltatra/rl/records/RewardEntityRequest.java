package com.teltatra.rl.records;

import com.teltatra.async.tasks.IntLeafBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestJ;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class RewardEntityRequest extends ItemCriteria {
	
	//Basic Support
	public static RewardEntityRequest create(int currentPage, int totalRets, int colSort) { return new RewardEntityRequest().init(currentPage, totalRets, colSort); }
    /**
     * Arguments reach setRange in the same order as LevelRewardRequest.init (index, count, sort),
     * whatever their names here.
     */
    public final RewardEntityRequest init(int setPage, int currentPage, int totalRets) { super.setRange("RLMSPRewardEntity", setPage, currentPage, totalRets); return this; }
    
    /** Adds a condition on CreatorId. */
    public final RewardEntityRequest setCreatorId(int state, int value) { return (RewardEntityRequest)addIntCondition("CreatorId", state, value); }
	
	@Override
	public PagedRequest createQuery() {
		// Each returned row is parsed into a default RewardEntity.
		return RewardEntity.createDefault();
	}

	/** Performs this request, returning a task that must be executed to retrieve the requested items. */
    public final IntLeafBase buildQuery(ServiceClient service) { return ItemListRequestJ.create(this, select(service), null); }
}
