/*
 * Loads the skinning bone data from a network table into BoneSets.boneTable. startAttempt caps the
 * job at three attempts, opens a handle on NetTableA.table bound to this job, starts it and sets
 * the GameScene timer to 5. visit returns early on failure through handleError. On success it
 * rebuilds boneTable from the reply's bindings.
 */
package com.teltatra.jobs.skinning;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.a.f.b.d.c.unit.bone.BoneSets;
import com.teltatra.app.tables.net.sync.ItemListMessage;
import com.teltatra.app.tables.net.NetTableA;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.async.tasks.ChainedReplyListener;
import com.teltatra.async.tasks.TableRefNotifier;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.collections.QuaternaryArrayList;
import com.teltatra.rfnative.Casts;

public class LoadSkinningDataJob extends ServiceJob implements ChainedReplyListener {
    public static LoadSkinningDataJob create() {
        return new LoadSkinningDataJob().configure();
    }

    @Override
    public void visit(TableRefNotifier e) {
        if (!e.isSuccessful()) {
            handleError(e.message);
            return;
        }
        // finished is set before the table is rebuilt, and both happen in the same call.
        finished = true;
        // A new list replaces boneTable on each successful reply, so entries from an earlier load
        // are dropped.
        BoneSets.boneTable = QuaternaryArrayList.create();
        for (int i = 0; i < e.bindings.size(); i++) {
            // Each binding is cast to ItemListMessage and added in reply order.
            ItemListMessage msg = Casts.cast(ItemListMessage.class, e.bindings.get(i));
            BoneSets.boneTable.add(msg);
        }
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        pendingRequest = PoolRegistry.createIntBufferHandle(NetTableA.table).bind(this, jobName).start();
        GameScene.setTimer(5);
    }

    public final LoadSkinningDataJob configure() {
        reset();
        jobName = "JobLoadSkinningData";
        return this;
    }
}
