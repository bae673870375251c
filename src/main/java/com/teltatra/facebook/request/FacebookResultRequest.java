/*
 * Profile task that, once ready, passes itself to the native requestMe call; init stores the
 * client request and auth handle through setInput.
 */
package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookAuth;
import com.teltatra.async.tasks.ClientRequest;
import com.teltatra.async.tasks.ProfileFromClientTask;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookResultRequest extends ProfileFromClientTask {	
	/**
	 * Work starts in onReady rather than execute, unlike the other Facebook requests.
	 */
	@Override
	public void onReady() {
		FacebookHelper.requestMe(this);
	}

	public final FacebookResultRequest init(ClientRequest ref, FacebookAuth fb_val) {
		super.setInput(ref, fb_val);
		return this;
	}

	public static FacebookResultRequest create(ClientRequest ref, FacebookAuth fb_val) {
		return new FacebookResultRequest().init(ref, fb_val);
	}
}
