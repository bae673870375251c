package com.teltatra.itemservice;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.PagedRequestList;
import com.teltatra.async.tasks.BoolIntResult;
import com.teltatra.async.tasks.ColumnRefBase;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.LazyListTask;

/**
 *
 * This async task sends a batch of items to the item service's update call.
 *
 */
public class UpdateItemsCall extends LazyListTask {

    /**
     * Creates the service call that updates the items, or a failed result
     * when not signed in.
     */
    @Override
    public Job createNext() {
        Job result;

        // Without a session, a failed BoolIntResult is returned and the service is never called.
        if (!session.isSignedIn()) {
            result = BoolIntResult.create(false, 0, "Failed to update items, not signed into session.");
        } else {
            // Items append their own XML in list order, the same body format AddItemsCall builds.
            CharBuffer query = CharBuffer.create();
            query.append("<Items>");
            for (int i = 0; i < value.size(); i++) {
                value.get(i).appendQuery(query);
            }
            query.append("</Items>");

            // Unlike AddItemsCall, no results are copied back into the items.
            result = session.itemsService.updateItemInstance(session.getToken(), query.asString());
        }

        return result;
    }

    public final UpdateItemsCall init(ServiceClient session, ColumnRefBase owner, PagedRequestList data) {
        super.bindList(owner, data);
        this.session = session;
        return this;
    }

    public ServiceClient session;

    /**
     * Creates a properly initialized UpdateItemsCall.
     *
     * @param session the client to send the items through.
     * @param owner the owner passed to the base task.
     * @param data the PagedRequestList of items to be sent.
     * @return the fully initialized call.
     */
    static public UpdateItemsCall create(ServiceClient session, ColumnRefBase owner, PagedRequestList data) {
        UpdateItemsCall result = new UpdateItemsCall();
        return result.init(session, owner, data);
    }
};
