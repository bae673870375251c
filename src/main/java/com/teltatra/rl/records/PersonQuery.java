package com.teltatra.rl.records;

import com.teltatra.async.tasks.ShortLeafBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.AdapterListLoader;
import com.teltatra.itemservice.ServiceClient;

/**
 * Criteria over RLPerson. The third setRange argument is named personId here.
 */
public class PersonQuery extends ItemCriteria {
    public static PersonQuery of(int subset, int count, int personId) {
        return new PersonQuery().init(subset, count, personId);
    }

    public final PersonQuery init(int subset, int count, int personId) {
        super.setRange("RLPerson", subset, count, personId);
        return this;
    }

    public final PersonQuery withPersonId(int personId) {
        // A sort on MSP_PersonId: the value is the sort order (1 ascending), not a filter. The cast
        // succeeds only if setSort returns a PersonQuery. That keeps the call chainable.
        return (PersonQuery) super.setSort("MSP_PersonId", personId);
    }

    @Override
    public PagedRequest createQuery() {
        return PersonEntity.newInstance();
    }

    public final ShortLeafBase fetch(ServiceClient client){

        return AdapterListLoader.create(this, super.select(client), null);
    }
}
