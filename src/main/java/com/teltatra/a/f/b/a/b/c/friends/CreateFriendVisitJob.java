package com.teltatra.a.f.b.a.b.c.friends;

import com.teltatra.app.game.logic.data.entities.FriendVisitEntity;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.service.responses.ResultListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.itemservice.PagedRequest;

/**
 * Sends a create request for a friend visit. On success it writes count and offset back to the
 * entity that was passed in.
 */
public class CreateFriendVisitJob extends ServiceJob implements ResultListener {
	
	public static CreateFriendVisitJob create ( FriendVisitEntity friendVisit_ ) {
		return new CreateFriendVisitJob () . init ( friendVisit_ );
	}

	public PagedRequest friendVisit; 
	
	public final CreateFriendVisitJob init ( FriendVisitEntity friendVisit_ ) {
	
		super . reset ();
		jobName = "JobCreateFriendVisit";
		friendVisit = friendVisit_;
		// The request uses a new entity built from the caller's values, so the caller's entity
		// changes only when the create succeeds.
		result = FriendVisitEntity . createWithValues ( friendVisit_ . friendActionsDone, friendVisit_ . friendActionsLast, friendVisit_ . friendCreatorId );
		result . offset = friendVisit_ . offset;
		result . count = friendVisit_ . count;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		pendingRequest = CommandQueue . session . sendCreate ( result ) . wrap ( this, jobName ) . start ();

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
		
			fail ( task . message );
			
		}

	}
	
}
