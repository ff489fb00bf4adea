// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies. Own code, called members only.
package cn.jpush.android;

import android.content.Context;

public final class PushSdk {
    public static String appKey = "";
    public static String packageName;
    public static boolean debugEnabled;
    public static boolean reportEnabled;
    public static RemoteStub serviceStub;

    /** Reads the app's package; the app key is what the app's manifest data gives, or empty. */
    public static boolean init(Context context) {
        if (context == null) {
            return false;
        }
        packageName = context.getPackageName();
        return true;
    }
}
