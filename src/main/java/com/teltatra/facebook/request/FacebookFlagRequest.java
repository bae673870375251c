/*
 * Login request carrying one flag; init calls prepare first, then sets enabled, and execute hands
 * the whole request to the native login.
 */
package com.teltatra.facebook.request;

import com.teltatra.async.tasks.ClientRequest;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookFlagRequest extends ClientRequest {
	public boolean enabled;

	@Override
	public void execute() {		
		FacebookHelper.login(this);
	}

	public final FacebookFlagRequest init(boolean enabled_val) {
		prepare();		
		enabled = enabled_val;
		return this;
	}

	public static FacebookFlagRequest create(boolean enabled_val) {
		return new FacebookFlagRequest().init(enabled_val);
	}
}
