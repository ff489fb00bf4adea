/*
 * One Robolectric test follows the keep-alive service from Utils.openKeepLiveService to
 * Utils.closeKeepLiveService. It checks that the start intent names keepLiveService, and that the
 * service, started with AssistService bound, runs in the foreground with a notification on a
 * registered channel and a small icon. It also checks that AssistService left the foreground and
 * removed its notification.
 */
package com.brarilin.framework.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brarilin.framework.utlis.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepLiveServiceTest {

    @Test
    public void keepAliveRunsInTheForegroundAndTheAssistTakesTheNotificationAway() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.openKeepLiveService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(keepLiveService.class.getName(), started.getComponent().getClassName());

        AssistService assist = Robolectric.buildService(AssistService.class).create().get();
        // Binding to AssistService returns this assist instance's binder, so the keep-alive
        // service's binding reaches the object the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssistService.class), assist.onBind(null));
        // The service is built from the very intent Utils sent, then created and started with
        // flags 0 and start id 1.
        keepLiveService service = Robolectric.buildService(keepLiveService.class, started).create().startCommand(0, 1).get();
        // Runs posted work, such as the binding's connection callback, before the notifications
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        // getNotificationChannel returns null for a channel that was never created, so this proves
        // the channel is registered.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(shown.getChannelId()));
        assertNotNull(shown.getSmallIcon());
        assertTrue(shadowOf(assist).isForegroundStopped());
        assertTrue(shadowOf(assist).getNotificationShouldRemoved());

        Utils.closeKeepLiveService(app);
        assertEquals(keepLiveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
