/*
 * Fetches user info for the creator id in CommandQueue.selectedId and loads a game world sized
 * from the first returned entry's worldSize. An empty result is treated the same as a failed
 * request, so the job finishes only once a level has been loaded.
 */
package com.teltatra.a.f.b.a.b.c.friends;

import com.teltatra.rl.records.UserInfo;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.async.tasks.BqVisitor;
import com.teltatra.async.tasks.StringLeafNotifier;

public class LoadFriendWorldDataJob extends ServiceJob implements BqVisitor {

	public static LoadFriendWorldDataJob create () {
		return new LoadFriendWorldDataJob () . setup ();
	}

	public final LoadFriendWorldDataJob setup () {
	
		super . reset ();
		jobName = "JobLoadFriendWorldData";
		return this;

	}
  
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		pendingRequest = UserInfo . query ( 1, 0, 0 ) . withCreatorId ( 3, CommandQueue . selectedId ) . execute ( CommandQueue . session ) . bind ( this, null ) . start ();
		// GameScene.setTimer(10) runs right after the request starts, without waiting for its
		// reply.
		GameScene . setTimer ( 10 );

	}

	@Override public void accept ( StringLeafNotifier task ) {

		if ( task . isSuccessful ()) {
		
			// Only index 0 is read, and any further entries are ignored.
			if ( task . bindings . getSize () > 0 ) {
			
				GameWorld . loadLevel ( task . bindings . get ( 0 ) . worldSize );
				finished = true;
				
			} else {
			
				handleError ( task . message );
				
			}
			
		} else {
		
			handleError ( task . message );
			
		}  

	}
	
}
