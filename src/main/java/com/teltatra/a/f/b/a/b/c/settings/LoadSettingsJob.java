/*
 * Each attempt starts a read task for slot 0 under the "Settings" key and receives the result in
 * handle. handle never fails the job. Whether the read succeeds with an AccountSettings, fails, or
 * returns something else, CommandQueue.handler is set and registered, and both succeeded and
 * finished are set.
 */
package com.teltatra.a.f.b.a.b.c.settings;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.ComponentFactory;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.net.reply.AccountSettings;
import com.teltatra.async.tasks.Handler;
import com.teltatra.async.tasks.ResolverNotifier;

/**
 * Reads the player's settings from local save data into CommandQueue.handler and hands them to the
 * pages' "Settings" context. With no saved settings, the defaults of AccountSettings are used.
 */
public class LoadSettingsJob extends ServiceJob implements Handler {
	
	public static LoadSettingsJob create () {
		return new LoadSettingsJob () . setup ();
	}

	public final LoadSettingsJob setup () {
	
		super . reset ();
		jobName = "JobLoadSettings";
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		// Same slot that SaveSettingsJob writes.
		pendingRequest = ComponentFactory . createTask ( 0, "Settings" ) . startChain ( this, jobName ) . start ();

	}

	@Override
	public void handle ( ResolverNotifier task ) {

		// A missing save (the first run) is not an error.
		if ( task . isSuccessful () && task . resolver instanceof AccountSettings ) {
		
			CommandQueue . handler = ( AccountSettings ) task . resolver;
			
		} else {
		
			// Also reached when the read succeeds but returns something other than
			// AccountSettings, so that result is dropped.
			CommandQueue . handler = AccountSettings . create ();
			
		}
		// Registered after either branch, so the "Settings" context always receives the handler
		// chosen just above.
		UserDataRegistry . addItem ( "Settings", CommandQueue . handler );
		succeeded = true;
		finished = true;

	}
	
}
