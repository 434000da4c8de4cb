// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), served here only
// for androidx; the analytics service is not rebuilt: each hit is written to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * configResId names the tracker's settings file; the stand-in sends nowhere, so it needs none.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
