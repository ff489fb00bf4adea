// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

public final class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
