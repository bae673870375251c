/*
 * Connects static game requests to the Play Games client. Each public static request method checks
 * sign-in, stores its request object in a static slot for that kind, and starts an asynchronous
 * client call with the single instance as listener; the matching callback fills the request's
 * result fields and completes or fails it. connect must run first: it creates the singleton,
 * registers it for activity results, and builds and connects the client. Loaded achievements are
 * cached in a static array that increment and load requests share, and a successful achievement
 * update clears it. The to* helpers turn Play Games constants into small integer codes.
 */
package com.teltatra.rfnative.games;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.teltatra.collections.EffectList;
import com.teltatra.gameservices.ScoreEntry;
import com.teltatra.gameservices.ScoreLayout;
import com.teltatra.gameservices.ScoreSubmitter;
import com.teltatra.gameservices.request.PlatformLabelRequest;
import com.teltatra.gameservices.request.PlatformPlayerRequest;
import com.teltatra.gameservices.request.PlatformRatingRequest;
import com.teltatra.gameservices.request.PlatformRequest;
import com.teltatra.gameservices.request.PlatformScoreRequest;
import com.teltatra.gameservices.request.PlatformStoreRequest;
import com.teltatra.gameservices.request.PlatformTextRequest;
import com.teltatra.gameservices.request.PlatformUrlRequest;
import com.teltatra.rfnative.ActivityLifecycleListener;
import com.teltatra.rfnative.MainActivity;

import java.util.ArrayList;

public class GameServices
    implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
               OnPlayersLoadedListener, OnAchievementUpdatedListener, OnAchievementsLoadedListener, 
               OnLeaderboardMetadataLoadedListener, OnScoreSubmittedListener, ActivityLifecycleListener
{

    static PlatformStoreRequest playersRequest;
    static PlatformUrlRequest playerRequest;
    
    static PlatformScoreRequest scoreRequest;
    static PlatformRatingRequest achievementIncrementRequest;
    /**
     * Cache of the last loaded achievements; null means the next increment or load request has to
     * fetch the list first.
     */
    private static Achievement[] achievements;
    /**
     * Set only once the increment for achievementIncrementRequest has gone out, so
     * onAchievementUpdated can tell a sent increment from one still waiting for the achievement
     * list.
     */
    private static boolean achievementIncrementSent;

    static PlatformLabelRequest leaderboardRequest;
    static PlatformTextRequest achievementLoadRequest;
    static PlatformPlayerRequest achievementUnlockRequest;

    /**
     * Completed or failed by onConnected, onConnectionFailed and onActivityResult; each connect
     * call overwrites it.
     */
    static PlatformRequest connectCallback;
    
    private GamesClient client = null;
    /**
     * Created by connect; isSignedIn sets it back to null on a SecurityException, so the next
     * connect builds a new client.
     */
    private static GameServices instance;
    
    /**
     * Being connected is not enough: the current player id is requested as well, and a
     * SecurityException counts as not signed in and drops the instance.
     */
    public static boolean isSignedIn() {
        boolean connected = false;
        if(instance != null) {
            if(instance.client.isConnected()) {
                try {
                    instance.client.getCurrentPlayerId();
                    connected = true;
                }
                catch(SecurityException exception) {
                    instance = null;
                }
            }
        }
        return connected;
    }

    @Override
    public void onCreate(Activity activity) {}
    
    @Override
    public void onActivityResult(Activity activity, int req, int response, Intent data) {
        // Only the resolution code 9200 is handled, so results from the viewers opened with code 0
        // are ignored. RESULT_OK retries connect, which ends in onConnected or onConnectionFailed
        // again.
        switch(req) {
        case 9200:
            if(response == Activity.RESULT_OK) {
                client.connect();
            }
            else {
                connectCallback.fail(response, "Connection failed.");
            }
        }
    }
    
    @Override
    public void onStart(Activity activity) {}
    
    @Override
    public void onResume(Activity activity) {}
    
    @Override
    public void onPause(Activity activity) {}
    
    @Override
    public void onStop(Activity activity) {}
    
    @Override
    public void onDestroy(Activity activity) {}
    
    @Override
    public void onBackPressed(Activity activity) {}
    
    /**
     * Looks up the cached achievement whose id hash equals the hash of the request's playerName;
     * ending with i == length means no match. Requires achievements to be loaded.
     */
    static void applyAchievementIncrement() {
        int i;
        for(i = 0; i < achievements.length; ++i) {
            if(achievements[i].getAchievementId().hashCode() == achievementIncrementRequest.playerName.hashCode()) {
                break;
            }
        }
        if(i == achievements.length) {
            // We could not find the achievement, error.
            achievementIncrementRequest.fail(0, "Could not find achievement.");
            achievementIncrementRequest = null;
        }
        else {
            // Set before sending so that onAchievementUpdated treats this request as in flight.
            achievementIncrementSent = true;
            // The step count is the rating scaled by the total steps and truncated: a rating of
            // 0.25 on a 20-step achievement sends (int)5.0 = 5 steps.
            instance.client.incrementAchievementImmediate(instance,
                                                          achievementIncrementRequest.playerName,
                                                          (int)(achievementIncrementRequest.rating * achievements[i].getTotalSteps()));
        }
    }

    /**
     * Copies the achievement's fields into the gameservices.GameServices slots. Null image URIs become "".
     * The request slot is cleared whether it completes or fails.
     */
    static void applyAchievementLoad() {
        int i;
        for(i = 0; i < achievements.length; ++i) {
            // Same hash-code lookup as applyAchievementIncrement, keyed by the request's text.
            if(achievements[i].getAchievementId().hashCode() == achievementLoadRequest.text.hashCode()) {
                break;
            }
        }
        if(i == achievements.length) {
            // We could not find the achievement, error.
            achievementLoadRequest.fail(0, "Could not find achievement.");
            achievementLoadRequest = null;
        }
        else {
            com.teltatra.gameservices.GameServices data = com.teltatra.gameservices.GameServices.create();
            // The result slots hold other content than their names suggest: id and type get the
            // revealed and unlocked image URIs, appId the achievement id, count and offset the
            // current and total steps, appSecret the name, name the description, limit the state,
            // page the type and ratio the last-update timestamp.
            data.id = achievements[i].getRevealedImageUri() == null ? "" : achievements[i].getRevealedImageUri().toString();
            data.type = achievements[i].getUnlockedImageUri() == null ? "" : achievements[i].getUnlockedImageUri().toString();
            data.appId = achievements[i].getAchievementId();
            data.count = achievements[i].getCurrentSteps();
            data.offset = achievements[i].getTotalSteps();
            data.appSecret = achievements[i].getName();
            data.name = achievements[i].getDescription();
            data.limit = toAchievementState(achievements[i].getState());
            data.page = toAchievementType(achievements[i].getType());
            data.ratio = achievements[i].getLastUpdatedTimestamp();

            achievementLoadRequest.client = data;
            achievementLoadRequest.complete();
            achievementLoadRequest = null;
        }
    }

    /**
     * Each kind of request has a single static slot, so a new call replaces a request that has not
     * had its callback yet. Client setup runs only when no instance exists; otherwise the stored
     * callback is replaced and the existing client is reused.
     */
    public static void connect(PlatformRequest request) {
        connectCallback = request;
        if(instance == null) {
            // Checks if google play services is installed and available on this device.
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.instance.getApplicationContext());
            // Service is probably disabled or needs to be updated.
            if(errorCode == ConnectionResult.SERVICE_MISSING ||
               errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
               errorCode == ConnectionResult.SERVICE_DISABLED)
            {
                // The resolution intent is sent with code 9201, which onActivityResult does not
                // match. Setup then goes on right away without waiting for the user.
                PendingIntent pending = GooglePlayServicesUtil.getErrorPendingIntent(errorCode, MainActivity.instance, 9201);
                try {
                    pending.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                    request.fail(errorCode, "GooglePlayServices is not available");
                    return;
                }
            }

            String [] scopes = new String[] { Scopes.GAMES };

            // The instance exists before the builder runs because it is both the connection
            // listener and the failure listener; addListener makes it receive onActivityResult.
            instance = new GameServices();

            MainActivity.instance.addListener(instance);

            // Play Games popups are shown at the top center, over the game view.
            instance.client = new GamesClient.Builder(MainActivity.instance.getApplicationContext(),
                                                      instance, instance)
                    .setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setScopes(scopes)
                    .setViewForPopups(MainActivity.instance.gameView)
                    .create();
            instance.client.connect();
        }
        else if(instance.client.isConnected()) {
            request.complete();
        }
        else {
            // An existing but disconnected client reconnects; the outcome reaches the
            // connectCallback just stored.
            instance.client.connect();
        }
    }

    public static void loadAchievements(PlatformTextRequest request) {
        if(!isSignedIn()) {
            request.fail(0, "Not connected or signed in to google game services");
        }
        else {
            achievementLoadRequest = request;
            // With a cached list the request is answered synchronously; otherwise
            // onAchievementsLoaded serves it once the list arrives.
            if(achievements == null) {
                instance.client.loadAchievements(instance, true);
            }
            else {
                applyAchievementLoad();
            }
        }
    }
    
    public static void loadLeaderboardMetadata(PlatformLabelRequest request) {
        if(!isSignedIn()) {
            request.fail(0, "Not connected or signed in to google game services");
        }
        else {
            leaderboardRequest = request;
            // label is passed as the leaderboard id. Only the first loaded entry is reported.
            instance.client.loadLeaderboardMetadata(instance, request.label);
        }
    }

    public static void loadPlayer(PlatformUrlRequest request) {
        if(!isSignedIn()) {
            request.fail(0, "Not connected or signed in to google game services");
        }
        else {
            playerRequest = request;
            // request.url holds the player id, which onPlayersLoaded compares to tell this single
            // load apart from a batch.
            instance.client.loadPlayer(instance, request.url);
        }
    }
    
    /**
     * Players are loaded one at a time: this starts with the first id in store, and
     * onPlayersLoaded asks for each next id until every one has answered.
     */
    public static void loadPlayers(PlatformStoreRequest request) {
        if(!isSignedIn()) {
            request.fail(0, "Not connected or signed in to google game services");
        }
        else {
            playersRequest = request;
            instance.client.loadPlayer(instance, request.store.get(0));
        }
    }
    
    public static void submitScore(PlatformScoreRequest request) {
        if(!isSignedIn()) {
            request.fail(0, "Not connected or signed in to google game services");
        }
        else {
            scoreRequest = request;
            // request.name is the leaderboard id; onScoreSubmitted reports the outcome.
            instance.client.submitScoreImmediate(instance, request.name, request.score);
        }
    }
    
    public static void unlockAchievement(PlatformPlayerRequest request) {
        if(!isSignedIn()) {
            request.fail(0, "Not connected or signed in to google game services");
        }
        else {
            achievementUnlockRequest = request;
            // playerId carries the achievement id to unlock.
            instance.client.unlockAchievementImmediate(instance, request.playerId);
        }
    }
    
    public static void incrementAchievement(PlatformRatingRequest request) {
        if(!isSignedIn()) {
            request.fail(0, "Not connected or signed in to google game services");
        }
        else {
            achievementIncrementRequest = request;
            // Reset so an update callback that arrives before this request is sent does not
            // complete it.
            achievementIncrementSent = false;
            if(achievements == null) {
                instance.client.loadAchievements(instance, true);
            }
            else {
                applyAchievementIncrement();
            }
        }
    }
    
    public static void showAchievements() {
        if(isSignedIn()) {
            // Request code 0 is not handled in onActivityResult, so closing the viewer reports
            // nothing.
            MainActivity.instance.startActivityForResult(instance.client.getAchievementsIntent(), 0);
        }
    }
    
    public static void showLeaderboards() {
        if(isSignedIn()) {
            MainActivity.instance.startActivityForResult(instance.client.getAllLeaderboardsIntent(), 0);
        }
    }
    
    @Override
    public void onAchievementUpdated(int status, String id) {
        // Unlock and increment report through this same callback, so every sent request of
        // either kind gets this status.
        if(status == GamesClient.STATUS_OK) {
            if(achievementUnlockRequest != null) {
                achievementUnlockRequest.complete();
            }
            
            if(achievementIncrementRequest != null && achievementIncrementSent) {
                achievementIncrementRequest.complete();
            }
            // Dropping the cache makes the next increment or load fetch fresh step counts.
            achievements = null;
        }
        else {
            if(achievementUnlockRequest != null) {
                achievementUnlockRequest.fail(status, "Could not unlock achievement.");
            }
            
            if(achievementIncrementRequest != null && achievementIncrementSent) {
                achievementIncrementRequest.fail(status, "Could not update achievement.");
            }
        }
        // An increment still waiting for the achievement list keeps its slot; only a sent one is
        // cleared. The unlock slot is cleared in every case.
        if(achievementIncrementSent) {
            achievementIncrementRequest = null;
            achievementIncrementSent = false;
        }
        achievementUnlockRequest = null;
    }
    
    @Override
    public void onAchievementsLoaded(int status, AchievementBuffer buffer) {
        if(status == GamesClient.STATUS_OK) {
            // Buffer entries are copied into a plain array so later requests can use them after
            // this callback.
            achievements = new Achievement[buffer.getCount()];
            for(int i = 0; i < achievements.length; ++i) {
                achievements[i] = buffer.get(i);
            }
            
            // Both kinds of pending request are served from the same freshly loaded list, the
            // increment first.
            if(achievementIncrementRequest != null) {
                applyAchievementIncrement();
            }
            if(achievementLoadRequest != null) {
                applyAchievementLoad();
            }
        }
        else {
            if(achievementLoadRequest != null) {
                achievementLoadRequest.fail(status, "Failed to retrieve achievement");
            }
            if(achievementIncrementRequest != null) {
                achievementIncrementRequest.fail(status, "Failed to retrieve achievement");
            }
            achievementLoadRequest = null;
            achievementIncrementRequest = null;
        }
    }
    
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("GoogleGames", "Connected");
        connectCallback.complete();
    }
    
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("GoogleGames", "Connection Failed:");
        Log.d("GoogleGames", "\t- code: " + connectionResult.getErrorCode());
        Log.d("GoogleGames", "\t- resolvable: " + connectionResult.hasResolution());
        Log.d("GoogleGames", "\t- details: " + connectionResult.toString());
        // Without a resolution there is nothing to show the user, so the stored connect request
        // fails at once.
        if(!connectionResult.hasResolution()) {
            connectCallback.fail(connectionResult.getErrorCode(), "Connection failed.");
            return;
        }
        try {
            // The outcome arrives in onActivityResult under code 9200. If the resolution cannot be
            // sent, the stored connect request fails.
            connectionResult.startResolutionForResult(MainActivity.instance, 9200);
        } catch (IntentSender.SendIntentException e) {
            connectCallback.fail(connectionResult.getErrorCode(), "Connection failed.");
        }
    }
    
    @Override
    public void onDisconnected() {
        Log.d("GoogleGames", "Disconnected");
    }
    
    @Override
    public void onLeaderboardMetadataLoaded(int status, LeaderboardBuffer buffer) {
        if(status == GamesClient.STATUS_OK) {
            // Only the first entry in the buffer is reported.
            Leaderboard leaderboad = buffer.get(0);
            ScoreSubmitter data = ScoreSubmitter.create();
            data.description = leaderboad.getDisplayName();
            data.id = leaderboad.getLeaderboardId();
            data.count = toScoreOrder(leaderboad.getScoreOrder());
            data.name = leaderboad.getIconImageUri() == null ? "" : leaderboad.getIconImageUri().toString();
            ArrayList<LeaderboardVariant> variants = leaderboad.getVariants();
            // One ScoreLayout per variant: left is the collection code, top and right both hold
            // the player's rank cast to int, and bottom is the time span code.
            data.entries = new ScoreLayout[variants.size()];
            for(int i = 0; i < variants.size(); ++i) {
                data.entries[i] = ScoreLayout.create();
                data.entries[i].left = toCollection(variants.get(i).getCollection());
                data.entries[i].top = (int)variants.get(i).getPlayerRank();
                data.entries[i].right = (int)variants.get(i).getPlayerRank();
                data.entries[i].bottom = toTimeSpan(variants.get(i).getTimeSpan());
            }
            leaderboardRequest.channel = data;
            leaderboardRequest.complete();
        }
        else {
            leaderboardRequest.fail(status, "Failed to load leaderboard");
        }
    }
    
    @Override
    public void onPlayersLoaded(int status, PlayerBuffer buffer) {
        if(status == GamesClient.STATUS_OK) {
            // Only the first player in the buffer is used.
            Player p = buffer.get(0);
            ScoreEntry data = ScoreEntry.create();
            // name and iconUrl get the icon and hi-res URIs (empty when null); locked and hidden
            // record whether each image exists; url is the player id.
            data.name = p.getIconImageUri() == null ? "" : p.getIconImageUri().toString();
            data.iconUrl = p.getHiResImageUri() == null ? "" : p.getHiResImageUri().toString();
            data.locked = p.hasIconImage();
            data.hidden = p.hasHiResImage();
            data.url = p.getPlayerId();
            data.description = p.getDisplayName();
            // A pending playerRequest whose id this is means a single-player load. Otherwise the
            // result belongs to the batch in playersRequest.
            if(playerRequest != null && p.getPlayerId().equals(playerRequest.url)) {
                playerRequest.stream = data;
                playerRequest.complete();
                playerRequest = null;
            }
            else {
                // The result list is created once with room for every requested id, and each
                // loaded player is appended. With three ids, after the first result size is 1 and
                // store.get(1) is loaded next; after the third, size equals 3 and the batch
                // completes.
                if(playersRequest.index == null) {
                    playersRequest.index = EffectList.createWithCapacity(playersRequest.store.size);
                }
                playersRequest.index.add(data);
                if(playersRequest.index.size == playersRequest.store.size) {
                    playersRequest.complete();
                    playersRequest = null;
                }
                else {
                    // Load the next player in the list.
                    client.loadPlayer(instance, playersRequest.store.get(playersRequest.index.size));
                }
            }
        }
        else {
            // A failure goes to a pending single-player request if there is one, otherwise to the
            // batch.
            if(playerRequest != null) {
                playerRequest.fail(status, "Failed to load player");
                playerRequest = null;
            }
            else {
                playersRequest.fail(status, "Failed to load players");
                playersRequest = null;
            }
        }
    }
    
    @Override
    public void onScoreSubmitted(int status, SubmitScoreResult result) {
        // scoreRequest is not cleared here; it stays in place until the next submitScore replaces
        // it.
        if(status == GamesClient.STATUS_OK) {
            scoreRequest.complete();
        }
        else {
            scoreRequest.fail(status, "Failed to submit score.");
        }
    }
    
    
    /**
     * Public collection maps to 0, any other collection to 1.
     */
    static int toCollection(int collection) {
        if(collection == LeaderboardVariant.COLLECTION_PUBLIC) {
            return 0;
        }
        else {
            return 1;
        }
    }
    
    /**
     * Daily maps to 1, weekly to 2, and any other span to 0.
     */
    static int toTimeSpan(int span) {
        if(span == LeaderboardVariant.TIME_SPAN_DAILY) {
            return 1;
        }
        else if(span == LeaderboardVariant.TIME_SPAN_WEEKLY) {
            return 2;
        }
        else {
            return 0;
        }
    }
    
    /**
     * Smaller-is-better maps to 1, any other order to 0.
     */
    static int toScoreOrder(int order) {
        if(order == Leaderboard.SCORE_ORDER_SMALLER_IS_BETTER) {
            return 1;
        }
        else {
            return 0;
        }
    }

    /**
     * Standard achievements map to 0, any other type to 1.
     */
    static int toAchievementType(int type) {
        if(type == Achievement.TYPE_STANDARD) {
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     * Unlocked maps to 0, revealed to 1, and any other state to 2.
     */
    static int toAchievementState(int state) {
        if(state == Achievement.STATE_UNLOCKED) {
            return 0;
        }
        else if(state == Achievement.STATE_REVEALED) {
            return 1;
        }
        else {
            return 2;
        }
    }
}
