package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.ClientHolder1;
import com.teltatra.rfnative.games.GameServices;

/**
 * No factory here; text starts null until a caller sets it.
 */
public class PlatformTextRequest extends ClientHolder1 {
	public String text;

	@Override
	public void execute() {
		GameServices.loadAchievements(this);
	}
}
