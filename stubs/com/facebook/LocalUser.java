/*
 * Part of the stand-in for the Facebook Android SDK 3 (com.facebook), which is not used here: the
 * one local user that the stand-in signs in, and what its requests answer from: the user's graph
 * fields, the friend rows an "fql" query selects from, the access token that the last login cached
 * (kept for this process only) and the stories that feed dialogs posted. A test may read these and
 * add friend rows.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class LocalUser {

    /** The local user's graph fields, answered by the "me" request. */
    public static final JSONObject user = new JSONObject();
    /** The friend rows (JSON objects) that an "fql" query answers from. */
    public static final JSONArray friends = new JSONArray();
    /** The parameters of each story that a feed dialog posted, in posting order. */
    public static final List<Bundle> feed = new ArrayList<Bundle>();

    static {
        try {
            user.put("id", "100000000000001");
            user.put("name", "Local User");
            user.put("first_name", "Local");
            user.put("last_name", "User");
            user.put("username", "local.user");
            user.put("link", "https://www.facebook.com/local.user");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token of the last login, or null when no login is cached or it was cleared. */
    static String cachedToken;
    private static int logins;

    private LocalUser() {
    }

    /** Signs the local user in with a new access token, which is cached. */
    static String logIn() {
        logins++;
        cachedToken = "local-token-" + logins;
        return cachedToken;
    }

    static void clearToken() {
        cachedToken = null;
    }

    /** A token is valid while it is the cached one, so a logout ends every session holding it. */
    static boolean isValid(String token) {
        return token != null && token.equals(cachedToken);
    }

    /** SDK callbacks are delivered on the main thread, after the call that caused them returns. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
