/*
 * Job that hands itself to the native incrementAchievement call; it has no factory or init.
 */
package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.Job;
import com.teltatra.rfnative.games.GameServices;

public class PlatformRatingRequest extends Job {
	public String playerName;
	public double rating;
	
	@Override
	public void execute() {
		GameServices.incrementAchievement(this);
	}
}
