/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * the record of a submitted score.
 */
package com.google.android.gms.games.leaderboard;

/**
 * One score only; the library reports each time span through getScoreResult.
 */
public class SubmitScoreResult {

    private final String leaderboardId;
    private final String playerId;
    private final long score;

    public SubmitScoreResult(String leaderboardId, String playerId, long score) {
        this.leaderboardId = leaderboardId;
        this.playerId = playerId;
        this.score = score;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public long getScore() {
        return score;
    }
}
