/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * a player known to the stand-in's server (LocalGamesServer). The stand-in has no images, so the
 * image URIs are null and the has-image checks false.
 */
package com.google.android.gms.games;

import android.net.Uri;

public class Player {

    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Always null here; the library returns the player's icon URI when one exists.
     */
    public Uri getIconImageUri() {
        return null;
    }

    public Uri getHiResImageUri() {
        return null;
    }

    public boolean hasIconImage() {
        return false;
    }

    public boolean hasHiResImage() {
        return false;
    }
}
