package com.teltatra.a.f.b.a.b.c.friends;

import com.teltatra.app.game.logic.data.entities.FriendVisitEntity;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.app.service.responses.FriendVisitResponse;
import com.teltatra.app.service.responses.FriendVisitListener;

/**
 * Queries friend visits filtered by the current scene kind and passes the records to
 * FriendManager.
 */
public class LoadFriendVisitsJob extends ServiceJob implements FriendVisitListener {
	
	public static LoadFriendVisitsJob create () {
		return new LoadFriendVisitsJob () . setup ();
	}

	public final LoadFriendVisitsJob setup () {
	
		super . reset ();
		jobName = "JobLoadFriendVisits";
		return this;

	}
	
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		pendingRequest = FriendVisitEntity 
			. newQuery ( 1, 0, 0 ) 
			. withKind ( 3, CommandQueue . sceneState . kind )
			. withSession ( CommandQueue . session ) 
			. wrap ( this, null )
			. start ();

	}

	@Override
	public void accept ( FriendVisitResponse task ) {

		if ( task . isSuccessful ()) {
		
			// finished is set before the records are stored.
			finished = true;
			FriendManager . setFriendRecords ( task . factory );
			
		} else {
			
			fail ( task . message );
			
		}
		
	}
	
}
