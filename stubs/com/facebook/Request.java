/*
 * Stand-in for the Facebook Android SDK 3 (com.facebook), which is not used here: a Graph API
 * request answered from what the stand-in holds (LocalUser). A session whose token is no longer
 * the cached login gets error 190. "me" answers the local user; "fql" answers, under "data", one
 * row per held friend with the columns that the query in parameter "q" selects (the rest of the
 * query is not evaluated); any other path gets error 100. The answer is posted to the main thread.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class Request {

    private final Session session;
    private final String graphPath;
    private final Callback callback;
    private final Bundle parameters = new Bundle();

    Request(Session session, String graphPath, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(session, graphPath, callback);
    }

    /** The user is null when the request failed; the response then holds the error. */
    public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
        // The SDK's executeMeRequestAsync returns the RequestAsyncTask it starts; this one returns
        // nothing.
        new Request(session, "me", new Callback() {
            public void onCompleted(Response response) {
                callback.onCompleted((GraphUser) response.getGraphObject(), response);
            }
        }).executeAsync();
    }

    /** Parameters added before executeAsync are sent with the request. */
    public final Bundle getParameters() {
        return parameters;
    }

    /**
     * Unlike the SDK, whose executeAsync returns a RequestAsyncTask and does the work off the
     * calling thread, this returns nothing and builds the answer on the calling thread at once, so
     * the session's token is checked now; only the callback waits for the main thread.
     */
    public final void executeAsync() {
        final Response response = answer();
        LocalUser.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private Response answer() {
        if (session == null || !LocalUser.isValid(session.getAccessToken())) {
            return failure(190, "Error validating access token: the session is not open.");
        }
        if ("me".equals(graphPath)) {
            return new Response(new GraphUser(LocalUser.user), null);
        }
        if ("fql".equals(graphPath)) {
            return answerQuery(parameters.getString("q"));
        }
        return failure(100, "Unknown path: " + graphPath);
    }

    private Response answerQuery(String query) {
        String lower = query == null ? "" : query.toLowerCase(Locale.US);
        int select = lower.indexOf("select ");
        int from = lower.indexOf(" from ");
        if (select < 0 || from < select) {
            return failure(601, "Parser error: the query has no SELECT ... FROM.");
        }
        String[] columns = query.substring(select + 7, from).split(",");
        try {
            JSONArray rows = new JSONArray();
            for (int i = 0; i < LocalUser.friends.length(); i++) {
                JSONObject friend = LocalUser.friends.getJSONObject(i);
                JSONObject row = new JSONObject();
                for (String column : columns) {
                    String name = column.trim();
                    if (friend.has(name)) {
                        row.put(name, friend.get(name));
                    }
                }
                rows.put(row);
            }
            JSONObject result = new JSONObject();
            result.put("data", rows);
            return new Response(new GraphObject(result), null);
        } catch (JSONException e) {
            return failure(1, e.toString());
        }
    }

    private static Response failure(int code, String message) {
        return new Response(null, new FacebookRequestError(code, message));
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
