/*
 * Each attempt fetches RandomReward rows with the query built by RandomReward.of(1, 0, 0) and
 * binds the reply to accept. On success the reply's bindings go to ActionSource.setQueue and the
 * job finishes; otherwise handleError gets the message. The attempt limit of 3 is set again on
 * every attempt.
 */
package com.teltatra.a.f.b.a.b.c.reward;

import com.teltatra.rl.records.RandomReward;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.ActionSource;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.BpVisitor;
import com.teltatra.async.tasks.CharLeafNotifier;

/**
 * Loads the random rewards and hands them to ActionSource, which pays them out one at a time.
 */
public class LoadRandomRewardsJob extends ServiceJob implements BpVisitor {
	
	public static LoadRandomRewardsJob create () {
		return new LoadRandomRewardsJob () . setup ();
	}

	public final LoadRandomRewardsJob setup () {
	
		super . reset ();
		jobName = "JobLoadRandomRewards";
		return this;

	}
	
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		// bind(this, null) routes the reply to accept, the BpVisitor callback.
		pendingRequest = RandomReward . of ( 1, 0, 0 ) . fetch ( CommandQueue . session ) . bind ( this, null ) . start ();

	}

	@Override
	public void accept ( CharLeafNotifier task ) {

		if ( task . isSuccessful ()) {
		
			// The loaded list replaces the queue that ActionSource takes rewards from.
			ActionSource . setQueue ( task . bindings );
			finished = true;
			
		} else {
			
			handleError ( task . message );
			
		}
		
	}
	
}
