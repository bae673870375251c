/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * a leaderboard's metadata as the stand-in's server (LocalGamesServer) answers it. The stand-in
 * has no icons, so the icon URI is null.
 */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import java.util.ArrayList;

public class Leaderboard {

    public static final int SCORE_ORDER_SMALLER_IS_BETTER = 0;
    public static final int SCORE_ORDER_LARGER_IS_BETTER = 1;

    private final String leaderboardId;
    private final String displayName;
    private final int scoreOrder;
    private final ArrayList<LeaderboardVariant> variants;

    public Leaderboard(String leaderboardId, String displayName, int scoreOrder, ArrayList<LeaderboardVariant> variants) {
        this.leaderboardId = leaderboardId;
        this.displayName = displayName;
        this.scoreOrder = scoreOrder;
        this.variants = variants;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getScoreOrder() {
        return scoreOrder;
    }

    /**
     * Always null here; the library returns the leaderboard's icon URI.
     */
    public Uri getIconImageUri() {
        return null;
    }

    public ArrayList<LeaderboardVariant> getVariants() {
        return variants;
    }
}
