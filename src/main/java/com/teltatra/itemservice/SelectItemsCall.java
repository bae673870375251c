/*
 * Creates its next step from the criteria stored by init. The bound ServiceClient is this task's
 * value and supplies both the item service and the ghost cache.
 */
package com.teltatra.itemservice;

import com.teltatra.async.tasks.LazyRowTask;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.RowRefBase;
import com.teltatra.async.tasks.StringResult;

/**
 * Selects items matching the criteria, falling back to the cached ghost item
 * for the criteria's item key.
 */
public class SelectItemsCall extends LazyRowTask {

    @Override
    public NamedRefBase createNext() {
        NamedRefBase result;
        if (!value.isSignedIn()) {
            result = StringResult.create(null, false, 0, "Failed to select items, not signed into session.");
        } else {
            result = value.itemsService.selectItemInstances(value, criteria, false);
            
            // A null from the first call leads to the cache. An existing ghost for the item key is
            // reused, and only when none exists is a second selection made, with the flag set to
            // true, and stored as a new ghost.
            if (result == null) {
            	result = value.cache.ghostItemFor(criteria.itemKey);
            	if (result ==  null) {
            		result = value.cache.createGhostItem(criteria.itemKey, value.itemsService.selectItemInstances(value, criteria, true));
            	}
            }
        }

        return result;
    }

    public final SelectItemsCall init(ItemCriteria query, RowRefBase owner, ServiceClient session) {
        super.bind(owner, session);
        criteria = query;
        return this;
    }

    public ItemCriteria criteria;

    public static SelectItemsCall create(ItemCriteria query, RowRefBase owner, ServiceClient session) {
        SelectItemsCall result = new SelectItemsCall();
        return result.init(query, owner, session);
    }
}
