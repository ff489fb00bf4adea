/*
 * Stand-in for the Sensors Analytics Android SDK (not served by any registry): the members the app
 * calls. Events stay in memory in this process; nothing is sent anywhere.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SensorsDataAPI {
    private static SensorsDataAPI sInstance;
    private final List<JSONObject> mEvents = new ArrayList<>();
    private final Map<String, long[]> mTimers = new HashMap<>();
    private final Map<String, TimeUnit> mTimerUnits = new HashMap<>();
    private String mLoginId;

    private SensorsDataAPI() {
    }

    /**
     * The context is ignored and the single instance is made on first use, while the real SDK
     * needs its own start-up call first and otherwise hands back an instance that does nothing.
     */
    public static SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    static synchronized SensorsDataAPI sharedInstance() {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI();
        }
        return sInstance;
    }

    public synchronized void login(String loginId) {
        mLoginId = loginId;
    }

    /**
     * Starts timing eventName; the next track of it carries "event_duration" in that unit.
     */
    public synchronized void trackTimer(String eventName, TimeUnit timeUnit) {
        mTimers.put(eventName, new long[]{System.currentTimeMillis()});
        mTimerUnits.put(eventName, timeUnit);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            JSONObject props = new JSONObject();
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    props.put(key, properties.get(key));
                }
            }
            long[] start = mTimers.remove(eventName);
            if (start != null) {
                long millis = System.currentTimeMillis() - start[0];
                props.put("event_duration", mTimerUnits.remove(eventName).convert(millis, TimeUnit.MILLISECONDS));
            }
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            if (mLoginId != null) {
                event.put("login_id", mLoginId);
            }
            event.put("properties", props);
        } catch (JSONException e) {
            // A property error throws here, while the real SDK catches exceptions inside track and
            // only logs them.
            throw new IllegalArgumentException(e);
        }
        mEvents.add(event);
    }
}
