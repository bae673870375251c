package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookAuth;
import com.teltatra.async.tasks.ClientRequest1;
import com.teltatra.async.tasks.ClientRequest2;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookResultRequest extends ClientRequest2 {	
	@Override
	public void onReady() {
		FacebookHelper.requestMe(this);
	}

	/**
	 * ref may be null, as FacebookAuth.createResultRequest passes it.
	 */
	public final FacebookResultRequest init(ClientRequest1 ref, FacebookAuth fb_val) {
		super.setInput(ref, fb_val);
		return this;
	}

	public static FacebookResultRequest create(ClientRequest1 ref, FacebookAuth fb_val) {
		return new FacebookResultRequest().init(ref, fb_val);
	}
}
