/*
 * Stand-in for the TalkingData analytics SDK's TCAgent (com.tendcloud.tenddata): only the members
 * the app calls. Events are kept in memory in the order they were sent.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {

    private static final List<String[]> sEvents = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        sEvents.add(new String[]{eventId, label});
    }

    /** Recorded (event id, label) pairs, oldest first; the label is null when none was sent. */
    public static synchronized List<String[]> events() {
        return new ArrayList<>(sEvents);
    }
}
