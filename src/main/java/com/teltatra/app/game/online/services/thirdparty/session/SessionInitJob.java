/*
 * Starts the FacebookAuth login task. When it succeeds, it stores the returned client in
 * CommandHub.service, which the friend, share and refresh jobs use. It then loads the level flags,
 * sets an analytics value, calls OneTimeRewardHelper.claim(1), logs an event and announces the
 * session.
 */
package com.teltatra.app.game.online.services.thirdparty.session;

import com.teltatra.analytics.StringTables;
import com.teltatra.async.tasks.ClientRequestListener;
import com.teltatra.async.tasks.ClientRequestNotifier;
import com.teltatra.facebook.FacebookAuth;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.rl.records.OneTimeRewardHelper;
import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.math.EventLogger;
import com.teltatra.level.ui.LevelController;

public class SessionInitJob implements ClientRequestListener
{
    public static SessionInitJob create()
    {
        return new SessionInitJob().self();
    }

    public SessionInitJob()
    {
        super();
    }

    @Override
    public void visit(ClientRequestNotifier sender)
    {
        if (sender.isSuccessful())
        {
            CommandHub.service = sender.client;
            LevelController.lockList.loadFlags();
            QuestGlobals.currentScene.setStringValue(AnalyticsEvents.eventNames[15], "", true);
            OneTimeRewardHelper.claim(1);
            EventLogger.logEvent(StringTables.stringTableM, null, null, 0);
            CommandHub.onSessionStarted();
        }
        else
        {
            // On failure, FacebookAuth is initialized again and CommandHub.service keeps its
            // previous value.
            FacebookAuth.initialize();
        }
    }

    public final void sendLogin(boolean frictionlessRequested)
    {
        // The flag is passed to the task as given, and the reply arrives in visit.
        FacebookAuth.createTask(frictionlessRequested).startChain(this, null).start();
        return;
    }

    public final SessionInitJob self()
    {
        return this;
    }

    
}
