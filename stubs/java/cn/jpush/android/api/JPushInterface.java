/*
 * Stand-in for the JPush SDK's public API class JPushInterface (cn.jpush.android.api): only the
 * members the app calls. There is no push service here: a push arriving is the host's broadcast,
 * with the actions and extras below, to the app's receiver. init registers the device with a fresh
 * registration id, which is broadcast to the app as JPush does; local notifications and the alias
 * are kept in memory.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final List<JPushLocalNotification> sLocalNotifications = new ArrayList<>();
    private static String sRegistrationId;
    private static String sAlias;

    public static synchronized void init(Context context) {
        // This stub makes the registration id on the device and broadcasts it at once, while JPush
        // gets it from its server.
        if (sRegistrationId != null) {
            return;
        }
        sRegistrationId = UUID.randomUUID().toString().replace("-", "");
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, sRegistrationId);
        context.sendBroadcast(intent);
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static synchronized void addLocalNotification(Context context, JPushLocalNotification notification) {
        for (int i = sLocalNotifications.size() - 1; i >= 0; i--) {
            if (sLocalNotifications.get(i).getNotificationId() == notification.getNotificationId()) {
                sLocalNotifications.remove(i);
            }
        }
        sLocalNotifications.add(notification);
    }

    public static synchronized void clearLocalNotifications(Context context) {
        sLocalNotifications.clear();
    }

    /** Local notifications waiting to be shown, in the order they were added. */
    public static synchronized List<JPushLocalNotification> localNotifications() {
        return new ArrayList<>(sLocalNotifications);
    }

    /** The alias last set for this device, or null. */
    public static synchronized String alias() {
        return sAlias;
    }
}
