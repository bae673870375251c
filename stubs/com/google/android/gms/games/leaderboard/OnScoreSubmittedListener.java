/*
 * Stand-in for Google Play game services (com.google.android.gms.games), which is not used here:
 * hears the outcome of a score submission.
 */
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener {
    void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
