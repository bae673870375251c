/*
 * Saves a new friend-visit record through the session's add-items call, then on success copies the
 * stored count and offset back onto the caller's record. init keeps that record in friendVisit and
 * puts a copy in result for the request, so init must run before startAttempt.
 */
package com.teltatra.a.f.b.a.b.c.friends;

import com.teltatra.rl.records.FriendVisitsRecord;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.itemservice.PagedRequest;

public class CreateFriendVisitJob extends ServiceJob implements WrappedJobListener {
	
	public static CreateFriendVisitJob create ( FriendVisitsRecord friendVisit_ ) {
		return new CreateFriendVisitJob () . init ( friendVisit_ );
	}

	public PagedRequest friendVisit; 
	
	public final CreateFriendVisitJob init ( FriendVisitsRecord friendVisit_ ) {
	
		super . reset ();
		jobName = "JobCreateFriendVisit";
		friendVisit = friendVisit_;
		// The request works on this copy, so the caller's record changes only in visit, and only
		// after success.
		result = FriendVisitsRecord . createWithValues ( friendVisit_ . friendActionsDone, friendVisit_ . friendActionsLast, friendVisit_ . friendCreatorId );
		result . offset = friendVisit_ . offset;
		result . count = friendVisit_ . count;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		pendingRequest = CommandQueue . session . addItemsWith ( result ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		
		if ( succeeded ) {
		
			// copy the stored values back to the caller's entity
			friendVisit . count = result . count;
			friendVisit . offset = result . offset;
			finished = true;
			
		} else { 
		
			// On failure the caller's record keeps its old count and offset.
			handleError ( task . message );
			
		}

	}
	
}
