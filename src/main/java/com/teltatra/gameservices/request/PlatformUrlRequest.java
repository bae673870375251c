package com.teltatra.gameservices.request;

import com.teltatra.async.tasks.ClientHolder3;
import com.teltatra.rfnative.games.GameServices;

/**
 * No factory here; url starts null until a caller sets it.
 */
public class PlatformUrlRequest extends ClientHolder3 {
	public String url;

	@Override
	public void execute() {
		GameServices.loadPlayer(this);
	}

}
