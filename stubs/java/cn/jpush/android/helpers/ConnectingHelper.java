// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.ConnectionState;

public final class ConnectingHelper {
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    private static boolean stoppedByRegister;

    /** Tells the app's receivers whether the push connection is up. */
    public static void sendConnectionChanged(Context context, ConnectionState state) {
        Intent intent = new Intent(ACTION_CONNECTION_CHANGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CONNECTION_CHANGE, state == ConnectionState.CONNECTED);
        context.sendBroadcast(intent);
    }

    public static short getIMLoginFlag() { return 0; }

    public static boolean isServiceStopedByRegister() { return stoppedByRegister; }
}
