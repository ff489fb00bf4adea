package com.brarilin.te.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.business.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Taps on push notifications: the broadcast the push service sends for them. */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Home.server();
    }

    @After
    public void tearDown() {
        TeApplication.setPushInfo(null);
    }

    @Test
    public void withTheAppOpenATapOpensTheScreenOfItsType() throws Exception {
        Home.startData();
        Robolectric.buildActivity(SecondMainActivity.class).setup();

        tap("{\"type\":\"openWebView\",\"url\":\"" + server.baseUrl() + "h5/news.html\"}");
        String page = Home.next(CommonWebViewActivity.class).getBundleExtra("bundle").getString("web_url");
        assertTrue(page, page.startsWith(server.baseUrl() + "h5/news.html?") && page.contains("appVersionB=216"));

        tap("{\"type\":\"gotoShake\"}");
        Home.next(LoginActivity.class);
    }

    @Test
    public void withTheAppClosedATapStartsItAndKeepsThePush() {
        tap("{\"type\":\"gotoCall\",\"srcLangId\":\"1\",\"tarLangId\":\"3\",\"translatorId\":\"\"}");
        Home.next(SplashActivity.class);
        assertEquals("gotoCall", TeApplication.getPushInfo().getType());
        assertEquals("3", TeApplication.getPushInfo().getTarLangId());
    }

    private static void tap(String extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
