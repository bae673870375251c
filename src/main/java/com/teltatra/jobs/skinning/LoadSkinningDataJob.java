package com.teltatra.jobs.skinning;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.a.f.b.d.c.unit.bone.BoneSets;
import com.teltatra.app.tables.net.sync.ItemListMessage;
import com.teltatra.app.game.content.tables.NetTable;
import com.teltatra.app.game.loading.LoadingProgress;
import com.teltatra.app.net.tasks.SkinningDataVisitor;
import com.teltatra.async.tasks.ReplyTask8;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.collections.QuaternaryArrayList;
import com.teltatra.rfnative.NativeBridge;

public class LoadSkinningDataJob extends ServiceJob implements SkinningDataVisitor {
    public static LoadSkinningDataJob create() {
        return new LoadSkinningDataJob().configure();
    }

    @Override
    public void visit(ReplyTask8 e) {
        if (!e.isSuccessful()) {
            fail(e.message);
            return;
        }
        finished = true;
        // A new list replaces the table on each successful reply, so an earlier load is dropped,
        // not appended to; an empty reply leaves an empty table.
        BoneSets.boneTable = QuaternaryArrayList.create();
        for (int i = 0; i < e.bindings.size(); i++) {
            // Each binding is converted to an ItemListMessage and added in reply order.
            ItemListMessage msg = NativeBridge.convert(ItemListMessage.class, e.bindings.get(i));
            BoneSets.boneTable.add(msg);
        }
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        setMaxAttempts(3);
        // Unlike the other load jobs, jobName is passed to bind here.
        pendingRequest = PoolRegistry.createIntBufferHandle(NetTable.table).bind(this, jobName).start();
        // Step 5 is reported as each attempt starts, not on completion.
        LoadingProgress.reportStep(5);
    }

    public final LoadSkinningDataJob configure() {
        reset();
        jobName = "JobLoadSkinningData";
        return this;
    }
}
