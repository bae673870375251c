/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * hears the outcome of an unlock or an increment.
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
    void onAchievementUpdated(int statusCode, String achievementId);
}
