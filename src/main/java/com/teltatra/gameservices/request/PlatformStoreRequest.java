/*
 * Index task that passes itself to the native loadPlayers; the store list is not filled here.
 */
package com.teltatra.gameservices.request;

import com.teltatra.collections.StringList;
import com.teltatra.async.tasks.IndexHolder;
import com.teltatra.rfnative.games.GameServices;

public class PlatformStoreRequest extends IndexHolder {
	public StringList store;
	
	@Override
	public void execute() {
		GameServices.loadPlayers(this);
	}
}
