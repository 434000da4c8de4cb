// Stand-in for Crashlytics Answers (com.crashlytics.sdk.android), which no registry here serves:
// the analytics service can't be had, so each event is written to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }
}
