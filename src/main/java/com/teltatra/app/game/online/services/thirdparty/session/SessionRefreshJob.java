/*
 * Requests the current profile through CommandHub.service. On success it sends the listener's user
 * id to CommandQueue and announces that the profile was loaded; failures are ignored.
 */
package com.teltatra.app.game.online.services.thirdparty.session;

import com.teltatra.async.tasks.ListenerTaskNotifier;
import com.teltatra.async.tasks.ReplyVisitor;
import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.auth.thirdparty.CommandQueue;

public class SessionRefreshJob implements ReplyVisitor
{
    public static SessionRefreshJob create()
    {
        return new SessionRefreshJob().self();
    }

    public SessionRefreshJob()
    {
        super();
    }

    @Override
    public void visit(ListenerTaskNotifier sender)
    {
        if (sender.isSuccessful())
        {
            CommandQueue.sendText(sender.listener.userId);
            CommandHub.onProfileLoaded();
        }
    }

    public final void refreshSession()
    {
        // Needs CommandHub.service to have been set by SessionInitJob. Each call starts a new
        // request with this object as the chained listener.
        CommandHub.service.createResultRequest().startChain(this, null).start();
    }

    public final SessionRefreshJob self()
    {
        return this;
    }

    
}
