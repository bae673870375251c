/*
 * Entry point for the Facebook features. Static helpers turn an error code into a failed job, log
 * out through the native helper and build a login-flag request. An instance acts as the shared
 * handle passed into the login, share and result requests it creates. None of the factories runs
 * its request; each request's own execute or onReady hands it to the native helper.
 */
package com.teltatra.facebook;

import com.teltatra.facebook.request.FacebookFlagRequest;
import com.teltatra.facebook.request.FacebookLoginRequest;
import com.teltatra.facebook.request.FacebookResultRequest;
import com.teltatra.facebook.request.FacebookShareRequest;
import com.teltatra.async.tasks.ClientRequest;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.ListenerTask;
import com.teltatra.async.tasks.LookupHolder;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookAuth {
	public String errorMessage;
	

	/**
	 * Fails the given job with the code unchanged and a message chosen by code; any code other
	 * than 1, 2, 3, 4 or 8 gets the generic message, so 5 gives "An unknown error occurred".
	 */
	public static void showError(Job task, int errorCode) {
		switch (errorCode) {
		case 3:
			task.fail(errorCode, "Connection to facebook failed");	
			break;
		case 1:
			task.fail(errorCode, "User cancelled login");
			break;
		case 4:
			task.fail(errorCode, "No cached credentials and UI not allowed");			
			break;
		case 8:
			task.fail(errorCode, "Not logged in");
			break;	
		case 2:			
			task.fail(errorCode, "Facebook not supported");
			break;
		default:
			task.fail(errorCode, "An unknown error occurred");
			break;
		}
	}
	
	public static ClientRequest createTask(boolean shouldShowUi) {
		return FacebookFlagRequest.create(shouldShowUi);
	}
	
	public static void initialize() {
		FacebookHelper.logout();
	}
	
	public static FacebookAuth create() {
		return new FacebookAuth().self();
	}
	
	public final LookupHolder createRequest(String permissions) {
		return FacebookLoginRequest.create(this, permissions);
	}
	
	public final NamedRefBase createShareRequest(String caption, String name, String link, String description, String imageUrl) {
		return FacebookShareRequest.create(this, caption, name, link, description, imageUrl); 
	}
	
	public final ListenerTask createResultRequest() {
		// The result request gets no client request, only this handle.
		return FacebookResultRequest.create(null, this);
	}
	
	public final FacebookAuth self() {
		return this;
	}
}
