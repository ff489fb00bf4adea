// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.JPushSettings;

public final class ServiceInterface {
    private static boolean serviceStarted;

    /** Starts the push service after the delay. */
    public static void startDelayed(final Context context, int delayMillis) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(() -> start(app, null), delayMillis);
    }

    private static void start(Context context, String action) {
        Intent intent = new Intent(context, PushService.class);
        if (action != null) {
            intent.setAction(action);
        }
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            serviceStarted = false;
        }
    }

    public static void onEntryChanged(Context context, String id) { }

    public static void handleAction(Context context) { start(context.getApplicationContext(), null); }

    public static boolean isPushStopped(Context context) { return JPushSettings.getStoppedFlag(context) > 0; }

    public static boolean isServiceStopped(Context context) { return !serviceStarted; }

    public static void setServiceStarted(Context context, boolean started) { serviceStarted = started; }

    public static void onNetworkConnected(Context context) {
        if (!isPushStopped(context)) {
            start(context.getApplicationContext(), null);
        }
    }

    public static void onNetworkDisconnected(Context context) { }
}
