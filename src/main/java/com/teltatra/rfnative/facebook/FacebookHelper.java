/*
 * Bridges game requests to the Facebook SDK Session. login opens a read session, or completes at
 * once when a session is already open. requestMe, runFqlQuery and publishFeed check the session
 * and post a Runnable to the UI thread, which runs an asynchronous Graph request or shows the feed
 * dialog. Each callback finishes its request object either by setting result fields and calling
 * complete, or by calling fail or FacebookAuth.showError with a numeric code. getSession builds
 * and installs a new active session whenever none is usable, and a forwarder registered once with
 * the game's activity result listeners passes login UI results to that session.
 */
package com.teltatra.rfnative.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.teltatra.collections.HandleList;
import com.teltatra.facebook.FacebookAuth;
import com.teltatra.facebook.FacebookProfile;
import com.teltatra.facebook.SettingsStore;
import com.teltatra.facebook.request.FacebookFlagRequest;
import com.teltatra.facebook.request.FacebookLoginRequest;
import com.teltatra.facebook.request.FacebookResultRequest;
import com.teltatra.facebook.request.FacebookShareRequest;
import com.teltatra.rfnative.ActivityResultListener;
import com.teltatra.rfnative.MainActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {

    /**
     * When the session is not open, this fails with code 4 and drops the active session, unless a
     * cached token was loaded or request.enabled is set. Otherwise it opens the session for read,
     * and SessionStatusCallback finishes the request. When a session is already open, it completes
     * right away with a new FacebookAuth whose errorMessage holds the access token.
     */
    public static void login(final FacebookFlagRequest request) {
        Session session = getSession();

        // The forwarder is registered on the first login only, so later logins don't add copies
        // that would deliver each activity result to the session more than once.
        if(sessionListener == null) {
            sessionListener = new SessionResultForwarder();
            MainActivity.instance.gameView.game.activityResultListeners.add(sessionListener);
        }

        if (!session.isOpened()) {
            if (!SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) && !request.enabled) {
                FacebookAuth.showError(request, 4);
                Session.setActiveSession(null);
            } else {
                session.openForRead(new Session.OpenRequest(MainActivity.instance)
                        .setCallback(new SessionStatusCallback(request)));
            }
        } else {
            request.client = FacebookAuth.create();
            request.client.errorMessage = session.getAccessToken();
            request.complete();
        }
    }

    /**
     * Clears token information and the active session, and does nothing when no session exists;
     * the next getSession then builds a fresh one.
     */
    public static void logout() {
        Session session = Session.getActiveSession();

        if (session != null) {
            session.closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    /**
     * Three outcomes: showError with code 8 when the session is not open, fail with code 6 naming
     * the state when it is open but neither OPENED nor OPENED_TOKEN_UPDATED, and otherwise a
     * MeRequestTask on the UI thread.
     */
    public static void requestMe(FacebookResultRequest request) {
        Session session = getSession();
        if (!session.isOpened()) {
            FacebookAuth.showError(request, 8);
        } else if (session.getState() != SessionState.OPENED
                && session.getState() != SessionState.OPENED_TOKEN_UPDATED) {
            request.fail(6, "Session needs to be opened. Current session is: " + session.getState());
        } else {
            MainActivity.instance.runOnUiThread(new MeRequestTask(session, request));
        }
    }

    /**
     * Same session checks as requestMe; FqlQueryTask takes the query text from
     * request.permissions.
     */
    public static void runFqlQuery(FacebookLoginRequest request) {
        Session session = getSession();
        if (!session.isOpened()) {
            FacebookAuth.showError(request, 8);
        } else if (session.getState() != SessionState.OPENED
                && session.getState() != SessionState.OPENED_TOKEN_UPDATED) {
            request.fail(6, "Session needs to be opened. Current session is: " + session.getState());
        } else {
            MainActivity.instance.runOnUiThread(new FqlQueryTask(session, request));
        }
    }

    /**
     * Only checks that the session is open, then copies the request's fields into dialog
     * parameters. The last two entries are added only when their fields are non-null, and the
     * dialog runs on the UI thread through FeedDialogTask.
     */
    public static void publishFeed(FacebookShareRequest request) {
        Session session = getSession();
        if (!session.isOpened()) {
            FacebookAuth.showError(request, 8);
        } else {
            Bundle params = new Bundle();
            params.putString("link", request.caption);
            params.putString("name", request.link);
            params.putString("picture", request.title);

            if (request.imageUrl != null) {
                params.putString("description", request.imageUrl);
            }
            if (request.description != null) {
                params.putString("caption", request.description);
            }

            MainActivity.instance.runOnUiThread(new FeedDialogTask(session, params, request));
        }
    }

    /**
     * Returns the active session if one exists and is not closed. Otherwise it builds a session
     * with the application id given here and makes it active, so callers never get null.
     */
    static Session getSession() {
        Session session = Session.getActiveSession();
        if (session == null || session.isClosed()) {
            session = new Session.Builder(MainActivity.instance)
                    .setApplicationId("YOUR_FACEBOOK_APP_ID").build();
            Session.setActiveSession(session);
        }
        return session;
    }

    /**
     * Passes each activity result to the current session, so the SDK login flow started by
     * openForRead can finish.
     */
    static final class SessionResultForwarder implements ActivityResultListener {
        @Override
        public void onActivityResult(int requestCode, int resultCode,
                                     Intent data) {
            Session session = getSession();
            session.onActivityResult(MainActivity.instance, requestCode,
                    resultCode, data);
        }
    }


    /**
     * Null until the first login, which creates and registers it.
     */
    private static ActivityResultListener sessionListener;

    static final class SessionStatusCallback implements Session.StatusCallback {
        final FacebookFlagRequest userInfo;
        SessionStatusCallback(FacebookFlagRequest userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * An opened session completes the request with the access token, as login does for an
         * already open session. A failed login logs the exception, reports code 1 and logs out, so
         * the next getSession starts fresh. All other states, CLOSED included, only log the state.
         */
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (session.isOpened()) {
                userInfo.client = FacebookAuth.create();
                userInfo.client.errorMessage = session.getAccessToken();
                userInfo.complete();
            } else if (SessionState.CLOSED_LOGIN_FAILED.equals(session.getState())) {
                Log.d("RFLib.Facebook", "" + exception);
                FacebookAuth.showError(userInfo, 1);
                logout();
            } else if (SessionState.CLOSED.equals(session.getState())) {

            }
            Log.d("RFLib.Facebook", "" + state);
        }
    }



    /**
     * Builds a FacebookProfile from the GraphUser using one getter per field, with no null checks.
     */
    private static FacebookProfile toUserInfo(GraphUser user) {
        FacebookProfile info = FacebookProfile.create();

        info.userId = user.getId();
        info.name = user.getName();
        info.email = user.getFirstName();
        info.gender = user.getLastName();
        info.locale = user.getMiddleName();
        info.timezone = user.getUsername();
        info.link = user.getBirthday();
        info.pictureUrl = user.getLink();

        return info;
    }

    static final class MeRequestTask implements Runnable {
        final Session session;
        final FacebookResultRequest listener;

        MeRequestTask(Session session, FacebookResultRequest listener) {
            this.session = session;
            this.listener = listener;
        }

        /**
         * Runs on the UI thread through runOnUiThread; the SDK request is asynchronous, and
         * MeRequestCallback receives the result.
         */
        public void run()
        {
            Request.executeMeRequestAsync(session, new MeRequestCallback(this));
        }

        static class MeRequestCallback implements Request.GraphUserCallback {
            final MeRequestTask owner;
            MeRequestCallback(MeRequestTask owner) {
                this.owner = owner;
            }

            @Override
            public void onCompleted(GraphUser user, Response response) {
                // Code 8 is the same code the helper reports for a session that is not open; any
                // other error gives code 3.
                if (user == null) {
                    // 190: the access token is invalid or expired
                    if (response.getError().getErrorCode() == 190) {
                        FacebookAuth.showError(owner.listener, 8);
                    } else {
                        FacebookAuth.showError(owner.listener, 3);
                    }
                } else {
                    // The request's listener field receives the profile before complete is called.
                    owner.listener.listener = toUserInfo(user);
                    owner.listener.complete();
                }
            }
        }
    }

    static final class FqlQueryTask implements Runnable {
        final Session session;
        final FacebookLoginRequest listener;

        FqlQueryTask(Session session, final FacebookLoginRequest listener) {
            this.session = session;
            this.listener = listener;
        }

        /**
         * Builds a Graph path request to "fql", puts the query from listener.permissions in the
         * "q" parameter, and sends it asynchronously.
         */
        public void run()
        {
            Request request = Request.newGraphPathRequest(session, "fql", new FqlResultCallback(this));

            Bundle params = request.getParameters();
            params.putString("q", listener.permissions);
            request.executeAsync();
        }

        static class FqlResultCallback implements Request.Callback {
            final FqlQueryTask owner;
            FqlResultCallback(FqlQueryTask owner) {
                this.owner = owner;
            }

            /**
             * Error 190 gives showError code 8, and other errors fail with code 6 and the SDK
             * message. On success, the "data" array becomes lookup, a HandleList sized to the row
             * count that holds one SettingsStore per row. Each key of a row object is stored with
             * its string value through put(value, key). Example: data [{"uid":"1"},{"uid":"2"}]
             * gives two stores with one entry each.
             */
            @Override
            public void onCompleted(Response response) {
                FacebookRequestError error = response.getError();

                if (error != null) {
                    if (response.getError().getErrorCode() == 190) {
                        FacebookAuth.showError(owner.listener, 8);
                    } else {
                        owner.listener.fail(6, error.getErrorMessage());
                    }
                } else {
                    try {
                        JSONArray array = (JSONArray) response.getGraphObject().getProperty("data");
                        owner.listener.lookup = HandleList.create(array.length());

                        for (int i = 0; i < array.length(); i++) {
                            SettingsStore store = SettingsStore.create();
                            // The store is added before it is filled, so a JSONException on this
                            // row leaves a partly filled store in lookup when the request fails
                            // with code 6.
                            owner.listener.lookup.add(store);
                            JSONObject fqlResponse = array.getJSONObject(i);
                            Iterator<String> keys = fqlResponse.keys();

                            while (keys.hasNext()) {
                                String key = keys.next();
                                store.put(fqlResponse.getString(key), key);
                            }
                        }
                        owner.listener.complete();
                    } catch (JSONException e) {
                        owner.listener.fail(6
                                , "JSON parsing FQL result threw exception: " + e.toString());
                    }
                }
            }
        }
    }

    static final class FeedDialogTask implements Runnable {
        final Session session;
        final Bundle params;
        final FacebookShareRequest listener;

        FeedDialogTask(Session session, Bundle params, final FacebookShareRequest listener) {
            this.session = session;
            this.params = params;
            this.listener = listener;
        }

        /**
         * publishFeed posts this task with runOnUiThread, so the dialog is built from the prepared
         * parameters and shown on that thread.
         */
        public void run()
        {
            WebDialog dialog = new WebDialog.FeedDialogBuilder(MainActivity.instance,
                    session,
                    params)
                    .setOnCompleteListener(new FeedDialogListener(this)).build();

            dialog.show();
        }

        static class FeedDialogListener implements WebDialog.OnCompleteListener {
            final FeedDialogTask owner;
            FeedDialogListener(FeedDialogTask owner) {
                this.owner = owner;
            }

            /**
             * An SDK error fails with code 6 and its text. A result with post_id stores the id in
             * text and completes. A result without post_id counts as a cancellation and fails with
             * code 1.
             */
            @Override
            public void onComplete(Bundle values, FacebookException error) {
                if (error != null) {
                    owner.listener.fail(6, "" + error);
                } else {
                    if (values.containsKey("post_id")) {
                        owner.listener.text = values.getString("post_id");
                        owner.listener.complete();
                    } else {
                        owner.listener.fail(1,
                                "Feed Dialog was closed without error, user cancelled.");
                    }
                }
            }
        }
    }

}
