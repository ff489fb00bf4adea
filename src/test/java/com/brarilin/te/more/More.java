/*
 * Shared steps for the more-area tests. start takes the StandIns server, wraps it in MoreEndpoints
 * and loads the start data. login creates an account on the server and restores it into the app
 * from saved preferences. The screen helpers build activities with Robolectric and record their
 * controllers in OPENED, which closeAll walks in @After to pause, stop and destroy each one.
 * Screens must therefore be opened through open or started to be cleaned up. Most helpers idle the
 * main looper after acting, so posted work runs before the caller asserts.
 */
package com.brarilin.te.more;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.google.gson.Gson;
import com.te.iol8.telibrary.core.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.MoreEndpoints;
import stub.server.ServiceState;
import stub.server.StubServer;

/** Shared steps of the area's tests: a logged-in user, the area's server state, screens. */
final class More {
    /**
     * Set by start and used by every helper and test until the next start.
     */
    static StubServer server;
    /**
     * Controllers for the screens opened since the last closeAll.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();
    /**
     * The area's endpoints on the same server, where tests plant articles, favourites and packages
     * and later read them back.
     */
    static MoreEndpoints state;

    /** The stand-ins, and the start data the splash screen loads (languages, settings). */
    static void start() throws Exception {
        server = StandIns.server();
        state = MoreEndpoints.of(server);
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        com.brarilin.te.util.TeInitDataUtil.getInstance().init(app);
        // Polls until the language list exists, so no test runs ahead of the start data.
        await("the start data", () -> app.getLanguageBeanArrayList() != null);
    }

    /**
     * A user with an account on the server and the saved login the app keeps
     * (sp_app_config/user_data), restored into the application as the splash screen does.
     */
    static ServiceState.Account login() {
        // The phone is 139 followed by eight digits: 10000000 plus at most 89999998 gives at most
        // 99999998, so every account gets a new eight-digit tail.
        ServiceState.Account a = server.state().createUser("139" + (10000000 + (int) (Math.random() * 89999999)), "secret");
        a.name = "Mia";
        java.util.Map<String, String> user = new java.util.HashMap<>();
        user.put("userId", a.userId);
        user.put("nickName", a.name);
        user.put("phone", a.phone);
        Context app = RuntimeEnvironment.getApplication();
        // The JSON is written and read back before parsing, so the app's UserBean comes from what
        // is actually stored under sp_app_config/user_data.
        PreferenceHelper.write(app, "sp_app_config", "user_data", new Gson().toJson(user));
        String saved = PreferenceHelper.readString(app, "sp_app_config", "user_data", "");
        ((TeApplication) app).setUserBean(new Gson().fromJson(saved, UserBean.class));
        return a;
    }

    /**
     * With a null bundle, the intent carries no "bundle" extra at all.
     */
    static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (bundle != null) intent.putExtra("bundle", bundle);
        return started(screen, intent);
    }

    /** The screen an intent starts, built as the host builds it, closed after the test. */
    static <T extends Activity> T started(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. The 300 ms idle then lets
        // the screen's first posted work run.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        T activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return activity;
    }

    /**
     * Takes strings in key, value pairs; for example bundle("id", "7", "status", "USED") holds two
     * entries. An odd count fails on the last key.
     */
    static Bundle bundle(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        return b;
    }

    /**
     * LinkedHashMap keeps the parameters in the order they were written.
     */
    static java.util.Map<String, String> params(String... keyValues) {
        java.util.Map<String, String> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return m;
    }

    static void await(String what, java.util.function.BooleanSupplier condition) {
        StandIns.await(what, condition);
    }

    /** Closes the screens a test opened. */
    static void closeAll() {
        // Work the screens have scheduled runs while they are still open, as it would on a device.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        // A screen that finished itself can make these lifecycle calls throw. The exception is
        // ignored so the remaining screens still close.
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
        // Clearing the list means the next test starts with no screens. The final idle runs the
        // callbacks the destruction posted.
        OPENED.clear();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The dialog on top once it shows the view with that id. */
    static Dialog dialogWith(int id) {
        // All three conditions must hold, so a dialog that is not showing yet, or a different
        // dialog without that view, is never returned.
        await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static Dialog dialogShowing() {
        await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        // Fails as an assertion on a missing view instead of a NullPointerException.
        assertNotNull(v);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** Picks the first platform of the share stand-in's list. */
    static void shareToFirstPlatform() {
        // The share choice shows as an AlertDialog list, and item 0 is the first platform.
        android.app.AlertDialog list = (android.app.AlertDialog) dialogShowing();
        shadowOf(list).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row of the list at that position, laid out on a tall screen. */
    static View row(android.support.v7.widget.RecyclerView list, int position) {
        layOut(list);
        // findViewHolderForAdapterPosition finds only rows that are laid out, hence the layout
        // pass first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list laid out on a tall screen. */
    private static void layOut(android.support.v7.widget.RecyclerView list) {
        // Exact specs of 1080 by 20000 px give these short lists room to bind every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    static int count(Activity a, int listId) {
        android.support.v7.widget.RecyclerView list = a.findViewById(listId);
        // Returns -1 when the list or its adapter is missing, which keeps that case apart from an
        // empty list (0).
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A finger pulling the list up past its end. */
    static void pullUp(View refresh, android.support.v7.widget.RecyclerView list) {
        layOut(list);
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y 900 and up at y 300, moving 600 px upward in events 20 ms
        // apart. The refresh container reads this as a pull past the end.
        int[] ys = {900, 850, 700, 400, 300};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == ys.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, action, 200, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private More() {
    }
}
