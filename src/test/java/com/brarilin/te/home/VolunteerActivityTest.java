/*
 * Robolectric tests of the volunteer list. setUp puts two volunteers into the stub server's home
 * state, one of them with an empty phone number, and tearDown clears that whole list. The first
 * test waits until both rows are laid out and checks that the empty number only shows a toast. It
 * then checks that a valid number is confirmed in a dialog and dialled only after the call
 * permission is requested and granted. row() finds a laid-out row by its name and is also the
 * polling condition for the list to arrive.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;
import com.brarilin.te.business.interpreter.view.VolunteerActivity;
import com.te.iol8.telibrary.core.ShownToasts;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.HomeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class VolunteerActivityTest {
    private HomeEndpoints home;

    @Before
    public void setUp() throws Exception {
        Home.server();
        home = Home.state();
        home.volunteers.add(volunteer("Li Hua", "13800138000"));
        // The empty phone drives the toast path in the first test.
        home.volunteers.add(volunteer("No Number", ""));
    }

    @After
    public void tearDown() {
        home.volunteers.clear();
    }

    @Test
    public void theListFromTheServerAndATapDialsTheVolunteerOnceCallingIsAllowed() {
        VolunteerActivity screen = Robolectric.buildActivity(VolunteerActivity.class).setup().get();
        XRecyclerView list = (XRecyclerView) screen.findViewById(R.id.re_list);
        // Waits for the last row, so both entries have arrived from the server.
        await("the volunteers", () -> row(list, "No Number") != null);

        row(list, "No Number").performClick();
        // The toast text is the one the screen shows for a volunteer whose phone is empty.
        ShownToasts.await("你所拨打的号码为空");

        row(list, "Li Hua").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13800138000", ((TextView) dialog.findViewById(R.id.common_tv_content_top)).getText().toString());
        // The right button confirms the call.
        dialog.findViewById(R.id.common_tv_dialog_right).performClick();
        // Calling is not allowed yet: the app asks, and dials once it is allowed.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer the request itself, so the result callback is invoked by
        // hand with a granted result.
        screen.onRequestPermissionsResult(49, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());
    }

    @Test
    public void theBackArrowClosesTheScreen() {
        VolunteerActivity screen = Robolectric.buildActivity(VolunteerActivity.class).setup().get();
        screen.findViewById(R.id.vounteer_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Runs pending main-thread work and lays the list out at 1080 by 1920 so the RecyclerView
     * creates its row views, then returns the row whose name matches. It returns null when there
     * is none, which await takes as not ready yet; only rows laid out in that height are searched.
     */
    private static View row(XRecyclerView list, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_volunteer_tv_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Builds one volunteer entry in the name and phone form the stub list holds.
     */
    private static Map<String, String> volunteer(String name, String phone) {
        Map<String, String> v = new HashMap<>();
        v.put("name", name);
        v.put("phone", phone);
        return v;
    }
}
