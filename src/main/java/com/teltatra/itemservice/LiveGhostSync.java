/*
 * Keeps the ghost cache bookkeeping for a session. localStamps and idMap describe what is saved
 * locally, remoteStamps what the server reports, and nextId the next free cache id. handle
 * rebuilds the local maps from the saved map and then requests the remote stamps, whose reply is
 * processed in visit. createGhostItem and ghostItemFor return the tasks that save or read one
 * item.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.DoubleMap;
import com.teltatra.collections.IntMap;
import com.teltatra.async.tasks.DeferredReplyListener;
import com.teltatra.async.tasks.Handler;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.ArrayLeafNotifier;
import com.teltatra.async.tasks.ResolverNotifier;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class LiveGhostSync implements DeferredReplyListener, Handler {
    public ServiceClient session;
    public DoubleMap remoteStamps;
    public String key;
    public String endpoint;
    public DoubleMap localStamps;
    public IntMap idMap;
    public int nextId;
    /**
     * Called once in visit and then cleared, so a new callback must be set for each reply.
     */
    public GhostCallback callback;

    // Also stored with the cached stamp map to tell whether a saved map is still valid
    public static String defaultEndpoint() {
        // Joins the default host, a colon and the number 48 into one string.
        return StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("http://live.host.gameservice.example/", ":"), IntegerUtils.integerToString(48));
    }

    public static LiveGhostSync create(ServiceClient session, String rflKey, String endpoint) {
        LiveGhostSync sync = new LiveGhostSync();
        sync.configure(session, rflKey, endpoint);
        return sync;
    }

    @Override
    public void handle(ResolverNotifier cur) {
        // saved may be null, which leaves both maps empty with nextId 0.
        ItemProperties saved = (ItemProperties)cur.resolver;
        localStamps = DoubleMap.create();
        idMap = IntMap.create();
        nextId = 0;
        // Only restore the cached stamps when they were written for the same endpoint stamp
        if ((saved != null) && (StringUtils.stringEqualsNullSafe(saved.stringValue, defaultEndpoint()))) {
            // nextId ends one past the largest saved id: ids 0, 3 and 1 give nextId 4.
            for (int index = 0; index < saved.stringValues.length; index++) {
                localStamps.putValue(saved.doubleValues[index], saved.stringValues[index]);
                idMap.putValue(saved.intValues[index], saved.stringValues[index]);
                if (saved.intValues[index] >= nextId) {
                    nextId = saved.intValues[index] + 1;
                }

            }

        }

        SoapServiceClient client = SoapServiceClient.createWithEndpoint("v1.asmx", key, endpoint);
        client.getGhostStamps(session.getToken()).bind(this, null).start();
    }

    @Override
    public void visit(ArrayLeafNotifier cur) {
        // On failure remoteStamps keeps its previous value, possibly null, but the callback is
        // still notified.
        if (cur.isSuccessful()) {
            ItemGhostStamp[] stamps = cur.items;
            remoteStamps = DoubleMap.create();
            for (int index = 0; index < stamps.length; index++) {
                // putValue takes the stamp first and the name as key; a repeated name keeps the
                // later stamp.
                remoteStamps.putValue(stamps[index].ghostSaveStamp, stamps[index].itemName);
            }

        }

        if (callback != null) {
            callback.onDone(cur);
            callback = null;
        }

    }

    public final boolean hasRemoteStamp(String itemName) {
        return (remoteStamps != null) && (remoteStamps.containsKey(itemName));
    }

    public final NamedRefBase createGhostItem(String itemName, NamedRefBase dep) {
        return GhostStampSaver.create(itemName, session, dep);
    }

    // Reads from the local cache only when the cached copy is not older than the remote one
    public final NamedRefBase ghostItemFor(String itemName) {
        // Needs remoteStamps and localStamps to be set already. Remote 6.0 with local 5.0 gives
        // null, while equal stamps give a reader.
        return (!remoteStamps.containsKey(itemName) || !localStamps.containsKey(itemName) || remoteStamps.getDouble(itemName) > localStamps.getDouble(itemName)) ? null : GhostStampReader.create(itemName, session);
    }

    /**
     * Does not record the id. The caller must put it into idMap, as GhostStampSaver does, or the
     * same name gets a new id next time.
     */
    public final int allocateId(String itemName) {
        if (idMap.containsKey(itemName)) {
            return idMap.getInt(itemName);
        } else {
            return nextId++;
        }
    }

    public final LiveGhostSync configure(ServiceClient session, String rflKey, String endpoint) {
        // A null endpoint falls back to the default host.
        String resolvedEndpoint = StringUtils.stringEqualsNullSafe(endpoint, null) ? "http://live.host.gameservice.example/" : endpoint;
        this.session = session;
        key = rflKey;
        this.endpoint = resolvedEndpoint;
        return this;
    }

}
