/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * an achievement as the stand-in's server (LocalGamesServer) held it when it was loaded. The
 * stand-in has no images, so both image URIs are null.
 */
package com.google.android.gms.games.achievement;

import android.net.Uri;

public class Achievement {

    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String achievementId;
    private final String name;
    private final String description;
    private final int type;
    private final int state;
    private final int currentSteps;
    private final int totalSteps;
    private final long lastUpdatedTimestamp;

    public Achievement(String achievementId, String name, String description, int type, int state,
                       int currentSteps, int totalSteps, long lastUpdatedTimestamp) {
        this.achievementId = achievementId;
        this.name = name;
        this.description = description;
        this.type = type;
        this.state = state;
        this.currentSteps = currentSteps;
        this.totalSteps = totalSteps;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /** Only meaningful for incremental achievements. */
    public int getCurrentSteps() {
        return currentSteps;
    }

    /** Only meaningful for incremental achievements. */
    public int getTotalSteps() {
        return totalSteps;
    }

    public long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    /**
     * Both image URIs are always null here; the library returns the achievement's revealed and
     * unlocked image URIs.
     */
    public Uri getRevealedImageUri() {
        return null;
    }

    public Uri getUnlockedImageUri() {
        return null;
    }
}
