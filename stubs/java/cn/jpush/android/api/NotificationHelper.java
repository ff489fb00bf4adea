// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.helpers.NotificationIdQueue;

public final class NotificationHelper {
    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Removes the oldest shown notifications. */
    public static void trimNotifications(Context context, int count) {
        for (int i = 0; i < count && NotificationIdQueue.size() > 0; i++) {
            cancelNotification(context, NotificationIdQueue.poll());
        }
    }

    public static void cancelNotification(Context context, int id) {
        manager(context).cancel(id);
    }

    public static void cancelAllNotifications(Context context) {
        while (NotificationIdQueue.size() > 0) {
            NotificationIdQueue.poll();
        }
        manager(context).cancelAll();
    }
}
