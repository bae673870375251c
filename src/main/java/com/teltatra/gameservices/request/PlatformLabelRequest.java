package com.teltatra.gameservices.request;

import com.teltatra.app.lib.tasks.ClientQuery;
import com.teltatra.rfnative.games.GameServices;

/**
 * No factory here; label starts null until a caller sets it.
 */
public class PlatformLabelRequest extends ClientQuery {
	public String label;	
	
	@Override
	public void execute() {
		GameServices.loadLeaderboardMetadata(this);
	}
}
