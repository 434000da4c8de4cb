// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which no registry
// here serves; the leaderboard service is not rebuilt: each leaderboard keeps the best score
// submitted to it, in preferences.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    private static final String PREFERENCES = "play_games_stand_in";

    private final SharedPreferences preferences;

    LeaderboardsClient(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        if (!preferences.contains(leaderboardId) || score > preferences.getLong(leaderboardId, 0)) {
            preferences.edit().putLong(leaderboardId, score).apply();
        }
    }

    /**
     * The player's best score on the leaderboard; the data is null before any score.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        LeaderboardScore score = preferences.contains(leaderboardId)
                ? new LeaderboardScore(preferences.getLong(leaderboardId, 0)) : null;
        return new Task<>(true, new AnnotatedData<>(score));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(true, new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}
