/*
 * Sends a share request through the session client in CommandHub.service, choosing its texts by
 * mode, and receives the reply in visit. SessionInitJob must have set the client before
 * dispatchByMode is called.
 */
package com.teltatra.app.game.online.services.thirdparty.session;

import com.teltatra.collections.StringTable;
import com.teltatra.async.tasks.QueuedReplyListener;
import com.teltatra.async.tasks.NamedRefNotifier;
import com.teltatra.auth.thirdparty.CommandHub;

public class DispatchJob implements QueuedReplyListener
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
    public void visit(NamedRefNotifier sender)
    {
        if (sender.isSuccessful())
        {
            String shareId = sender.text;
        }
    }

    public final void dispatchByMode(int mode)
    {
        // The first three texts are the same for every mode. Mode 0 picks one pair for the last
        // two, and any other value, such as 1 or -1, picks the other pair.
        if (mode == 0)
        {
            CommandHub.service.createShareRequest(StringTable.lookup(-2137130038), StringTable.lookup(-1324116324), StringTable.lookup(-401466307), StringTable.lookup(-1659095132), StringTable.lookup(1122459496)).bind(this, null).start();
        }
        else
        {
            CommandHub.service.createShareRequest(StringTable.lookup(-2137130038), StringTable.lookup(-1324116324), StringTable.lookup(-401466307), StringTable.lookup(298887918), StringTable.lookup(-1060856869)).bind(this, null).start();
        }

        return;
    }

    public final DispatchJob self()
    {
        return this;
    }

    
}
