/*
 * Achievement task whose execute hands it to the native loadAchievements; text is not set here.
 */
package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.AchievementHolder;
import com.teltatra.rfnative.games.GameServices;

public class PlatformTextRequest extends AchievementHolder {
	public String text;

	@Override
	public void execute() {
		GameServices.loadAchievements(this);
	}
}
