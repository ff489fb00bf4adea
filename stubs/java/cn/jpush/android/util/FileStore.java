// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

import android.content.Context;

public final class FileStore {
    static final String PREFS = "jpush_store";

    /** Clears everything the SDK stored for the previous app key. */
    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
