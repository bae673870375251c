/*
 * Saves one item's category to the ghost cache and then rewrites the stored stamp map, as a chain
 * of child tasks driven by onChildDone. execute starts previousTask, whose text is the category.
 * The saver then records the item's id and remote stamp in session.cache and starts saveTask. When
 * saveTask succeeds it starts mapSaveTask, and it completes once that task finishes. The branches
 * tell the children apart by identity.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.ComponentFactory;
import com.teltatra.collections.DoubleList;
import com.teltatra.collections.IntList;
import com.teltatra.collections.Logger;
import com.teltatra.collections.StringList;
import com.teltatra.collections.TableCursor;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.SourceOwnerTask;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class GhostStampSaver extends NamedRefBase {
    /**
     * Supplies the category in its text; a null text makes this saver fail with it.
     */
    public NamedRefBase previousTask;
    public String itemName;
    public SourceOwnerTask saveTask;
    public SourceOwnerTask mapSaveTask;
    public ServiceClient session;

    public static GhostStampSaver create(String itemName, ServiceClient session, NamedRefBase prev) {
        GhostStampSaver saver = new GhostStampSaver();
        saver.configure(itemName, session, prev);
        return saver;
    }

    public final GhostStampSaver configure(String itemName, ServiceClient session, NamedRefBase prev) {
        super.prepare();
        this.itemName = itemName;
        this.session = session;
        previousTask = prev;
        return this;
    }

    @Override
    public void onChildDone(Job finished) {
        if (finished == previousTask) {
            ItemInfoRequest request = ItemInfoRequest.create();
            request.itemId = itemName;
            request.category = previousTask.text;
            text = previousTask.text;
            if (!StringUtils.stringEqualsNullSafe(text, null)) {
                // allocateId reuses the item's existing id or hands out the next one. putValue
                // takes the value first and the key second, so the item name is the key in both
                // maps.
                int id = session.cache.allocateId(itemName);
                session.cache.idMap.putValue(id, itemName);
                // The local stamp is set equal to the remote stamp, so ghostItemFor treats this
                // copy as current.
                session.cache.localStamps.putValue(session.cache.remoteStamps.getDouble(itemName), itemName);
                saveTask = ComponentFactory.createAction(request, id, "RFLiveGhostCache");
                saveTask.startAfter(this);
            } else {
                failWith(previousTask);
            }

        } else {
            if (finished == saveTask) {
                if (finished.isSuccessful()) {
                    // Persist the whole stamp/id map alongside the saved item
                    ItemProperties map = ItemProperties.create();
                    // The three lists stay parallel: index i holds one entry's name, stamp and id,
                    // in cursor order.
                    TableCursor cursor = session.cache.localStamps.entries();
                    StringList names = StringList.create();
                    IntList ids = IntList.create();
                    DoubleList stamps = DoubleList.create();
                    while (cursor.moveNext()) {
                        names.add(cursor.currentName());
                        stamps.add(cursor.currentValue());
                        ids.add(session.cache.idMap.getInt(cursor.currentName()));
                    }
                    map.intValues = ids.toArray();
                    map.stringValues = names.toArray();
                    map.doubleValues = stamps.toArray();
                    map.stringValue = LiveGhostSync.defaultEndpoint();
                    // The map is saved under id 0 with its own cache name.
                    mapSaveTask = ComponentFactory.createAction(map, 0, "RFLiveGhostCache_Map");
                    mapSaveTask.startAfter(this);
                } else {
                    // A failed item save is only logged; the saver still completes and the map is
                    // not rewritten.
                    Logger.logInfo(StringUtils.concatNonEmpty("WARNING: Ghost stamp saving failure for ", itemName), null);
                    complete();
                }
            } else {
                if (finished == mapSaveTask) {
                    // Completes whether or not the map save succeeded.
                    complete();
                }
            }
        }
    }

    @Override
    public void execute() {
        previousTask.startAfter(this);
    }

}
