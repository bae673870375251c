package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookAuth;
import com.teltatra.app.lib.tasks.ClientRequest;
import com.teltatra.app.lib.tasks.DependentRequest;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookResultRequest extends DependentRequest {	
	@Override
	public void onReady() {
		FacebookHelper.requestMe(this);
	}

	/**
	 * ref may be null, as FacebookAuth.createResultRequest passes it.
	 */
	public final FacebookResultRequest init(ClientRequest ref, FacebookAuth fb_val) {
		super.setInput(ref, fb_val);
		return this;
	}

	public static FacebookResultRequest create(ClientRequest ref, FacebookAuth fb_val) {
		return new FacebookResultRequest().init(ref, fb_val);
	}
}
