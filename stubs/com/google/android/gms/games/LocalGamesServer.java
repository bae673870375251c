/*
 * Part of the stand-in for Google Play game services (com.google.android.gms.games), which is not
 * used here: the games server that a stand-in GamesClient talks to, kept in this process. It keeps
 * the achievements and scores that it is sent: an unlock of an achievement it does not know yet
 * records it as a standard achievement; an increment needs an incremental achievement, defined
 * with defineAchievement. Any leaderboard id is known; the player has rank 1 in every variant of a
 * leaderboard once a score was sent to it. The players are the local player and those added with
 * addPlayer. A test may read and reset all of it.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalGamesServer {

    /** The signed-in player of every stand-in client. */
    public static final String PLAYER_ID = "local-player";
    public static final String PLAYER_NAME = "Local Player";

    private static final Map<String, Record> achievements = new LinkedHashMap<String, Record>();
    private static final Map<String, List<Long>> scores = new LinkedHashMap<String, List<Long>>();
    private static final Map<String, Player> players = new LinkedHashMap<String, Player>();

    static {
        reset();
    }

    private LocalGamesServer() {
    }

    /** Forgets all achievements, scores and added players. */
    public static synchronized void reset() {
        achievements.clear();
        scores.clear();
        players.clear();
        players.put(PLAYER_ID, new Player(PLAYER_ID, PLAYER_NAME));
    }

    /** A hidden achievement; totalSteps above 0 makes it incremental, else standard. */
    public static synchronized void defineAchievement(String id, String name, String description, int totalSteps) {
        Record record = new Record(id, name, description, totalSteps > 0 ? Achievement.TYPE_INCREMENTAL : Achievement.TYPE_STANDARD, totalSteps);
        achievements.put(id, record);
    }

    public static synchronized void addPlayer(String id, String displayName) {
        players.put(id, new Player(id, displayName));
    }

    public static synchronized boolean isUnlocked(String achievementId) {
        Record record = achievements.get(achievementId);
        return record != null && record.state == Achievement.STATE_UNLOCKED;
    }

    public static synchronized int getCurrentSteps(String achievementId) {
        Record record = achievements.get(achievementId);
        return record == null ? 0 : record.currentSteps;
    }

    /** The scores sent to a leaderboard, in sending order. */
    public static synchronized List<Long> getScores(String leaderboardId) {
        List<Long> sent = scores.get(leaderboardId);
        return sent == null ? new ArrayList<Long>() : new ArrayList<Long>(sent);
    }

    static synchronized int unlock(String achievementId) {
        Record record = achievements.get(achievementId);
        if (record == null) {
            record = new Record(achievementId, achievementId, "", Achievement.TYPE_STANDARD, 0);
            achievements.put(achievementId, record);
        }
        record.currentSteps = record.totalSteps;
        record.state = Achievement.STATE_UNLOCKED;
        record.lastUpdated = System.currentTimeMillis();
        return GamesClient.STATUS_OK;
    }

    static synchronized int increment(String achievementId, int steps) {
        Record record = achievements.get(achievementId);
        if (record == null || record.type != Achievement.TYPE_INCREMENTAL) {
            return GamesClient.STATUS_INTERNAL_ERROR;
        }
        record.currentSteps = Math.min(record.totalSteps, record.currentSteps + steps);
        record.state = record.currentSteps >= record.totalSteps ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED;
        record.lastUpdated = System.currentTimeMillis();
        return GamesClient.STATUS_OK;
    }

    static synchronized List<Achievement> loadAchievements() {
        List<Achievement> loaded = new ArrayList<Achievement>();
        for (Record record : achievements.values()) {
            loaded.add(new Achievement(record.id, record.name, record.description, record.type, record.state,
                    record.currentSteps, record.totalSteps, record.lastUpdated));
        }
        return loaded;
    }

    static synchronized int submitScore(String leaderboardId, long score) {
        List<Long> sent = scores.get(leaderboardId);
        if (sent == null) {
            sent = new ArrayList<Long>();
            scores.put(leaderboardId, sent);
        }
        sent.add(score);
        return GamesClient.STATUS_OK;
    }

    static synchronized Leaderboard loadLeaderboard(String leaderboardId) {
        long rank = scores.containsKey(leaderboardId) ? 1 : LeaderboardVariant.NO_PLAYER_RANK;
        ArrayList<LeaderboardVariant> variants = new ArrayList<LeaderboardVariant>();
        int[] collections = { LeaderboardVariant.COLLECTION_PUBLIC, LeaderboardVariant.COLLECTION_SOCIAL };
        int[] spans = { LeaderboardVariant.TIME_SPAN_DAILY, LeaderboardVariant.TIME_SPAN_WEEKLY, LeaderboardVariant.TIME_SPAN_ALL_TIME };
        for (int collection : collections) {
            for (int span : spans) {
                variants.add(new LeaderboardVariant(collection, span, rank));
            }
        }
        return new Leaderboard(leaderboardId, leaderboardId, Leaderboard.SCORE_ORDER_LARGER_IS_BETTER, variants);
    }

    /** Null for a player the server does not know. */
    static synchronized Player loadPlayer(String playerId) {
        return players.get(playerId);
    }

    private static final class Record {
        final String id;
        final String name;
        final String description;
        final int type;
        final int totalSteps;
        int currentSteps;
        int state = Achievement.STATE_HIDDEN;
        long lastUpdated;

        Record(String id, String name, String description, int type, int totalSteps) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.type = type;
            this.totalSteps = totalSteps;
        }
    }
}
