/*
 * Feed-share request: init prepares the request, then copies the auth handle and five strings into
 * fields, and execute passes the request to the native publishFeed.
 */
package com.teltatra.facebook.request;

import com.teltatra.facebook.FacebookAuth;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.rfnative.facebook.FacebookHelper;

public class FacebookShareRequest extends NamedRefBase {
	public FacebookAuth auth;
	public String caption, title, link, description, imageUrl;

	@Override
	public void execute() {
		FacebookHelper.publishFeed(this);
	}

	public final FacebookShareRequest init(FacebookAuth auth_val, String caption_val, String name_val,
			String link_val, String description_val, String imageUrl_val) {
		prepare();
		auth = auth_val;
		caption = caption_val;
		// The name argument is stored as title; the argument order is caption, name, link,
		// description, image URL, and since all are strings, two swapped arguments still compile.
		title = name_val;
		link = link_val;
		description = description_val;
		imageUrl = imageUrl_val;
		return this;
	}

	public static FacebookShareRequest create(FacebookAuth auth_val, String caption_val, String name_val,
			String link_val, String description_val, String imageUrl_val) {
		return new FacebookShareRequest().init(auth_val, caption_val, name_val, link_val, description_val, imageUrl_val);
	}
}
