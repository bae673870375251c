/*
 * Static factories for the achievement jobs; each returns a new request without running it, and on
 * this platform every one of those requests fails when executed.
 */
package com.teltatra.gamecenter;

import com.teltatra.gamecenter.request.ReportAchievementRequest;
import com.teltatra.gamecenter.request.ResetAchievementsRequest;
import com.teltatra.gamecenter.request.ShowAchievementsRequest;
import com.teltatra.async.tasks.Job;

public class GameCenter {
	/**
	 * percentageComplete and the notify flag are only stored; execution does not read them.
	 */
	public static Job reportAchievement(String identifier, double percentageComplete, boolean shouldNotifyIfIncomplete) {
		return ReportAchievementRequest.create(identifier, percentageComplete, shouldNotifyIfIncomplete);
	}
	
	public static Job resetAchievements() {
		return ResetAchievementsRequest.create();
	}
	
	public static Job showAchievements() {
		return ShowAchievementsRequest.create();
	}
}
