/*
 * Describes a paged list request against the "RLLevelReward" table. create and init set the start
 * index, record count and sort, setMspId adds a sort setting on MSP_Id, and execute builds a list
 * task from select(service).
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.BoolLeafBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestI;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class LevelRewardRequest extends ItemCriteria
{
    public static LevelRewardRequest create(int recordIndex, int recordCount, int sort) {  return new LevelRewardRequest().init(recordIndex, recordCount, sort); }
    public final LevelRewardRequest init(int recordIndex, int recordCount, int sort) {
        // The table name is fixed here, so every range set through init targets RLLevelReward.
        super.setRange("RLLevelReward", recordIndex, recordCount, sort);
        return this;
    }

    /** Filters this request on MSP_Id. */
    public final LevelRewardRequest setMspId(int value) { return (LevelRewardRequest)setSort("MSP_Id", value); }

@Override
public PagedRequest createQuery() { return LevelReward.create(); }

    /** Performs this request, returning a task that must be executed to retrieve the level rewards. */
    public final BoolLeafBase execute(ServiceClient service)
{
    return ItemListRequestI.create(this, select(service), null);
}
}
