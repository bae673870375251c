/*
 * Player task whose execute passes it to the native loadPlayer; url is not set here.
 */
package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.PlayerHolder;
import com.teltatra.rfnative.games.GameServices;

public class PlatformUrlRequest extends PlayerHolder {
	public String url;

	@Override
	public void execute() {
		GameServices.loadPlayer(this);
	}

}
