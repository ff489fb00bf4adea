// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

import android.util.Log;

public final class JLog {
    private static final String TAG = "JPush";

    public static void debug() { }
    public static void info() { }
    public static void warn() { }
    public static void error() { }
    public static void verbose() { }

    public static void debug(String tag, String msg) { Log.d(tagOf(tag), String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tagOf(tag), String.valueOf(msg)); }
    public static void warn(String tag, String msg) { Log.w(tagOf(tag), String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tagOf(tag), String.valueOf(msg)); }
    public static void verbose(String tag, String msg) { Log.v(tagOf(tag), String.valueOf(msg)); }

    /** An exception that the caller chose to ignore. */
    public static void logIgnored() { Log.v(TAG, "ignored exception"); }

    /** An operation that failed. */
    public static void logFailure() { Log.w(TAG, "operation failed"); }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }
}
