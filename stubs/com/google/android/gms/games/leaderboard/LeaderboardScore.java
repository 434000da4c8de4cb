// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which no registry
// here serves; the leaderboard service is not rebuilt: each leaderboard keeps the best score
// submitted to it, in preferences.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
