/*
 * Forwards every quest engine message straight to CommandQueue.dispatchQuest, without filtering or
 * copying it, and keeps no state of its own.
 */
package com.teltatra.a.f.b.a.b.c.quest;

import com.teltatra.app.scripting.MessageListener;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.itemservice.PagedRequest;

/**
 * Receives the quest engine's messages (quest-state saves) and queues each one on CommandQueue,
 * so they reach the server in order with the other jobs.
 */
public class QuestStateListener implements MessageListener {
	
	public static QuestStateListener create () {
		return new QuestStateListener ();
	}

	@Override
	public void onMessage ( PagedRequest message ) {
	
		// Nothing is checked here; a null message is passed on as is.
		CommandQueue . dispatchQuest ( message );

	}
	
}
