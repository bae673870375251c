/*
 * Show-achievements job with no inputs whose execute always fails: code 1 for an unauthenticated
 * user, code 2 in any other case.
 */
package com.teltatra.gamecenter.request;

import com.teltatra.gamecenter.GameCenterHelper;
import com.teltatra.async.tasks.Job;

public class ShowAchievementsRequest extends Job {
	
	@Override
	public void execute() {
		if (!GameCenterHelper.isAuthenticated()) {
			fail(1, "Failed to show achievements because user was not authenticated");
		} else {
			fail(2, "Only implemented on iOS");
		}
	}
	
	public static ShowAchievementsRequest create() {
		return new ShowAchievementsRequest().init();
	}
	
	public final ShowAchievementsRequest init() {
		self();
		return this;
	}
	
}
