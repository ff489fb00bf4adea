// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only:
// the SDK's settings, kept in the app's shared preferences.
package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;

public final class JPushSettings {
    private static final String PREFS = "jpush_settings";
    private static Long uid = 0L;
    private static int sid;
    private static long heartbeatTag;
    private static String savedAppKey;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Long getUid() { return uid; }

    public static int getSid() { return sid; }

    /** Each heartbeat carries the next tag. */
    public static synchronized long getHeartbeatTag() { return ++heartbeatTag; }

    /** Seconds between heartbeats. */
    public static int getHeartbeatInterval() { return 290; }

    public static int getStoppedFlag(Context context) { return prefs(context).getInt("stopped", 0); }

    public static void setStoppedFlag(Context context, int flag) { prefs(context).edit().putInt("stopped", flag).apply(); }

    public static String getSavedAppKey() { return savedAppKey; }

    public static void resetSavedData() {
        uid = 0L;
        sid = 0;
        heartbeatTag = 0;
        savedAppKey = null;
    }

    public static boolean isStatusReportEnabled() { return true; }

    public static boolean isInfoCollectEnabled() { return false; }

    public static boolean isAppReportEnabled(Context context) { return prefs(context).getBoolean("app_report", false); }

    public static boolean isAppReportDue(Context context) {
        return System.currentTimeMillis() - prefs(context).getLong("app_reported", 0) > 24 * 3600 * 1000L;
    }

    public static boolean hasPendingReport(Context context) { return prefs(context).getBoolean("pending_report", false); }

    public static void setPendingReport(Context context, boolean pending) {
        prefs(context).edit().putBoolean("pending_report", pending).apply();
    }

    public static void setPushTime(Context context, String days, String hours) {
        prefs(context).edit().putString("push_days", days).putString("push_hours", hours).apply();
    }

    public static int getMaxNotificationCount(Context context) { return prefs(context).getInt("max_notifications", 5); }

    public static void setMaxNotificationCount(Context context, int count) {
        prefs(context).edit().putInt("max_notifications", count).apply();
    }

    public static void setDisplayOption(Context context, String option) {
        prefs(context).edit().putString("display_option", option).apply();
    }

    public static void setPushOption(Context context, String option) {
        prefs(context).edit().putString("push_option", option).apply();
    }

    public static boolean isPushEnabled(Context context) { return prefs(context).getBoolean("push_enabled", true); }

    public static void setPushEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("push_enabled", enabled).apply();
    }
}
