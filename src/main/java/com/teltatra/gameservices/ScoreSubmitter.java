/*
 * Leaderboard description holder with static helpers: initialize calls the native
 * showLeaderboards, and createScoreRequest builds an unexecuted score job from a name and integer
 * score.
 */
package com.teltatra.gameservices;

import com.teltatra.gameservices.request.PlatformScoreRequest;
import com.teltatra.async.tasks.Job;

public class ScoreSubmitter {	
	public String name;
	public String id;
	public String description;
	
	/**
	 * entries holds ScoreLayout values, not ScoreEntry.
	 */
	public ScoreLayout[] entries;
	
	public int count;
	
	public static void initialize() {
		com.teltatra.rfnative.games.GameServices.showLeaderboards();
	}
	
	public static ScoreSubmitter create() {
		return new ScoreSubmitter().self();
	}
	
	public static Job createScoreRequest(String name, int score) {
		return PlatformScoreRequest.create(name, score);
	}
	
	public final ScoreSubmitter self() {
		return this;
	}

}
