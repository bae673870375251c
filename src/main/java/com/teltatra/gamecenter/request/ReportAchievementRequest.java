/*
 * Achievement-report job that stores its three inputs but always fails when run: with code 1 if
 * the user is not authenticated, otherwise with code 2.
 */
package com.teltatra.gamecenter.request;

import com.teltatra.gamecenter.GameCenterHelper;
import com.teltatra.async.tasks.Job;

public class ReportAchievementRequest extends Job {
	public String identifier;
	public double percentageComplete;
	public boolean shouldNotifyIfIncomplete;
	
	@Override
	public void execute() {
		// GameCenterHelper.isAuthenticated always returns false, so code 1 is the result in
		// practice.
		if (!GameCenterHelper.isAuthenticated()) {
			fail(1, "Failed to report achievement because user was not authenticated");
		} else {
			fail(2, "Only implemented on iOS");
		}
	}
	
	public static ReportAchievementRequest create(String identifier, double percentageComplete, boolean shouldNotifyIfIncomplete) {
		return new ReportAchievementRequest().init(identifier, percentageComplete, shouldNotifyIfIncomplete);
	}
	
	public final ReportAchievementRequest init(String identifier_val, double percentageComplete_val, boolean shouldNotifyIfIncomplete_val) {
		// init calls self rather than prepare, then copies the arguments into fields.
		self();
		identifier = identifier_val;
		percentageComplete = percentageComplete_val;
		shouldNotifyIfIncomplete = shouldNotifyIfIncomplete_val;
		return this;
	}
	
}
