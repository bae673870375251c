/*
 * Runs one service call per attempt that pairs the cached device id with userId. visit records
 * succeeded and then either sets finished or passes the reply's message to handleError. userId is
 * fixed in setup and reused unchanged by every attempt.
 */
package com.teltatra.a.f.b.a.b.c.friend;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

/**
 * Links the player's social network id (identifier type 3) to the account that signed in with
 * this device's id (identifier type 1).
 */
public class SetFacebookIdJob extends ServiceJob implements WrappedJobListener {
	
	/**
	 * Stored exactly as the caller passes it to create; nothing here checks it before it is sent.
	 */
	public String userId;
	
	public static SetFacebookIdJob create ( String userId_ ) {
		return new SetFacebookIdJob () . setup ( userId_ );
	}

	public final SetFacebookIdJob setup ( String userId_ ) {
	
		super . reset ();
		jobName = "JobSetFacebookId";
		userId = userId_;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		// Identifier types as in DeviceSignInJob (1, the device id) and FriendsLoader (3, the
		// network ids); 48 is the game id the sign-in sends.
		pendingRequest = CommandQueue . session . callService ( 1, DeviceInfo . getCachedId (), 48, 3, userId, false ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		if ( succeeded ) finished = true; else handleError ( task . message );

	}
	
}
