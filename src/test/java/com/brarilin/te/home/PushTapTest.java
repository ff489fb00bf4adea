/*
 * Sends the push library's notification-opened broadcast, with a JSON extra, to the app's own
 * package and checks where each tap leads. With the main screen built, an openWebView push opens
 * CommonWebViewActivity on the page with a query string added, and a gotoShake push with no login
 * opens LoginActivity. With no screen built, the tap starts SplashActivity and the parsed push
 * stays in TeApplication. A third test saves a login and launches the app, so the registration
 * coupon becomes two local reminders. tearDown clears the stored push and logs out of IolManager.
 */
package com.brarilin.te.home;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.business.splash.SplashActivity;

import com.te.iol8.telibrary.core.IolManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.HomeEndpoints;
import stub.server.ServiceState;
import stub.server.StubServer;

/** Taps on push notifications: the broadcast the push service sends for them. */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {
    /**
     * Milliseconds per day (86,400,000), held as a long so sums with currentTimeMillis stay long.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Home.server();
    }

    @After
    public void tearDown() {
        TeApplication.setPushInfo(null);
        IolManager.getInstance().logout();
    }

    @Test
    public void withTheAppOpenATapOpensTheScreenOfItsType() throws Exception {
        Home.startData();
        // The main screen is built first, so the tap is handled as it is with the app open.
        Robolectric.buildActivity(SecondMainActivity.class).setup();

        tap("{\"type\":\"openWebView\",\"url\":\"" + server.baseUrl() + "h5/news.html\"}");
        // The web screen receives the page under web_url inside the "bundle" extra.
        String page = Home.next(CommonWebViewActivity.class).getBundleExtra("bundle").getString("web_url");
        // The page gains a query string that includes appVersionB=216, so the URL must start with
        // the address followed by ?.
        assertTrue(page, page.startsWith(server.baseUrl() + "h5/news.html?") && page.contains("appVersionB=216"));

        // No login was saved in this test, so the shake push leads to LoginActivity.
        tap("{\"type\":\"gotoShake\"}");
        Home.next(LoginActivity.class);
    }

    @Test
    public void withTheAppClosedATapStartsItAndKeepsThePush() {
        // With no screen built, the tap starts the launcher screen.
        tap("{\"type\":\"gotoCall\",\"srcLangId\":\"1\",\"tarLangId\":\"3\",\"translatorId\":\"\"}");
        Home.next(SplashActivity.class);
        // The parsed push is kept after the start, with its type and target language taken from
        // the extras.
        assertEquals("gotoCall", TeApplication.getPushInfo().getType());
        assertEquals("3", TeApplication.getPushInfo().getTarLangId());
    }

    @Test
    public void registrationCouponsBecomeRemindersOnTheSeventhAndTwelfthDay() throws Exception {
        // Only a saved login; Home.launch lets the launcher restore it.
        ServiceState.Account user = Home.savedLogin("Cy");
        HomeEndpoints.Coupon registration = new HomeEndpoints.Coupon();
        // Created two days ago, so reminders on day 7 and day 12 after creation fall 7-2=5 and
        // 12-2=10 days from now.
        registration.createTime = System.currentTimeMillis() - 2 * DAY;
        registration.couponData = "2";
        HomeEndpoints.Coupon shared = new HomeEndpoints.Coupon();
        // The Share coupon must add no reminder, so exactly two are expected.
        shared.from = "Share";
        Home.state().coupons.put(user.userId, Arrays.asList(registration, shared));

        Home.launch();
        await("the reminders", () -> JPushInterface.localNotifications().size() == 2);
        List<JPushLocalNotification> reminders = JPushInterface.localNotifications();
        long now = System.currentTimeMillis();
        // Dividing by DAY as a double and rounding absorbs the milliseconds that pass between
        // scheduling and now.
        assertEquals(5, Math.round((reminders.get(0).getBroadcastTime() - now) / (double) DAY));
        assertEquals(10, Math.round((reminders.get(1).getBroadcastTime() - now) / (double) DAY));
        // The first reminder's text must include the couponData value "2".
        assertTrue(reminders.get(0).getContent().contains("2"));
    }

    private static void tap(String extras) {
        // Limiting the intent to the app's package sends it only to the app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling runs the receiver's work, including any activity start, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
