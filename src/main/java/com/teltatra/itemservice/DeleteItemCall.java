/*
 * Builds the item service delete call for one item once the client is signed in, and otherwise
 * produces a failed string result without contacting the service. create and init must run before
 * createNext, which reads session and itemKey.
 */
package com.teltatra.itemservice;

import com.teltatra.async.tasks.CounterHolder1;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.LazyCounterTask;
import com.teltatra.async.tasks.StringResult;

public class DeleteItemCall extends LazyCounterTask {

    @Override
    public Job createNext() {
        // The signed-in check comes first because getToken returns null without a session. The
        // failed result carries false, zero and a message.
        if (!session.isSignedIn()) {
            return StringResult.create(
                    null,
                    false,
                    0,
                    "Failed to delete item, not signed into session."
            );
        }

        return session.itemsService.deleteItemInstance(session.getToken(), index, itemKey);
    }

    public final DeleteItemCall init(ServiceClient session, String action, CounterHolder1 owner, int count) {
        // The count goes to bindCounter and the action string becomes itemKey. Both are sent in
        // createNext.
        super.bindCounter(owner, count);
        itemKey = action;

        this.session = session;

        return this;
    }

    public ServiceClient session;
    public String itemKey;

    public static DeleteItemCall create(ServiceClient session, String action, CounterHolder1 owner, int count) {
        DeleteItemCall result = new DeleteItemCall();
        return result.init(session, action, owner, count);
    }
}
