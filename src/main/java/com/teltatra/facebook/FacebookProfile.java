/*
 * Plain holder for a Facebook user's profile fields; the picture URL is built by joining the graph
 * address and userId, not read from pictureUrl.
 */
package com.teltatra.facebook;

import com.teltatra.rfnative.rflib.util.StringUtils;

public class FacebookProfile {
	public String userId;
	public String name;
	public String gender, pictureUrl, email, locale, link, timezone;	
	
	public final String getPictureUrl() {
		return StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("http://graph.facebook.com/", userId), "/picture");
	}
	
	public static FacebookProfile create() {
		return new FacebookProfile().self();
	}
	
	public final FacebookProfile self() {
		return this;
	}
}
