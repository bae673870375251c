/*
 * Sends an update of an existing friend-visit record through the session's update-items call.
 * Unlike the create job it keeps no link to the caller's record, so nothing is written back on
 * success. It only marks the job finished or hands the message to handleError.
 */
package com.teltatra.a.f.b.a.b.c.friends;

import com.teltatra.rl.records.FriendVisitsRecord;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

public class UpdateFriendVisitJob extends ServiceJob implements WrappedJobListener {
	
	public static UpdateFriendVisitJob create ( FriendVisitsRecord lastVisit_ ) {
		return new UpdateFriendVisitJob () . setup ( lastVisit_ );
	}

	public final UpdateFriendVisitJob setup ( FriendVisitsRecord lastVisit_ ) {
	
		super . reset ();
		jobName = "JobUpdateFriendVisit";
		// result copies the caller's actions, creator id, offset and count, so later changes to
		// the caller's record do not reach the request.
		result = FriendVisitsRecord . createWithValues ( lastVisit_ . friendActionsDone, lastVisit_ . friendActionsLast, lastVisit_ . friendCreatorId );
		result . offset = lastVisit_ . offset;
		result . count = lastVisit_ . count;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		pendingRequest = CommandQueue . session . updateItemsWith ( result ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		if ( succeeded ) finished = true; else handleError ( task . message );

	}
	
}
