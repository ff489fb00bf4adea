// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.service;

public enum ConnectionState {
    CONNECTED, DISCONNECTED;

    /** Whether the device's network is up, as the system last told. */
    public static boolean connected;
}
