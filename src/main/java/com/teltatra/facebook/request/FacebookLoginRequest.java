/*
 * Request holding the auth handle and a permissions string; create builds and prepares it, and
 * execute passes it to the native FQL query call.
 */
package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookAuth;
import com.teltatra.async.tasks.LookupHolder;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookLoginRequest extends LookupHolder {	
	public FacebookAuth auth;
	public String permissions;
		
	@Override
	public void execute() {
 		FacebookHelper.runFqlQuery(this);
	}
	
	public final FacebookLoginRequest init(FacebookAuth auth_val, String permissions_val) {
		// prepare comes before the fields are set, as in the other Facebook request inits.
		prepare();
		auth = auth_val;
		permissions = permissions_val;
		return this;
	}
	
	public static FacebookLoginRequest create(FacebookAuth auth_val, String permissions_val) {
		return new FacebookLoginRequest().init(auth_val, permissions_val);
	}
	
}
