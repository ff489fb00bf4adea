// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

import android.content.Context;
import android.os.Build;

public final class InfoCollector {
    /** Collects the device information the SDK reports; kept locally, nothing is sent. */
    public static void collect(Context context) {
        context.getSharedPreferences(FileStore.PREFS, Context.MODE_PRIVATE).edit()
                .putString("device_info", Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT)
                .apply();
    }
}
