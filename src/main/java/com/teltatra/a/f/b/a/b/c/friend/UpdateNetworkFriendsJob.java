/*
 * Keeps one identifier type and its identifiers from setup and sends them with getItems on each
 * attempt. visit records whether the call succeeded, then either sets finished or hands the
 * reply's message to handleError.
 */
package com.teltatra.a.f.b.a.b.c.friend;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

/**
 * Sends the player's network friend identifiers of one identifier type to the account service.
 */
public class UpdateNetworkFriendsJob extends ServiceJob implements WrappedJobListener {
	
	/**
	 * Passed to getItems unchanged together with identifiers.
	 */
	public int identifierType;
	
	/**
	 * Only the array reference is kept, not a copy, so changes the caller makes before an attempt
	 * starts are what gets sent.
	 */
	public String [] identifiers;
	
	public static UpdateNetworkFriendsJob create ( int identifierType_, String [] identifiers_ ) {
		return new UpdateNetworkFriendsJob () . setup ( identifierType_, identifiers_ );
	}

	public final UpdateNetworkFriendsJob setup ( int identifierType_, String [] identifiers_ ) {
	
		super . reset ();
		jobName = "JobUpdateNetworkFriends";
		identifierType = identifierType_;
		identifiers = identifiers_;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		// wrap makes visit the reply handler for this request.
		pendingRequest = CommandQueue . session . getItems ( identifierType, identifiers ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		if ( succeeded ) finished = true; else handleError ( task . message );

	}
	
}
