/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * the achievements of one load.
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks close, which releases the library's buffer.
 */
public class AchievementBuffer {

    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<Achievement>(achievements);
    }

    public int getCount() {
        return achievements.size();
    }

    public Achievement get(int position) {
        return achievements.get(position);
    }
}
