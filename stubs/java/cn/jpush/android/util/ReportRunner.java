// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.JPushSettings;

public final class ReportRunner {
    /** Runs the pending reports; the stand-in has no report server, so they are dropped. */
    public static void run(Context context) {
        JPushSettings.setPendingReport(context, false);
    }
}
