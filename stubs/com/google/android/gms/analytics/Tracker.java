// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), served here only
// for androidx; the analytics service is not rebuilt: each hit is written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "GoogleAnalytics";

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, hit.get(HitBuilders.CATEGORY) + ". " + hit.get(HitBuilders.ACTION));
    }
}
