/*
 * setup copies only the reward's offset and count into a blank RandomReward kept in result. Each
 * attempt has that record build its own service call, and visit sets finished on success or passes
 * the reply's message to handleError. The caller's reward object is not kept after setup.
 */
package com.teltatra.a.f.b.a.b.c.reward;

import com.teltatra.rl.records.RandomReward;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

/**
 * Claims a random reward that ActionSource paid out: the reward's row is removed on the server,
 * addressed by its offset (CreatorId) and count (RecordId), so a later load does not return it
 * again.
 */
public class GetRandomRewardJob extends ServiceJob implements WrappedJobListener {
	
	public static GetRandomRewardJob create ( RandomReward reward_ ) {
		return new GetRandomRewardJob () . setup ( reward_ );
	}

	public final GetRandomRewardJob setup ( RandomReward reward_ ) {
	
		super . reset ();
		jobName = "JobGetRandomReward";
		// An empty record that carries only the two ids addresses the delete.
		result = RandomReward . blank ();
		// Only these two values are copied, so later changes to reward_ do not affect the call.
		result . offset = reward_ . offset;
		result . count = reward_ . count;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		pendingRequest = result . buildCall ( CommandQueue . session ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		if ( succeeded ) finished = true; else handleError ( task . message );

	}
	
}
