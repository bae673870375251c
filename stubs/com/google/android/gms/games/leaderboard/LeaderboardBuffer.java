/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * the leaderboards of one metadata load.
 */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks getCount and close, unlike the library's buffer.
 */
public class LeaderboardBuffer {

    private final List<Leaderboard> leaderboards;

    public LeaderboardBuffer(List<Leaderboard> leaderboards) {
        this.leaderboards = new ArrayList<Leaderboard>(leaderboards);
    }

    public Leaderboard get(int position) {
        return leaderboards.get(position);
    }
}
