/*
 * Keeps the service running in the foreground. Below API 18 it calls startForeground directly.
 * From API 18 it binds AssistService; once connected, both services start foreground under one
 * shared ID, then the assist service stops foreground and removes its notification. After that the
 * connection is unbound and cleared.
 */
package com.brarilin.framework.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.brarilin.framework.R;

/**
 * <pre>
 *     desc  : 保活service
 * </pre>
 */
public class keepLiveService extends Service {
    /**
     * Set only between a bind request and its onServiceConnected callback, where it is unbound and
     * reset to null; reused if onStartCommand runs again before the connection arrives.
     */
    private KeepLiveInnerServiceConnection mConnection;
    /**
     * The process ID is used as the notification ID for both startForeground calls.
     */
    private static final int GRAY_SERVICE_ID = android.os.Process.myPid();
    private static final String CHANNEL_ID = "keep_live";

    /**
     * 通过给service下发通知的方式来保活
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(GRAY_SERVICE_ID, getNotification());
        } else {
            if (mConnection == null)
                mConnection = new KeepLiveInnerServiceConnection();
            //API >= 18，借助另外一个Service
            bindService(new Intent(this, AssistService.class), mConnection, Service.BIND_AUTO_CREATE);
        }
        // The base Service result asks the system to restart the service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    public Notification getNotification() {
        //实例化Notification
        Notification.Builder builder = new Notification.Builder(this);
        // 8.0 起前台通知须有渠道和图标，否则 startForeground 会抛出异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists only updates its name, so repeat calls
            // are harmless.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            builder.setChannelId(CHANNEL_ID);
        }
        builder.setSmallIcon(R.mipmap.icon);
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * design  : API 18 及以上才用得到
     */
    public class KeepLiveInnerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast requires the binder to come from AssistService.LocalBinder; any other type
            // throws ClassCastException.
            Service aService = ((AssistService.LocalBinder) binder).getService();
            startForeground(GRAY_SERVICE_ID, getNotification());
            //隐藏通知
            aService.startForeground(GRAY_SERVICE_ID, getNotification());
            //关闭stopForeground
            aService.stopForeground(true);
            // Unbinding after the handoff leaves the assist service without this binding, and
            // later starts bind afresh.
            unbindService(mConnection);
            mConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
