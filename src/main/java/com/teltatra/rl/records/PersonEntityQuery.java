package com.teltatra.rl.records;

import com.teltatra.async.tasks.ByteLeafBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.PersonListLoader;
import com.teltatra.itemservice.ServiceClient;

/**
 * Criteria over RLPersonEntity. Each result is parsed into the blank PersonEntityRecord that
 * createQuery returns.
 */
public class PersonEntityQuery extends ItemCriteria {
    public static PersonEntityQuery of(int subset, int count, int finishTime) {
        return new PersonEntityQuery().init(subset, count, finishTime);
    }

    public final PersonEntityQuery init(int subset, int count, int finishTime) {
        super.setRange("RLPersonEntity", subset, count, finishTime);
        return this;
    }

    @Override
    public PagedRequest createQuery(){
        return PersonEntityRecord .blank();
    }

    public final PersonEntityQuery withCreatorId(int creator, int priority){
        // The cast succeeds only if addIntCondition returns a PersonEntityQuery. The condition is
        // on CreatorId, the tag PersonEntityRecord fills from offset.
        return (PersonEntityQuery) super.addIntCondition("CreatorId", creator,priority);
    }

    public final ByteLeafBase fetch(ServiceClient client){
        return PersonListLoader.create(this, select(client), null);
    }
}
