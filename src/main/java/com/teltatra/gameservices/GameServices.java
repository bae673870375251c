/*
 * Holder of app and paging fields plus static entry points into the native game services:
 * createPlatformRequest builds a player request from a type string, and initialize calls the
 * native showAchievements.
 */
package com.teltatra.gameservices;

import com.teltatra.gameservices.request.PlatformPlayerRequest;
import com.teltatra.async.tasks.Job;

public class GameServices {
	public String type;
	public String appId;
	public String appSecret;
	public String id;
	public String name;
	
	public int count;
	public int page;
	
	public int limit;
	public int offset;
	
	public double ratio;
	
	public static Job createPlatformRequest(String type) {
		return PlatformPlayerRequest.create(type);
	}
	
	/**
	 * Initialization only makes the native call; none of this class's fields is passed.
	 */
	public static void initialize() {
		com.teltatra.rfnative.games.GameServices.showAchievements();
	}
	
	public static GameServices create() {
		return new GameServices().self();
	}
	
	public final GameServices self() {
		return this;
	}

}
