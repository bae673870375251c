/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook), which is not used here: the login
 * session of the local user (LocalUser). A new session starts CREATED_TOKEN_LOADED when a login
 * is cached, else CREATED. openForRead opens at once from a cached token; otherwise it starts the
 * login screen for LOGIN_REQUEST_CODE and waits in OPENING for that screen's activity result,
 * handed in through onActivityResult: RESULT_OK signs the local user in (OPENED), any other result
 * is a cancelled login (CLOSED_LOGIN_FAILED with a FacebookException). No real login screen is
 * installed, so the result comes from whoever plays that screen (a test). The status callback is
 * called at each change of state, before the call that changed it returns.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {

    /** The request code under which the login screen is started and answers. */
    public static final int LOGIN_REQUEST_CODE = 7001;
    /** The action of the login screen's intent; the extra "application_id" names the app. */
    public static final String LOGIN_ACTION = "com.facebook.stand_in.LOGIN";

    private static Session activeSession;

    private final String applicationId;
    private SessionState state;
    private String accessToken;
    private StatusCallback callback;

    Session(String applicationId) {
        this.applicationId = applicationId;
        this.state = LocalUser.cachedToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public final SessionState getState() {
        return state;
    }

    public final boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public final boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    /** Null until the session is opened, and again after it is closed. */
    public final String getAccessToken() {
        return accessToken;
    }

    /** While a login screen is already open, the new callback waits for that screen's answer. */
    public final void openForRead(OpenRequest request) {
        if (isOpened() || isClosed()) {
            throw new UnsupportedOperationException("Cannot open a session that is " + state);
        }
        callback = request.callback;
        if (state == SessionState.OPENING) {
            return;
        }
        if (state == SessionState.CREATED_TOKEN_LOADED && LocalUser.cachedToken != null) {
            accessToken = LocalUser.cachedToken;
            changeState(SessionState.OPENED, null);
        } else {
            changeState(SessionState.OPENING, null);
            Intent login = new Intent(LOGIN_ACTION).putExtra("application_id", applicationId);
            request.activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
        }
    }

    /** Takes the login screen's answer; returns false for any other result, which it leaves alone. */
    public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || state != SessionState.OPENING) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            accessToken = LocalUser.logIn();
            changeState(SessionState.OPENED, null);
        } else {
            changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt was cancelled."));
        }
        return true;
    }

    /** Closes the session and forgets the cached login. */
    public final void closeAndClearTokenInformation() {
        LocalUser.clearToken();
        accessToken = null;
        if (!isClosed()) {
            changeState(SessionState.CLOSED, null);
        }
    }

    private void changeState(SessionState newState, Exception exception) {
        state = newState;
        if (callback != null) {
            // Runs at once on the calling thread and reaches only the one callback from the last
            // openForRead, whereas the SDK keeps a list of callbacks and posts each call through a
            // handler.
            callback.call(this, newState, exception);
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        private String applicationId;

        /**
         * The context is ignored, so the application id stays null unless setApplicationId is
         * called; the SDK's builder reads a default id from the app's metadata.
         */
        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static final class OpenRequest {
        final Activity activity;
        StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
