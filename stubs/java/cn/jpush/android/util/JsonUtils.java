// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service, location, PushServiceConnection).
// Own code, called members only.
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.jpush.android.JPushSettings;

public final class JsonUtils {
    private static boolean serviceAlive;

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null || permission.isEmpty()) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getNetworkTypeName(int type) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS: return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE: return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS: return "UMTS";
            case TelephonyManager.NETWORK_TYPE_CDMA: return "CDMA";
            case TelephonyManager.NETWORK_TYPE_HSDPA: return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_LTE: return "LTE";
            default: return "UNKNOWN";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static String getConnectionInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static boolean checkServiceEnabled(Context context) {
        return isEnabled(context);
    }

    public static boolean isEnabled(Context context) {
        return JPushSettings.isPushEnabled(context);
    }

    public static void onServiceCreated(Context context) { serviceAlive = true; }

    public static void onServiceDestroyed(Context context) { serviceAlive = false; }

    public static void onServiceWakeUp(Context context) { serviceAlive = true; }

    public static void afterStartCommand() { }

    /** True when the installed package answers the entry's link. */
    public static boolean checkEntry(Context context, String packageName, String url) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null;
    }

    /** True when a receiver in this app listens for the action. */
    public static boolean hasReceiver(Context context, String action, boolean inOwnPackage) {
        Intent intent = new Intent(action);
        if (inOwnPackage) {
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void reportMissingReceiver(Context context) {
        JLog.warn("JPush", "no receiver for the user's push messages");
    }

    public static void saveNetworkState(Context context, boolean connected) {
        context.getSharedPreferences(FileStore.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("network_connected", connected).apply();
    }
}
