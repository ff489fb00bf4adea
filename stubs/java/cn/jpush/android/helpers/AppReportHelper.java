// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.helpers;

import android.content.Context;

public final class AppReportHelper {
    /** Records the time of the installed-app report; the stand-in sends no list anywhere. */
    public static void report(Context context, boolean force, String appKey, boolean debug, boolean debugFlag) {
        context.getSharedPreferences("jpush_settings", Context.MODE_PRIVATE).edit()
                .putLong("app_reported", System.currentTimeMillis()).apply();
    }
}
