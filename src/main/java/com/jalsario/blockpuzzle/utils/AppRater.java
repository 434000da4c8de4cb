/*
 * Decides after each finished level whether to show a rate-us dialog. Its state lives in a private
 * "app_rater" preference file: the highest level seen, a played-games count, the current interval
 * and a pending-show flag. levelCompleted hands control back through the listener, either at once
 * or from the dialog's yes and no handlers. Once the user taps yes, the "dontshowagain" flag turns
 * off the whole check.
 */
package com.jalsario.blockpuzzle.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.jalsario.blockpuzzle.dialog.DialogRateUs;

public class AppRater {
    private static final String APP_RATER = "app_rater";
    private static final String SHOW_INTERVAL = "show_interval";
    private static final String PLAYED_GAMES_COUNT = "played_games_count";
    private static final String CAN_SHOW_DIALOG = "can_show_dialog";
    private static final String MAX_LEVEL_NUMBER = "max_level_number";

    /**
     * SHOW_FIRST_RATE_US_DIALOG is used both as the minimum max level and as the first interval;
     * later intervals use SHOW_RATE_US_DIALOG_INTERVAL.
     */
    private static final int SHOW_RATE_US_DIALOG_INTERVAL = 25;
    private static final int SHOW_FIRST_RATE_US_DIALOG = 20;

    @SuppressLint("ApplySharedPref")
    public static void levelCompleted(final Context context, int level, boolean levelWon, View.OnClickListener listener) {
        final SharedPreferences prefs = context.getSharedPreferences(APP_RATER, Context.MODE_PRIVATE);

        // Check if the user doesn't want to get reminders
        if (prefs.getBoolean("dontshowagain", false)) {
            // A null view is passed here and on the skip and no paths; only the yes path passes a
            // non-null view, so listeners can tell a yes apart.
            listener.onClick(null);
            return;
        }

        // The stored maximum defaults to 1 and only grows, so replaying lower levels keeps it.
        int maxLevel = prefs.getInt(MAX_LEVEL_NUMBER, 1);
        int currentMaxLevel;
        if (level > maxLevel) {
            prefs.edit().putInt(MAX_LEVEL_NUMBER, level).apply();
            currentMaxLevel = level;
        } else {
            currentMaxLevel = maxLevel;
        }

        // Because of short-circuiting, the games count is only bumped once the max level is at
        // least 20. For example, the first such game gives a count of 1, and 1 % 20 == 1, so the
        // flag is set and the interval becomes 25; after that, counts 26, 51 and so on set it
        // again.
        int showInterval = prefs.getInt(SHOW_INTERVAL, SHOW_FIRST_RATE_US_DIALOG);

        // Allow the dialog once per interval of played games after the threshold level is reached
        if (currentMaxLevel >= SHOW_FIRST_RATE_US_DIALOG && incrementAndGetGamesCount(prefs) % showInterval == 1) {
            // commit writes synchronously; the ApplySharedPref lint suppression on this method
            // covers these calls.
            prefs.edit().putBoolean(CAN_SHOW_DIALOG, true).commit();
            prefs.edit().putInt(SHOW_INTERVAL, SHOW_RATE_US_DIALOG_INTERVAL).commit();
        }

        // The pending flag survives lost levels and is consumed by the next won level.
        if (prefs.getBoolean(CAN_SHOW_DIALOG, false) && levelWon) {
            prefs.edit().putBoolean(CAN_SHOW_DIALOG, false).apply();
            showLevelRateDialog(context, prefs, listener);
        } else {
            listener.onClick(null);
        }
    }

    /**
     * context is cast to Activity, so it must be one. If the activity is finishing, no dialog is
     * shown and the listener is not called.
     */
    private static void showLevelRateDialog(Context context, SharedPreferences prefs, View.OnClickListener listener) {
        DialogRateUs dialog = new DialogRateUs(context, new DialogRateUs.RateUsListener() {
            @Override
            public void onYesClick() {
                Analytics.logEvent(Analytics.Category.RATE_US, "Dialog Rate Us YES Click");
                if (prefs != null) {
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                }
                try {
                    // The market scheme opens the store app; if no activity handles it, the web
                    // store page is opened instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                listener.onClick(new View(context));
            }

            @Override
            public void onNoClick() {
                Analytics.logEvent(Analytics.Category.RATE_US, "Dialog Rate Us NO Click");
                listener.onClick(null);
            }
        });
        if (!((Activity) context).isFinishing()) {
            Analytics.logEvent(Analytics.Category.RATE_US, "Rate Us dialog show");
            dialog.show();
        }
    }

    /**
     * Reads, increments and writes back the count. apply updates the in-memory preferences at
     * once, so the next read already sees the new value.
     */
    private static long incrementAndGetGamesCount(SharedPreferences prefs) {
        long gamesCount = prefs.getLong(PLAYED_GAMES_COUNT, 0) + 1;
        prefs.edit().putLong(PLAYED_GAMES_COUNT, gamesCount).apply();
        return gamesCount;
    }
}
