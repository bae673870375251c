/*
 * Loads the exchange-rates record, stores its first entry in CommandQueue.ioBuffer, and uses that
 * entry's minimumGameVersion to choose the next step. Above 1, it shows a popup and keeps the job
 * unfinished if the popup exists. Otherwise it creates the quest scene, queues most startup loads,
 * sends them, then queues the stats load and the timer command.
 */
package com.teltatra.a.f.b.a.b.c.rates;

import com.teltatra.rl.records.ExchangeRatesRecord;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.a.f.b.a.b.c.quest.QuestStateListener;
import com.teltatra.quest.QuestScene;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.level.ui.LevelController;
import com.teltatra.async.tasks.MapperNotifier;
import com.teltatra.async.tasks.BhVisitor;

public class LoadExchangeRatesJob extends ServiceJob implements BhVisitor {
	
	public static LoadExchangeRatesJob create () {
		return new LoadExchangeRatesJob () . setup ();
	}

	public final LoadExchangeRatesJob setup () {
	
		super . reset ();
		jobName = "JobLoadExchangeRates";
		return this;

	}
  
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		int userKind = CommandQueue . session . session . user . id;
		pendingRequest = ExchangeRatesRecord . newQuery ( 1, 0, 0 ) . execute ( CommandQueue . session ) . startChain ( this, null ) . start ();
		// The timer is set right after the request starts, before any reply.
		GameScene . setTimer ( 4 );

	}

	@Override public void accept ( MapperNotifier task ) {

		if ( task . isSuccessful ()) {
		
			CommandQueue . ioBuffer = task . mapper . get ( 0 );
			finished = true;
			
			// Example: a minimumGameVersion of 2 takes this branch, while 1 or lower takes the
			// startup-load branch. finished was set to true just above, so it stays true when no
			// popup with that id is found.
			if ( CommandQueue . ioBuffer . minimumGameVersion > 1 ) {
			
				// show the popup and keep the job unfinished
				final SizeLimitedBox popup = LevelController . findById ( 31_106_447 );
								
				if ( popup != null ) {
				
					popup . startEffect ();
					LevelController . activate ( popup );
					finished = false;
					
				}
				
			} else {
			
				QuestGlobals . currentScene = QuestScene . create ( CommandQueue . session, QuestStateListener . create ());
				CommandQueue . queueProfileLoad ();
				CommandQueue . queueInventoryLoad ();
				CommandQueue . queueBuildingsLoad ();
				CommandQueue . queueQuestsLoad ();
				CommandQueue . queueAchievementsLoad ();
				CommandQueue . queueMessagesLoad ();
				CommandQueue . queueFriendsLoad ();
				CommandQueue . queueRewardsLoad ();
				CommandQueue . queueSettingsLoad ();
				
				// The events load is queued only while GameMain.gameOver is true, and like the
				// loads above it goes out with sendAll.
				if ( GameMain . gameOver ) CommandQueue . queueEventsLoad ();
				
				CommandQueue . sendAll ();
				CommandQueue . queueStatsLoad ();
				CommandHub . setFlag ( false );
				CommandQueue . ensureTimerCommand ();
				
			}
			
		} else { 
		
			handleError ( "" );
			
		}

	}
	
}
