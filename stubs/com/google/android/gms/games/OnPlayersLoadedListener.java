/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * hears the players that a load returned.
 */
package com.google.android.gms.games;

public interface OnPlayersLoadedListener {
    void onPlayersLoaded(int statusCode, PlayerBuffer buffer);
}
