/*
 * Each attempt writes whatever CommandQueue.handler holds at that moment to slot 0 under
 * "Settings". visit then sets finished on success or passes the reply's message to handleError.
 */
package com.teltatra.a.f.b.a.b.c.settings;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.ComponentFactory;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

/**
 * Writes CommandQueue.handler to local save data, in the slot LoadSettingsJob reads.
 */
public class SaveSettingsJob extends ServiceJob implements WrappedJobListener {
	
	public static SaveSettingsJob create () {
		return new SaveSettingsJob () . setup ();
	}

	public final SaveSettingsJob setup () {
	
		super . reset ();
		jobName = "JobSaveSettings";
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		// CommandQueue.handler is read when the attempt starts, so a retry writes its latest value
		// rather than the value from the first attempt.
		pendingRequest = ComponentFactory . createAction ( CommandQueue . handler, 0, "Settings" ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		if ( succeeded ) finished = true; else handleError ( task . message );

	}
	
}
