// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which no registry
// here serves; the leaderboard service is not rebuilt: each leaderboard keeps the best score
// submitted to it, in preferences.
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
}
