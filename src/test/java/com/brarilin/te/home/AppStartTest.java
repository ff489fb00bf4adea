/*
 * Robolectric start-up checks for TeApplication. Creating the application starts keepLiveService.
 * After AppConfig.initApp, the call library's APIConfig.init reads the same IP lookup address the
 * app uses, through the system property initApp sets.
 */
package com.brarilin.te.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarilin.framework.keeplive.keepLiveService;
import com.brarilin.te.TeApplication;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;
import com.te.iol8.telibrary.base.APIConfig;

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
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(keepLiveService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theCallLibraryLooksUpIpsWhereTheAppDoes() {
        // Any value already set is saved and cleared so the address comes only from initApp, then
        // put back in the finally block for later tests in the same JVM.
        String given = System.getProperty(APIConfig.IPLOOKUP_URL_SETTING);
        System.clearProperty(APIConfig.IPLOOKUP_URL_SETTING);
        try {
            AppConfig.getInstance().initApp((TeApplication) RuntimeEnvironment.getApplication());
            // init runs after initApp, because it reads the property initApp has just set.
            APIConfig.init();
            assertEquals(UrlConstant.HTTPURL_IP_LOCATION, APIConfig.HTTPURL_IPLOOKUP);
        } finally {
            if (given == null) {
                System.clearProperty(APIConfig.IPLOOKUP_URL_SETTING);
            } else {
                System.setProperty(APIConfig.IPLOOKUP_URL_SETTING, given);
            }
        }
    }
}
