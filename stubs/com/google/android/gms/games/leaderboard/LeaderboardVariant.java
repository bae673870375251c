/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * one collection and time span of a leaderboard, with the player's rank in it.
 */
package com.google.android.gms.games.leaderboard;

/**
 * Holds only collection, span and rank; the library's variant also gives the player's score and
 * score count.
 */
public class LeaderboardVariant {

    public static final int COLLECTION_PUBLIC = 0;
    public static final int COLLECTION_SOCIAL = 1;

    public static final int TIME_SPAN_DAILY = 0;
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int TIME_SPAN_ALL_TIME = 2;

    /** The rank of a player who has no score in the variant. */
    public static final long NO_PLAYER_RANK = -1;

    private final int collection;
    private final int timeSpan;
    private final long playerRank;

    public LeaderboardVariant(int collection, int timeSpan, long playerRank) {
        this.collection = collection;
        this.timeSpan = timeSpan;
        this.playerRank = playerRank;
    }

    public int getCollection() {
        return collection;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public long getPlayerRank() {
        return playerRank;
    }
}
