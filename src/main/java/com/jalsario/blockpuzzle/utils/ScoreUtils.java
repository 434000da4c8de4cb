/*
 * Keeps the classic mode's best score in default shared preferences, with 0 as the default, and
 * only ever raises it. setBestScore ignores any score that is not above the stored one, so equal,
 * lower or negative values change nothing.
 */
package com.jalsario.blockpuzzle.utils;

import android.preference.PreferenceManager;

import com.jalsario.blockpuzzle.App;

public class ScoreUtils {
    private static final String CLASSIC_BEST_SCORE = "classic_best_score";

    public static int getBestScore() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getInt(CLASSIC_BEST_SCORE, 0);
    }

    public static void setBestScore(int score) {
        if (score > getBestScore()) {
            PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putInt(CLASSIC_BEST_SCORE, score).apply();
        }
    }
}
