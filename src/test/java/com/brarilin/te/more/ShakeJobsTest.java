/*
 * Robolectric tests of the shake screen, driven by accelerometer events sent through a shadow
 * sensor manager: a won prize claimed on the server, an extra chance earned by sharing, a second
 * draw after the gift is closed with back, the login prompt without an account, and the turntable
 * page. shake sends a rest reading then a jolt 60 ms later and idles the main looper, so the
 * screen's dialogs are showing when the test looks for them. Server fields are read under the
 * More.state lock.
 */
package com.brarilin.te.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.brarilin.te.R;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.shake.view.ShakeActivity;
import com.brarilin.te.business.shake.view.TurntabletaActivity;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.TeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stub.server.MoreEndpoints;
import stub.server.ServiceState;

@RunWith(RobolectricTestRunner.class)
public class ShakeJobsTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        More.start();
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // Registers an accelerometer so getDefaultSensor below returns one for the screen to
        // listen to.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /** A quick jolt of the phone: the accelerometer at rest, then 60 ms later far off. */
    private void shake() throws InterruptedException {
        Thread.sleep(600); // shakes count half a second apart
        // Readings (0, 0, 9.8) then (25, 25, 34.8): each axis moves by 25 between the two events.
        for (float v : new float[]{0f, 25f}) {
            // The timestamp comes from the shadowed clock, which advanceBy moves on 60 ms after
            // each event.
            SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{v, v, 9.8f + v}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
            sensors.sendSensorEventToListeners(event, accelerometer);
            // Both real time and the shadowed clock move on, so the gap shows whichever clock the
            // screen reads.
            Thread.sleep(60);
            ShadowSystemClock.advanceBy(Duration.ofMillis(60));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        More.closeAll();
    }

    @Test
    public void shakeWinsAPrizeClaimedOnTheServerThenEarnsAnExtraChanceBySharing() throws Exception {
        ServiceState.Account user = More.login();
        More.state.prizes.add(new String[]{"8 coins", "8"});
        // One chance left, so after this draw the dialog's remaining count contains 0.
        More.state.shake(user.userId).left = 1;
        ShakeActivity screen = More.open(ShakeActivity.class, null);

        shake();
        Dialog gift = More.dialogWith(R.id.shake_tv_accept);
        assertEquals("8 coins", More.text(gift, R.id.shake_tv_shake_babi_num));
        assertTrue(More.text(gift, R.id.shage_tv_has_chance_time).contains("0"));
        More.click(gift.findViewById(R.id.shake_tv_accept));
        Dialog result = More.dialogWith(R.id.shake_success_tv_label);
        assertTrue(More.text(result, R.id.shake_success_tv_label).contains("8"));
        MoreEndpoints.Shake onServer = More.state.shake(user.userId);
        synchronized (More.state) {
            // The server keeps the claimed prize; its largessContent is the prize name given
            // above.
            assertEquals("8 coins", onServer.claimed.get(0).get("largessContent"));
        }
        More.click(result.findViewById(R.id.shake_result_iv_close));

        // No shakes left: the server offers one more for a share.
        shake();
        // With no chances left the dialog offers a share instead of a prize.
        Dialog used = More.dialogWith(R.id.shake_tv_accepted_go_discovery);
        assertEquals(screen.getString(R.string.shake_immediately_share), More.text(used, R.id.shake_tv_accepted_go_discovery));
        More.click(used.findViewById(R.id.shake_tv_accepted_go_discovery));
        More.shareToFirstPlatform();
        More.await("the extra chance", () -> {
            synchronized (More.state) {
                return onServer.extraUsed;
            }
        });
        // The extra chance granted for sharing brings the server's count back from 0 to 1.
        assertEquals(1, onServer.left);
    }

    @Test
    public void closingTheGiftWithBackLetsTheUserShakeAgain() throws Exception {
        ServiceState.Account user = More.login();
        More.state.prizes.add(new String[]{"2 coins", "2"});
        // Two chances, so the server count reaching 0 proves the second shake drew again after the
        // first gift was cancelled.
        More.state.shake(user.userId).left = 2;
        More.open(ShakeActivity.class, null);
        shake();
        Dialog first = More.dialogWith(R.id.shake_tv_accept);
        first.cancel(); // the back key
        shadowOf(Looper.getMainLooper()).idle();
        shake();
        More.await("a second draw", () -> More.state.shake(user.userId).left == 0);
        // A new gift dialog, not the cancelled one, is showing.
        assertTrue(More.dialogWith(R.id.shake_tv_accept) != first);
    }

    @Test
    public void shakeWithoutLoginAsksToLogIn() throws Exception {
        ShakeActivity screen = More.open(ShakeActivity.class, null);
        More.click(screen.findViewById(R.id.shake_tv_action_rule));
        Dialog rules = More.dialogWith(R.id.dialog_shake_iv_close);
        More.click(rules.findViewById(R.id.dialog_shake_iv_close));

        // With no login the shake brings up a login prompt rather than a draw.
        shake();
        Dialog login = More.dialogWith(R.id.shake_login_bt_login);
        More.click(login.findViewById(R.id.shake_login_bt_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(More.state.shakes.containsKey(""));
    }

    @Test
    public void turntablePageShowsTheTurntable() throws Exception {
        // The turntable URL is built by TeUtil.formatUrl, and the loaded URL must start with the
        // host and that path.
        String page = TeUtil.formatUrl(RuntimeEnvironment.getApplication(), UrlConstant.HTTPURL_TURNTABLE, null, true);
        TurntabletaActivity screen = More.open(TurntabletaActivity.class, More.bundle("web_url", page));
        String url = shadowOf(screen.mBasewebWv).getLastLoadedUrl();
        assertTrue(url, url.startsWith(UrlConstant.HOST + UrlConstant.HTTPURL_TURNTABLE));
        // The screen must stay open with that URL.
        assertFalse(screen.isFinishing());
    }
}
