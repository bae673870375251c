/*
 * Loads the cached category of one item. configure looks up the item's id in session.cache.idMap
 * and prepares a ResolverTask for it. execute starts that task after this one, and onChildDone
 * copies the resolved ItemInfoRequest's category into text before completing.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.ComponentFactory;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.ResolverTask;

public class GhostStampReader extends NamedRefBase {
    public ServiceClient session;
    public String itemName;
    public ResolverTask cache;

    public static GhostStampReader create(String itemName, ServiceClient session) {
        GhostStampReader reader = new GhostStampReader();
        reader.configure(itemName, session);
        return reader;
    }

    public final GhostStampReader configure(String itemName, ServiceClient session) {
        super.prepare();
        this.itemName = itemName;
        this.session = session;
        cache = ComponentFactory.createTask(session.cache.idMap.getInt(itemName), "RFLiveGhostCache");
        return this;
    }

    @Override
    public void onChildDone(Job finished) {
        // Assumes finished is the cache task; the casts fail for any other Job type.
        text = ((ItemInfoRequest)((ResolverTask)finished).resolver).category;
        complete();
    }

    @Override
    public void execute() {
        cache.startAfter(this);
    }

}
