// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), served here only
// for androidx; the analytics service is not rebuilt: each hit is written to the log.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    static final String CATEGORY = "&ec";
    static final String ACTION = "&ea";

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put(CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put(ACTION, action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
