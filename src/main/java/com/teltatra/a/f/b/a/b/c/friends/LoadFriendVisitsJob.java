/*
 * Queries friend-visit records whose creator is the current scene state's id and, on success,
 * passes the returned factory to FriendManager.setFriendStates. Failures go to the base job's
 * handleError.
 */
package com.teltatra.a.f.b.a.b.c.friends;

import com.teltatra.rl.records.FriendVisitsRecord;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.async.tasks.FactoryNotifier;
import com.teltatra.async.tasks.BdVisitor;

public class LoadFriendVisitsJob extends ServiceJob implements BdVisitor {
	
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
		// Allows up to three attempts and is set again on each start, after super.startAttempt.
		super . setMaxAttempts ( 3 );
		// The chain calls accept on this job when the query completes.
		pendingRequest = FriendVisitsRecord 
			. newQuery ( 1, 0, 0 ) 
			. setCreatorId ( 3, CommandQueue . sceneState . id )
			. execute ( CommandQueue . session ) 
			. startChain ( this, null )
			. start ();

	}

	@Override
	public void accept ( FactoryNotifier task ) {

		if ( task . isSuccessful ()) {
		
			finished = true;
			FriendManager . setFriendStates ( task . factory );
			
		} else {
			
			handleError ( task . message );
			
		}
		
	}
	
}
