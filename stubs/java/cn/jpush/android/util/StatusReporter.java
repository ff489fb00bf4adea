// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

import android.content.Context;

public final class StatusReporter {
    /** Records when the status was last reported. */
    public static void report(Context context) {
        context.getSharedPreferences(FileStore.PREFS, Context.MODE_PRIVATE).edit()
                .putLong("status_reported", System.currentTimeMillis()).apply();
    }
}
