/*
 * Each attempt builds a fresh QuestSetup for QuestGlobals.currentScene, starts a quest state fetch
 * for the "default" slot, and then sets the game scene timer. visit sets QuestGlobals.ready and
 * finished on success and otherwise hands the reply's message to handleError. Nothing in this job
 * ever clears ready.
 */
package com.teltatra.a.f.b.a.b.c.quest;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.quest.QuestSetup;
import com.teltatra.quest.state.QuestStateFetchTask;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

/**
 * Loads the quest flow and the player's saved quest state into QuestGlobals.currentScene, then
 * marks the quests ready.
 */
public class LoadQuestStateJob extends ServiceJob implements WrappedJobListener {
	
	public static LoadQuestStateJob create () {
		return new LoadQuestStateJob () . setup ();
	}

	public final LoadQuestStateJob setup () {
	
		super . reset ();
		jobName = "JobLoadQuestState";
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		// Sits in startAttempt, so the limit of 3 is applied on every attempt.
		super . setMaxAttempts ( 3 );
		// The quest scene is created by LoadExchangeRatesJob before this job is queued.
		pendingRequest = QuestStateFetchTask . create ( QuestGlobals . currentScene, "default", QuestSetup . create ( QuestGlobals . currentScene )) . wrap ( this, jobName ) . start ();
		// Runs on every attempt, including retries, right after the fetch is started.
		GameScene . setTimer ( 14 );

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		if ( succeeded ) {
		
			// GameScene leaves the loading screen only once this is set.
			QuestGlobals . ready = true;
			finished = true;
			
		} else {
		
			handleError ( task . message );
			
		}

	}
	
}
