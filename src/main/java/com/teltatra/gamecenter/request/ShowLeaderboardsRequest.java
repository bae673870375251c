/*
 * Show-leaderboards job storing a category and leaderboard id; execute uses neither and always
 * fails, with code 1 when unauthenticated and code 2 otherwise.
 */
package com.teltatra.gamecenter.request;

import com.teltatra.gamecenter.GameCenterHelper;
import com.teltatra.async.tasks.Job;

public class ShowLeaderboardsRequest extends Job {
	/**
	 * category receives the platformId that GameCenterReporter.showError passes in.
	 */
	public int category;	
	public String leaderboardId;
	
	@Override
	public void execute() {
		if (!GameCenterHelper.isAuthenticated()) {
			fail(1, "Failed to show Leaderboards because user was not authenticated");
		} else {
			fail(2, "Only implemented on iOS");
		}
	}
	
	public static ShowLeaderboardsRequest create(int category, String leaderboardId) {
		return new ShowLeaderboardsRequest().init(category, leaderboardId);
	}
	
	public final ShowLeaderboardsRequest init(int category_val, String leaderboardId_val) {
		self();
		category = category_val;
		leaderboardId = leaderboardId_val;
		return this;
	}
	
}
