// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.List;

public final class LocalNotificationManager {
    private static LocalNotificationManager instance;
    private final List<JPushLocalNotification> pending = new ArrayList<>();

    public static synchronized LocalNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalNotificationManager();
        }
        return instance;
    }

    public synchronized void add(Context context, JPushLocalNotification notification) {
        if (notification != null) {
            pending.add(notification);
        }
    }

    public synchronized void remove(Context context, long notificationId) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (pending.get(i).getNotificationId() == notificationId) {
                pending.remove(i);
            }
        }
    }

    public synchronized void clear(Context context) {
        pending.clear();
    }

    /** Called on each heartbeat answer; the stand-in keeps the list as it is. */
    public synchronized void onHeartbeat(Context context) { }
}
