/*
 * Stores the message in the inherited result field during setup and sends it with updateItemsWith
 * on every attempt, so a retried attempt sends the same message object. visit marks the job
 * finished on success and otherwise passes the reply's message to handleError.
 */
package com.teltatra.a.f.b.a.b.c.quest;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

/**
 * Sends one quest engine message to the item service, through the same update call that
 * EventDispatcher.flushPending uses for queued messages.
 */
public class DispatchQuestJob extends ServiceJob implements WrappedJobListener {
	
	public static DispatchQuestJob create ( PagedRequest message_ ) {
		return new DispatchQuestJob () . setup ( message_ );
	}

	public final DispatchQuestJob setup ( PagedRequest message_ ) {
	
		super . reset ();
		jobName = "JobDispatchQuest";
		// No copy is made; each attempt sends the caller's message object in whatever state it
		// holds when the attempt starts.
		result = message_;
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
