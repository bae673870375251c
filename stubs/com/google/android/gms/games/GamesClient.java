/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * the games client, signed in as the local player of the stand-in's server (LocalGamesServer),
 * which keeps the achievements and scores it is sent. connect always succeeds. Like the real
 * client it answers on the main thread: every outcome is posted there, after the call that asked
 * for it returns. The achievement and leaderboard screens are not there: their intents name
 * actions that nothing answers. Popups are not shown.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

import java.util.Collections;

/**
 * Unlike the library's class, this one does not implement GooglePlayServicesClient and has no
 * disconnect.
 */
public class GamesClient {

    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.stand_in.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.stand_in.SHOW_LEADERBOARDS";

    private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean connected;

    GamesClient(GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    /** Does nothing while connected. */
    public void connect() {
        if (!connected) {
            connected = true;
            post(new Runnable() {
                public void run() {
                    connectionCallbacks.onConnected(null);
                }
            });
        }
    }

    public void reconnect() {
        if (connected) {
            connected = false;
            post(new Runnable() {
                public void run() {
                    connectionCallbacks.onDisconnected();
                }
            });
        }
        connect();
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentPlayerId() {
        checkConnected();
        return LocalGamesServer.PLAYER_ID;
    }

    /** The stand-in holds everything itself, so forceReload changes nothing. */
    public void loadAchievements(final OnAchievementsLoadedListener listener, boolean forceReload) {
        checkConnected();
        final AchievementBuffer buffer = new AchievementBuffer(LocalGamesServer.loadAchievements());
        post(new Runnable() {
            public void run() {
                listener.onAchievementsLoaded(STATUS_OK, buffer);
            }
        });
    }

    public void loadLeaderboardMetadata(final OnLeaderboardMetadataLoadedListener listener, String leaderboardId) {
        checkConnected();
        final LeaderboardBuffer buffer = new LeaderboardBuffer(
                Collections.singletonList(LocalGamesServer.loadLeaderboard(leaderboardId)));
        post(new Runnable() {
            public void run() {
                listener.onLeaderboardMetadataLoaded(STATUS_OK, buffer);
            }
        });
    }

    /** An unknown player answers STATUS_INTERNAL_ERROR with an empty buffer. */
    public void loadPlayer(final OnPlayersLoadedListener listener, String playerId) {
        checkConnected();
        Player player = LocalGamesServer.loadPlayer(playerId);
        final int status = player == null ? STATUS_INTERNAL_ERROR : STATUS_OK;
        final PlayerBuffer buffer = new PlayerBuffer(player == null
                ? Collections.<Player>emptyList() : Collections.singletonList(player));
        post(new Runnable() {
            public void run() {
                listener.onPlayersLoaded(status, buffer);
            }
        });
    }

    public void submitScoreImmediate(final OnScoreSubmittedListener listener, String leaderboardId, long score) {
        checkConnected();
        final int status = LocalGamesServer.submitScore(leaderboardId, score);
        final SubmitScoreResult result = new SubmitScoreResult(leaderboardId, LocalGamesServer.PLAYER_ID, score);
        post(new Runnable() {
            public void run() {
                listener.onScoreSubmitted(status, result);
            }
        });
    }

    public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId) {
        checkConnected();
        // Always answers STATUS_OK, since the server records an id it does not know; the library
        // answers an unknown achievement with an error status.
        answerUpdate(listener, LocalGamesServer.unlock(achievementId), achievementId);
    }

    public void incrementAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId, int numSteps) {
        checkConnected();
        // A missing or non-incremental achievement gets STATUS_INTERNAL_ERROR, where the library
        // has a separate status code for each case.
        answerUpdate(listener, LocalGamesServer.increment(achievementId, numSteps), achievementId);
    }

    public Intent getAchievementsIntent() {
        checkConnected();
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    public Intent getAllLeaderboardsIntent() {
        checkConnected();
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    private void answerUpdate(final OnAchievementUpdatedListener listener, final int status, final String achievementId) {
        post(new Runnable() {
            public void run() {
                listener.onAchievementUpdated(status, achievementId);
            }
        });
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("GamesClient is not connected yet.");
        }
    }

    private void post(Runnable task) {
        mainThread.post(task);
    }

    public static final class Builder {
        private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;

        /** The stand-in never fails to connect, so the failure listener is not called. */
        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks connectedListener,
                       GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
            this.connectionCallbacks = connectedListener;
        }

        /**
         * Ignored: the library places its achievement popups with this gravity, and this stub
         * shows none.
         */
        public Builder setGravityForPopups(int gravity) {
            return this;
        }

        /**
         * The scopes are ignored, so no consent is asked for.
         */
        public Builder setScopes(String... scopes) {
            return this;
        }

        /**
         * Ignored, as no popups are shown.
         */
        public Builder setViewForPopups(View view) {
            return this;
        }

        public GamesClient create() {
            return new GamesClient(connectionCallbacks);
        }
    }
}
