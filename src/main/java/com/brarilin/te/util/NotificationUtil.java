/*
 * Posts three kinds of status-bar notifications, each opening SplashActivity when tapped,
 * vibrating, and removing itself once tapped. The online and recall notices share the id
 * NOTIFICATION_FLAG, so posting one replaces the other. The coupon notice uses its own id and can
 * show alongside them. All three methods keep one static NotificationManager between calls: it is
 * fetched again on each post and reused on the next call to cancel the earlier notice of the same
 * id.
 */
package com.brarilin.te.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brarilin.te.R;
import com.brarilin.te.business.splash.SplashActivity;

/**
 * 通知栏提醒工具类
 */

public class NotificationUtil {
    /**
     * Ids passed to notify and cancel; posting a notice with an id that is already showing
     * replaces that notice.
     */
    public static final int NOTIFICATION_FLAG = 33;
    public static final int COUPIN_NOTIFICATION_FLAG = 34;

    /**
     * Null until the first notice is posted in this process, so the very first call of any method
     * skips the cancel step.
     */
    private static NotificationManager manager;

    //有译员在线的通知
    public static void creatOnlineNotification(Context context, String cityName, String deptName) {
        Intent messageIntent = new Intent(context, SplashActivity.class);
        // Request code 0 with flags 0; the coupon notice builds the same intent with the same
        // code, so the system can hand both the same PendingIntent.
        PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, 0);//处理点击动作意图

        if (manager != null) {//清楚之前的通知
            manager.cancel(NOTIFICATION_FLAG);
        }

        // The resource string takes two placeholders, filled in order with the city name and then
        // the department name.
        String contentString = String.format(context.getResources().getString(R.string.notification_transltor_online), cityName, deptName);
        String titleString = context.getResources().getString(R.string.te_app_name);
        String tickeString = contentString;

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setTicker(tickeString)
                .setContentTitle(titleString)
                .setContentText(contentString)
                .setContentIntent(messagePendingIntent)
                .setNumber(1).getNotification();
        // Auto-cancel clears the notice when the user taps it, and vibration is added on top of
        // the existing defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_FLAG, notification);

    }

    //召回通知
    public static void creatRecallNotification(Context context) {
        Intent messageIntent = new Intent(context, SplashActivity.class);
        // Request code 81 keeps this PendingIntent apart from the one that the other two notices
        // build with code 0.
        PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 81, messageIntent, 0);//处理点击动作意图

        if (manager != null) {//清楚之前的通知
            manager.cancel(NOTIFICATION_FLAG);
        }

        String contentString = context.getResources().getString(R.string.im_nof_tv_translator_get_order);
        String titleString = context.getResources().getString(R.string.te_app_name);
        String tickeString = contentString;

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setTicker(tickeString)
                .setContentTitle(titleString)
                .setContentText(contentString)
                .setContentIntent(messagePendingIntent)
                .setNumber(1).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_FLAG, notification);

    }

    //优惠券提醒
    public static void creatCouponNotification(Context context, int couponNum) {
        Intent messageIntent = new Intent(context, SplashActivity.class);
        PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 0, messageIntent, 0);//处理点击动作意图

        if (manager != null) {//清楚之前的通知
            // Only the coupon id is cancelled, so an online or recall notice that is already
            // showing stays in place.
            manager.cancel(COUPIN_NOTIFICATION_FLAG);
        }
        // The count is passed as a String, so 3 becomes "3"; the resource's placeholder must
        // accept a string, because a %d conversion would throw here.
        String contentString = String.format(context.getResources().getString(R.string.notification_register_order_coupon), couponNum + "");
        String titleString = context.getResources().getString(R.string.te_app_name);
        String tickeString = contentString;

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setTicker(tickeString)
                .setContentTitle(titleString)
                .setContentText(contentString)
                .setContentIntent(messagePendingIntent)
                .setNumber(1).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(COUPIN_NOTIFICATION_FLAG, notification);

    }
}
