/*
 * Leaderboard task whose execute passes itself to the native leaderboard-metadata loader; label is
 * not set here.
 */
package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.LeaderboardHolder;
import com.teltatra.rfnative.games.GameServices;

public class PlatformLabelRequest extends LeaderboardHolder {
	public String label;	
	
	@Override
	public void execute() {
		GameServices.loadLeaderboardMetadata(this);
	}
}
