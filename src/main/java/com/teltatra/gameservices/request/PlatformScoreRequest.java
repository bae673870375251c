/*
 * Score job holding a name and integer score; create fills both through init, and execute hands
 * the job to the native submitScore.
 */
package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.Job;
import com.teltatra.rfnative.games.GameServices;

public class PlatformScoreRequest extends Job {		
	
	public String name;
	/**
	 * score is an int here, while ReportScoreRequest uses a double.
	 */
	public int score;
	
	@Override
	public void execute() {
		GameServices.submitScore(this);
	}
	
	public static PlatformScoreRequest create(String name_val, int score_val) {
		return new PlatformScoreRequest().init(name_val, score_val);
	}	
	
	public final PlatformScoreRequest init(String name_val, int score_val) {
		self();		
		name = name_val;
		score = score_val;
		return this;
	}
	
}
