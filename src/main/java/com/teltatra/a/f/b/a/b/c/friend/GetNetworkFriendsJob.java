/*
 * Fetches the player's network friend records through a service job. create builds and sets up an
 * instance, and each attempt sends the item-list request and keeps it in pendingRequest. visit
 * receives the reply: success stores the reply's items with FriendManager and sets finished, and
 * failure passes the reply's message to handleError.
 */
package com.teltatra.a.f.b.a.b.c.friend;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.async.tasks.PendingReplyListener;
import com.teltatra.async.tasks.MatrixLeafNotifier;

/**
 * Asks the account service which of the player's network friends play the game, and hands the
 * returned friend records to FriendManager.
 */
public class GetNetworkFriendsJob extends ServiceJob implements PendingReplyListener {
	
	public static GetNetworkFriendsJob create () {
		return new GetNetworkFriendsJob () . setup ();
	}

	public final GetNetworkFriendsJob setup () {
	
		super . reset ();
		jobName = "JobGetNetworkFriends";
		return this;

	}
	
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		// The limit is set inside startAttempt, so it is applied again on every attempt.
		super . setMaxAttempts ( 3 );
		// bind registers this job as the listener, so the reply arrives in visit; the second
		// argument is null.
		pendingRequest = CommandQueue . session . getItemList () . bind ( this, null ) . start ();

	}

	@Override
	public void visit ( MatrixLeafNotifier task ) {

		if ( task . isSuccessful ()) {
		
			// The records are joined to the friend list by FriendManager.load.
			FriendManager . setFriendRecords ( task . items );
			finished = true;
			
		} else {
			
			handleError ( task . message );
			
		}
		
	}
	
}
