// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.data.NotificationEntity;

public final class NotificationHelper {
    /** A notification for the message, or null without text. */
    public static NotificationEntity parse(Context context, String appId, String alert, String title, String extras) {
        if (TextUtils.isEmpty(alert)) {
            return null;
        }
        NotificationEntity entity = new NotificationEntity();
        entity.appId = appId;
        entity.alert = alert;
        entity.title = TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() : title;
        entity.extras = extras;
        entity.notificationId = (appId + alert).hashCode();
        return entity;
    }

    public static void show(Context context, NotificationEntity entity) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(entity.title)
                .setContentText(entity.alert)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(entity.notificationId, notification);
        NotificationIdQueue.add(entity.notificationId);
    }
}
