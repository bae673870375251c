/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook.widget), which is not used here: the feed
 * dialog, which posts its story for the local user at once when shown. With an open session the
 * story's parameters are kept in LocalUser.feed and the listener gets a "post_id"; without one the
 * listener gets a FacebookException. The outcome is posted to the main thread.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.LocalUser;
import com.facebook.Session;

public class WebDialog {

    private final Session session;
    private final Bundle parameters;
    private final OnCompleteListener listener;

    WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
        this.session = session;
        this.parameters = parameters;
        this.listener = listener;
    }

    /**
     * Opens no window: the SDK's WebDialog is an Android Dialog in which the user edits and
     * confirms the story, while this one returns at once.
     */
    public void show() {
        final Bundle values;
        final FacebookException error;
        if (session == null || !session.isOpened()) {
            values = null;
            error = new FacebookException("Attempted to show a dialog without an open session.");
        } else {
            LocalUser.feed.add(new Bundle(parameters));
            values = new Bundle();
            values.putString("post_id", LocalUser.user.optString("id") + "_" + LocalUser.feed.size());
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onComplete(values, error);
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.session = session;
            this.parameters = parameters == null ? new Bundle() : parameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, parameters, listener);
        }
    }
}
