/*
 * Each attempt builds a new UserInfo from the fields of CommandQueue.currentActor and copies its
 * offset and count so the update addresses the same row. The attempt sends it with
 * updateItemsWith, and visit then sets finished or passes the reply's message to handleError. The
 * snapshot is taken per attempt, so a retry sends the values current at that moment.
 */
package com.teltatra.a.f.b.a.b.c.userinfo;

import com.teltatra.rl.records.UserInfo;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

/**
 * Sends the player's current balances (CommandQueue.currentActor) to the server. The values are
 * copied when the job starts, so the single job that CommandQueue.replaceWithoutTimer keeps at the
 * end of the queue carries every change made before it runs.
 */
public class VerifyCurrenciesJob extends ServiceJob implements WrappedJobListener {
	
	public static VerifyCurrenciesJob create () {
		return new VerifyCurrenciesJob () . setup ();
	}

	public final VerifyCurrenciesJob setup () {
	
		super . reset ();
		jobName = "JobVerifyCurrencies";
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		// currentActor is set by LoadUserInfoJob; if it is still null, the field reads below throw
		// NullPointerException.
		final UserInfo actor = CommandQueue . currentActor;
		result = UserInfo . create ( actor . coins, actor . diamonds, actor . fame, actor . lockFlags, actor . mspCoins, actor . mspFame, actor . userInfo, actor . worldSize );
		// offset and count are copied separately because UserInfo.create does not take them.
		result . offset = actor . offset;
		result . count = actor . count;
		pendingRequest = CommandQueue . session . updateItemsWith ( result ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		if ( succeeded ) finished = true; else handleError ( task . message );

	}
	
}
