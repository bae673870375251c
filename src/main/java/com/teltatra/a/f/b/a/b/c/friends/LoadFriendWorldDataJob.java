package com.teltatra.a.f.b.a.b.c.friends;

import com.teltatra.app.game.logic.data.entities.UserEntity;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.app.service.responses.UserListListener;
import com.teltatra.app.service.responses.UserListResponse;

/**
 * Loads the selected user's data and loads the game world level at that user's world size.
 */
public class LoadFriendWorldDataJob extends ServiceJob implements UserListListener {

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
		// CommandQueue.selectedId is read when each attempt starts. Change it before retrying to
		// load a different user.
		pendingRequest = UserEntity . query ( 1, 0, 0 ) . withSelected ( 3, CommandQueue . selectedId ) . withSession ( CommandQueue . session ) . wrap ( this, null ) . start ();
		GameScene . setTimer ( 10 );

	}

	@Override public void accept ( UserListResponse task ) {

		if ( task . isSuccessful ()) {
		
			if ( task . bindings . size () > 0 ) {
			
				// Only the first binding's worldSize is used. An empty result fails the job.
				GameWorld . loadLevel ( task . bindings . get ( 0 ) . worldSize );
				finished = true;
				
			} else {
			
				fail ( task . message );
				
			}
			
		} else {
		
			fail ( task . message );
			
		}  

	}
	
}
