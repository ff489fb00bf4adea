/*
 * Stand-in for the AdHoc A/B-testing SDK's AdhocTracker (com.adhoc.adhocsdk): only the members the
 * app calls. Tracked values are kept in memory; every flag answers the default the caller passes.
 */
package com.adhoc.adhocsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdhocTracker {

    private static final List<Object[]> sEvents = new ArrayList<>();
    private static final ExperimentFlags sFlags = new ExperimentFlags();

    public static synchronized void track(String key, Object value) {
        sEvents.add(new Object[]{key, value});
    }

    public static Integer getFlag(String key, int defaultValue) {
        return sFlags.getIntegerFlag(key, defaultValue);
    }

    public static ExperimentFlags getExperimentFlags(Context context) {
        return sFlags;
    }

    /** Recorded (key, value) pairs, oldest first. */
    public static synchronized List<Object[]> trackedEvents() {
        return new ArrayList<>(sEvents);
    }
}
