/*
 * Alerts the user to IM events in two ways. creatMessageNotification posts a system notification
 * that opens a given activity when tapped. showTranslaorGetOrderNotification slides an in-app
 * banner over the current top activity and forwards a tap on it to a caller-supplied listener. The
 * two methods are static and share no state except the fixed notification id.
 */
package com.brarilin.te.business.im.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.te.iol8.telibrary.cons.ImEnum;

public class ImNotification {
    //Notification id
    public static final int NOTIFICATION_FLAG = 17;

    /**
     * Posts the notification right away. Only the ticker text depends on the message. The title
     * and body come from fixed resource strings, so the notification shade never shows the message
     * content.
     */
    public static void creatMessageNotification(Context context,
                                                Class<?> cls, String ticker, ImEnum.MessageType messageType) {

        String title;
        // The tap intent simply starts cls, with request code 0 and no flags.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, cls), 0);
        // Image and Voice messages get a fixed ticker string, and every other type uses the ticker
        // argument unchanged. A null messageType also takes the final branch, because equals on an
        // enum constant returns false for null.
        if (ImEnum.MessageType.Image.equals(messageType)) {
            title = context.getResources().getString(R.string.im_accept_image_message);
        } else if (ImEnum.MessageType.Voice.equals(messageType)) {
            title = context.getResources().getString(R.string.im_accept_voice_message);
        } else {
            title = ticker;
        }
        Notification noti = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setTicker(title)
                .setContentTitle(context.getResources().getString(R.string.common_im_notification_title))
                .setContentText(context.getResources().getString(R.string.common_im_notification_content))
                .setContentIntent(contentIntent).setNumber(1)
                .getNotification();
        // Auto-cancel removes the notification from the shade when the user taps it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;

        // Sound and vibration are OR-ed into the defaults, so any defaults already set are kept
        // and these two are added.
        noti.defaults |= Notification.DEFAULT_SOUND;

        noti.defaults |= Notification.DEFAULT_VIBRATE;

        NotificationManager m_notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Because the id is the constant 17, calling again updates the existing notification
        // rather than stacking new ones.
        m_notificationManager.notify(NOTIFICATION_FLAG, noti);
    }

    /**
     * 展示交易翻译者有人下单
     *
     * @param ctx
     */
    public static NiftyNotificationView showTranslaorGetOrderNotification(
            Context ctx, final ImNotification.TranslaorGetOrderNotificationListener translaorGetOrderNotificationListener
    ) {
        // The banner is attached to the top activity's content view, not to ctx. ctx only supplies
        // the strings.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        // The animation runs for 700 ms and the banner stays visible for 60000 ms, which is one
        // minute. It is 48 high and shows a single line of text.
        Configuration cfg2 = new Configuration.Builder()
                .setAnimDuration(700)
                .setDispalyDuration(60000)
                .setBackgroundColor("#AA00B8EE")
                .setTextColor("#FFF0F0F0")
                .setIconBackgroundColor("#FFFFFFFF")
                .setTextPadding(5)
                .setViewHeight(48)
                .setTextLines(1)
                .setTextGravity(Gravity.CENTER_VERTICAL)
                .build();
        // The banner text is two resource strings joined by eight spaces.
        NiftyNotificationView niftyNotificationView = NiftyNotificationView
                .build(topActivity, ctx.getString(R.string.im_nof_tv_translator_get_order) + "        " + ctx.getString(R.string.im_nof_tv_look_detail),
                        Effects.slideIn, android.R.id.content, cfg2)
                .setIcon(R.mipmap.icon)
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A null listener is not checked here, so it would throw a
                        // NullPointerException on the first tap, not when the banner is built.
                        translaorGetOrderNotificationListener.onClicknNotifycation();
                        // The click is reported to Sensors Analytics after the listener has run.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        niftyNotificationView.show();
        // The banner is returned already shown, so the caller holds a handle to the banner that is
        // now on screen.
        return niftyNotificationView;

    }

    /**
     * Callback that receives the tap on the order banner. It takes no arguments, so the receiver
     * gets no detail about the order.
     */
    public interface TranslaorGetOrderNotificationListener {
        public void onClicknNotifycation();
    }
}
