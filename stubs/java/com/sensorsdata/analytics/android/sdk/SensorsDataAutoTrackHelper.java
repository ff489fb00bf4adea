/*
 * Stand-in for the Sensors Analytics Android SDK (not served by any registry): the auto-track hooks
 * that its Gradle plugin writes into the app's methods. Clicks become "$AppClick" events and shown
 * fragments "$AppViewScreen" events, kept in memory by SensorsDataAPI.
 */
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        trackClick(view, null);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        trackClick(group.findViewById(checkedId), null);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        trackClick(parent, position);
    }

    public static void trackFragmentResume(Object fragment) {
        trackScreen(fragment);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackScreen(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackScreen(fragment);
        }
    }

    /**
     * Empty here, while the real helper tags the fragment's root view so that later clicks can
     * name their fragment.
     */
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    /**
     * Only type, id, screen and position are recorded, while the real SDK also records the view's
     * text as $element_content and skips views set to be ignored.
     */
    private static void trackClick(View view, Integer position) {
        if (view == null) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            props.put("$element_type", view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    props.put("$element_id", view.getResources().getResourceEntryName(view.getId()));
                } catch (android.content.res.Resources.NotFoundException ignored) {
                }
            }
            props.put("$screen_name", view.getContext().getClass().getName());
            if (position != null) {
                props.put("$element_position", position.toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", props);
    }

    private static void trackScreen(Object fragment) {
        JSONObject props = new JSONObject();
        try {
            props.put("$screen_name", fragment.getClass().getName());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance().track("$AppViewScreen", props);
    }
}
