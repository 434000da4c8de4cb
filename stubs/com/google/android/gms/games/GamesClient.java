// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which no registry
// here serves; the leaderboard service is not rebuilt: each leaderboard keeps the best score
// submitted to it, in preferences.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    /**
     * The stand-in shows no popups, so the view is only accepted.
     */
    public void setViewForPopups(View view) {
    }
}
