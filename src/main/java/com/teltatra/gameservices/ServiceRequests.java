/*
 * Single factory that returns a new connect request without running it.
 */
package com.teltatra.gameservices;

import com.teltatra.gameservices.request.PlatformRequest;
import com.teltatra.async.tasks.Job;

public class ServiceRequests {
	public static Job createRequest() {
		return PlatformRequest.create();
	}
}
