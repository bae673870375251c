/*
 * Criteria over RLRandomReward records: of and init pass subset, count and a third value to
 * setRange, createQuery supplies the blank RandomReward each result is parsed into, and fetch
 * hands select's result to RandomRewardListLoader.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.CharLeafBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.RandomRewardListLoader;
import com.teltatra.itemservice.ServiceClient;

public class RandomRewardQuery extends ItemCriteria {
    public static RandomRewardQuery of(int subset, int count, int coins) {
        return new RandomRewardQuery().init(subset, count, coins);
    }

    public final RandomRewardQuery init(int subset, int count, int coins) {
        super.setRange("RLRandomReward", subset, count, coins);
        return this;
    }

    @Override
    public PagedRequest createQuery(){
        return RandomReward.blank();
    }

    public final CharLeafBase fetch(ServiceClient client){
        return RandomRewardListLoader.create(this, select(client), null);
    }
}
