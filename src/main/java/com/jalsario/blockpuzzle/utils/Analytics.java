/*
 * Sends each analytics event to two services: a Google Analytics tracker that is built on first
 * use and then shared, and an Answers custom event. Callers pass a category from the Category
 * constants and a free-text action. getPackName turns a pack index into a readable label for use
 * in such actions.
 */
package com.jalsario.blockpuzzle.utils;

import android.support.annotation.NonNull;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalsario.blockpuzzle.App;
import com.jalsario.blockpuzzle.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Analytics {
    /**
     * With source retention, the annotation only marks which strings callers should pass as
     * categories and is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {
        String GAME = "Game";
        String RATE_US = "RateUs";
        String ADS = "Ads";
        String DIALOGS = "Dialogs";
        String NOTIFICATIONS = "Notifications";
        String MAIN_SCREEN = "MainScreen";
        String MAP_SCREEN = "MapScreen";
        String PURCHASES = "Purchases";
        String REMINDER = "Reminder";
        String PACK_SCREEN = "PackScreen";
        String GENERAL = "General";
        String PROMO = "Promo";
    }

    private static Tracker tracker;

    /**
     * With no custom event given, the Answers event name joins category and action; for example
     * "Game" and "Start" give "Game. Start".
     */
    public static void logEvent(@Category String category, String action) {
        // Must run before tracker is used, since the field stays null until the first call.
        initGoogleAnalytics();

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        tracker.send(eventBuilder.build());

        CustomEvent customEvent = new CustomEvent(category + ". " + action);
        Answers.getInstance().logCustom(customEvent);
    }

    /**
     * The caller-built custom event goes to Answers unchanged, so its name need not match the
     * category and action sent to Google Analytics.
     */
    public static void logEvent(@Category String category, String action, @NonNull CustomEvent customEvent) {
        initGoogleAnalytics();

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        tracker.send(eventBuilder.build());
        Answers.getInstance().logCustom(customEvent);
    }

    /**
     * Builds the tracker once, from the global_tracker XML config and the application context,
     * with advertising id collection on; later calls reuse the same tracker.
     */
    private static void initGoogleAnalytics() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(App.getInstance());
            tracker = analytics.newTracker(R.xml.global_tracker);
            tracker.enableAdvertisingIdCollection(true);
        }
    }

    /**
     * Indexes 0 to 3 map to pack names; any other index, including a negative one, yields the
     * empty string.
     */
    public static String getPackName(int packIndex) {
        switch (packIndex) {
            case 0:
                return "Relax";
            case 1:
                return "Simple";
            case 2:
                return "Normal";
            case 3:
                return "Hard";
            default:
                return "";
        }
    }
}
