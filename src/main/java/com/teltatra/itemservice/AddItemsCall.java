package com.teltatra.itemservice;

import com.teltatra.collections.CharBuffer;
import com.teltatra.collections.PagedRequestList;
import com.teltatra.async.tasks.IntArrayHolder;
import com.teltatra.async.tasks.ColumnRefBase;
import com.teltatra.async.tasks.IntArrayResult;
import com.teltatra.async.tasks.LazyColumnTask;

/**
 *
 * This async task sends a batch of items to the item service's add call.
 * On success the returned values are stored in each item's count.
 *
 */
public class AddItemsCall extends LazyColumnTask {

    /**
     * Creates the service call that adds the items, or a failed result
     * when not signed in.
     */
    @Override
    public IntArrayHolder createNext() {
        IntArrayHolder result;

        // Without a session, a failed result is returned and the service is never called.
        if (!session.isSignedIn()) {
            result = IntArrayResult.create(null, false, 0, "Failed to add items, not signed into session.");
        } else {
            // Each item appends its own XML between the Items tags, in list order. An empty list
            // sends an empty Items element.
            CharBuffer query = CharBuffer.create();
            query.append("<Items>");
            for (int i = 0; i < value.size(); i++) {
                value.get(i).appendQuery(query);
            }
            query.append("</Items>");
            result = session.itemsService.addItemInstance(session.getToken(), query.asString());
        }

        return result;
    }

    public final AddItemsCall init(ServiceClient session, ColumnRefBase owner, PagedRequestList data) {
        super.bindColumn(owner, data);
        this.session = session;
        return this;
    }

    /**
     * Copies the server returned values into the items when the call succeeded.
     */
    @Override
    public void apply() {
        // The values array is indexed in step with the list. It must hold at least value.size()
        // entries, in the order the items were appended.
        if (next.isSuccessful()) {
            for (int i = 0; i < value.size(); i++) {
                value.get(i).count = values[i];
            }
        }

        // The base apply runs whether or not the call succeeded.
        super.apply();
    }

    public ServiceClient session;

    /**
     * Creates a properly initialized AddItemsCall.
     *
     * @param session the client to send the items through.
     * @param owner the owner passed to the base task.
     * @param data the PagedRequestList of items to be sent.
     * @return the fully initialized call.
     */
    static public AddItemsCall create(ServiceClient session, ColumnRefBase owner, PagedRequestList data) {
        AddItemsCall result = new AddItemsCall();
        return result.init(session, owner, data);
    }
};
