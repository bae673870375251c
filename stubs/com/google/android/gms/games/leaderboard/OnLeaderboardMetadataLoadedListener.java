/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * hears the leaderboards that a metadata load returned.
 */
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardMetadataLoadedListener {
    void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer buffer);
}
