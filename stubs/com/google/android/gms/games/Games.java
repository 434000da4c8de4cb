// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which no registry
// here serves; the leaderboard service is not rebuilt: each leaderboard keeps the best score
// submitted to it, in preferences.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity);
    }
}
