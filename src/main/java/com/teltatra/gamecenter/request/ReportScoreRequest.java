/*
 * Score-report job holding a score and leaderboard id; execute ignores both and fails, with code 1
 * when unauthenticated and code 2 otherwise.
 */
package com.teltatra.gamecenter.request;

import com.teltatra.gamecenter.GameCenterHelper;
import com.teltatra.async.tasks.Job;

public class ReportScoreRequest extends Job {
	public String leaderboardId;
	public double score;
	
	@Override
	public void execute() {
		if (!GameCenterHelper.isAuthenticated()) {
			// isAuthenticated always returns false on this platform, so code 1 is what callers
			// see.
			fail(1, "Failed to report score because user was not authenticated");
		} else {
			fail(2, "Only implemented on iOS");
		}
	}
	
	public static ReportScoreRequest create(double score, String leaderboardId) {
		return new ReportScoreRequest().init(score, leaderboardId);
	}
	
	public final ReportScoreRequest init(double score_val, String leaderboardId_val) {
		self();
		score = score_val;
		leaderboardId = leaderboardId_val;
		return this;
	}
	
}
