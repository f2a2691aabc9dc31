/* Stand-in for Google Play services, a sign-in service that is not rebuilt here (see README.md). */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/** The player's best score on each board, kept in memory. */
public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_TIME_SPAN = "timeSpan";
    /** The time span shown when none is given: all time. */
    public static final int TIME_SPAN_ALL_TIME = 2;

    public static class LoadPlayerScoreResult {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        /** The player's score, or null when the player has none on this board. */
        public LeaderboardScore getScore() {
            return score;
        }
    }

    private final Map<String, Long> scores = new HashMap<>();

    /** Keeps the higher of this score and the board's best so far. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // Lives only in this process's memory; Play Games keeps scores on its servers.
        scores.merge(leaderboardId, score, Math::max);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        // timeSpan and collection are ignored here, so every query gets the all-time best; Play
        // Games answers per span and collection.
        Long best = scores.get(leaderboardId);
        return new PendingResult<>(new LoadPlayerScoreResult(best == null ? null : new LeaderboardScore(best)));
    }

    /** The screen listing all boards. */
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    /** The screen of one board, over all time. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return getLeaderboardIntent(client, leaderboardId, TIME_SPAN_ALL_TIME);
    }

    /** The screen of one board, over the given time span. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan) {
        return new Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                .putExtra(EXTRA_TIME_SPAN, timeSpan);
    }
}
