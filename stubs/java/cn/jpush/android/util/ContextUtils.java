// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

import android.content.Context;

public final class ContextUtils {
    static Context appContext;

    /** Keeps the application context for the SDK's later work. */
    public static void prepare(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
