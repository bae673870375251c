/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * hears the achievements that a load returned.
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
    void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
