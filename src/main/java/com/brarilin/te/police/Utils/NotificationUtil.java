/*
 * Posts a notice for an incoming chat message, showing either its text or a fixed picture label;
 * tapping the notice reopens the given activity. Every message uses the same channel and
 * notification id, so a newer notice replaces the older one.
 */
package com.brarilin.te.police.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brarilin.te.police.R;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * The notice of a chat message that arrives while the call screen is in the background.
 */
public class NotificationUtil {
    private static final String CHANNEL = "police_message";
    /**
     * One id for all messages means each notify replaces the previous notice instead of adding
     * another.
     */
    private static final int MESSAGE_NOTIFICATION_ID = 0x7e11;

    /** Shows the message (or a picture mark); tapping it brings the screen back. */
    public static void creatMessageNotification(Context context, Class<?> target, String content, MsgTypeEnum type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android O; creating a channel that already exists with the same
        // settings changes nothing, so calling this for each message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.police_message_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, target);
        // These flags bring an existing instance of the target to the front instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 and the same target intent match the earlier PendingIntent, which
        // FLAG_UPDATE_CURRENT then updates in place.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // For image messages the content argument is ignored.
        String text = type == MsgTypeEnum.image ? context.getString(R.string.police_picture_message) : content;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.police_new_message))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(MESSAGE_NOTIFICATION_ID, builder.build());
    }
}
