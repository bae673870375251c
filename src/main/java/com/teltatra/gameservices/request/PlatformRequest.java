/*
 * Input-free job whose execute passes it to the native connect call; create calls init, which only
 * calls self.
 */
package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.Job;
import com.teltatra.rfnative.games.GameServices;

public class PlatformRequest extends Job {	
	
	@Override
	public void execute() {
		GameServices.connect(this);
	}
	
	public static PlatformRequest create() {
		return new PlatformRequest().init();
	}
	
	public final PlatformRequest init() {
		self();		
		return this;
	}
	
}
