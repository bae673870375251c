/*
 * Static factories for the leaderboard and score jobs; neither runs its request.
 */
package com.teltatra.gamecenter;

import com.teltatra.gamecenter.request.ReportScoreRequest;
import com.teltatra.gamecenter.request.ShowLeaderboardsRequest;
import com.teltatra.async.tasks.Job;

public class GameCenterReporter {
	/**
	 * Despite its name, showError builds a show-leaderboards request, and platformId becomes that
	 * request's category.
	 */
	public static Job showError(int platformId, String leaderboardId) {
		return ShowLeaderboardsRequest.create(platformId, leaderboardId);
	}
	
	public static Job reportScore(double score, String leaderboardId) {
		return ReportScoreRequest.create(score, leaderboardId);
	}
}
