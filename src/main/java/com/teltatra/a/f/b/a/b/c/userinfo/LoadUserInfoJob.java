/*
 * Each attempt queries UserInfo rows by the creator id in CommandQueue.sceneState.id and sets the
 * game scene timer. accept takes the first row of a successful, non-empty reply as
 * CommandQueue.currentActor, refreshes its counters, registers its updater under "UserInfo", loads
 * the world level unless the game is over, and finishes. A failed or empty reply goes to
 * handleError.
 */
package com.teltatra.a.f.b.a.b.c.userinfo;

import com.teltatra.rl.records.UserInfo;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.async.tasks.BqVisitor;
import com.teltatra.async.tasks.StringLeafNotifier;

/**
 * Loads the signed-in player's user info (balances, fame, world size) into
 * CommandQueue.currentActor, whose stats record the HUD shows. In the player's own studio it also loads the world level for the
 * player's world size; a friend's studio gets its level from LoadFriendWorldDataJob.
 */
public class LoadUserInfoJob extends ServiceJob implements BqVisitor {

	public static LoadUserInfoJob create () {
		return new LoadUserInfoJob () . setup ();
	}

	public final LoadUserInfoJob setup () {
	
		super . reset ();
		jobName = "JobLoadUserInfo";
		return this;

	}
  
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		// sceneState.id is read on every attempt, so a retry uses the id current at that moment.
		pendingRequest = UserInfo . query ( 1, 0, 0 ) . withCreatorId ( 3, CommandQueue . sceneState . id ) . execute ( CommandQueue . session ) . bind ( this, null ) . start ();
		// Runs on every attempt, right after the request starts.
		GameScene . setTimer ( 6 );

	}

	@Override public void accept ( StringLeafNotifier task ) {

		if ( task . isSuccessful ()) {
		
			if ( task . bindings . getSize () > 0 ) {
			
				// Only the first row is used. An empty result fails the job, as in
				// LoadFriendWorldDataJob.
				CommandQueue . currentActor = task . bindings . get ( 0 );
				// The level comes from the xp table, so LoadLevelRewardJob must have run first.
				CommandQueue . currentActor . refreshCounters ();
				// The HUD's "UserInfo" data context shows the player's stats record from now on.
				UserDataRegistry . addItem ( "UserInfo", CommandQueue . currentActor . getUpdater ());
				// This depends only on GameMain.gameOver; when it is true the actor is still
				// stored and registered and the job still finishes.
				if ( GameMain . gameOver == false ) GameWorld . loadLevel ( CommandQueue . currentActor . worldSize );
				finished = true;
				
			} else {
			
				// Handled the same way as a failed reply, so an empty result never sets
				// currentActor.
				handleError ( task . message );
				
			}
			
		} else {
		
			handleError ( task . message );
			
		}  

	}
	
}
