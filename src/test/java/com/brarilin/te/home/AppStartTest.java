package com.brarilin.te.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarilin.framework.keeplive.keepLiveService;
import com.brarilin.te.TeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theKeepAliveServiceStartsWithTheApp() {
        // Robolectric has created the manifest's application, as Android does at the process start.
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        // This takes the first service the app started. It must be the keep-alive one, so any
        // service started before it would fail this check.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(keepLiveService.class.getName(), started.getComponent().getClassName());
    }
}
