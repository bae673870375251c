package com.teltatra.app.game.online.services.thirdparty.session;

import com.teltatra.collections.StringTable;
import com.teltatra.app.core.tasks.ShareTask;
import com.teltatra.app.core.tasks.ShareVisitor;
import com.teltatra.auth.thirdparty.CommandHub;

public class DispatchJob implements ShareVisitor
{
    public static DispatchJob create()
    {
        return new DispatchJob().self();
    }

    public DispatchJob()
    {
        super();
    }

    @Override
    public void visit(ShareTask sender)
    {
        if (sender.isSuccessful())
        {
            String shareId = sender.text;
        }
    }

    public final void dispatchByMode(int mode)
    {
        if (mode == 0)
        {
            CommandHub.service.createShareRequest(StringTable.lookup(-2137130038), StringTable.lookup(-1324116324), StringTable.lookup(-401466307), StringTable.lookup(-1659095132), StringTable.lookup(1122459496)).setCallback(this, null).start();
        }
        else
        {
            CommandHub.service.createShareRequest(StringTable.lookup(-2137130038), StringTable.lookup(-1324116324), StringTable.lookup(-401466307), StringTable.lookup(298887918), StringTable.lookup(-1060856869)).setCallback(this, null).start();
        }

        return;
    }

    public final DispatchJob self()
    {
        return this;
    }

    
}
