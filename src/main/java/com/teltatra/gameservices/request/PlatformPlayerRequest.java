/*
 * Job whose execute sends itself to the native unlockAchievement call; init stores the given type
 * string in playerId.
 */
package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.Job;
import com.teltatra.rfnative.games.GameServices;

public class PlatformPlayerRequest extends Job {
	
	public String playerId;
	
	@Override
	public void execute() {
		GameServices.unlockAchievement(this);
	}
	
	public static PlatformPlayerRequest create(String type_val) {
		return new PlatformPlayerRequest().init(type_val);
	}
	
	public final PlatformPlayerRequest init(String type_val) {
		self();		
		playerId = type_val;
		return this;
	}
	
}
