package com.brarilin.te.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.splash.SplashActivity;
import com.brarilin.te.common.BasePresenter;
import com.google.gson.Gson;
import com.te.iol8.telibrary.core.ShownToasts;
import com.te.iol8.telibrary.core.StandIns;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.ServiceState;
import stub.server.StubServer;
import stub.server.UserCenterEndpoints;

/**
 * What the user-centre tests share: the stand-in server, a fresh account per test, the app
 * holding that account as its login does, and starting the screens the app starts.
 */
abstract class UserCenterTest {
    /**
     * Starting from a clock-derived value makes two runs unlikely to hand out the same phones; the
     * counter keeps them distinct within a run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    StubServer server;
    ServiceState state;
    UserCenterEndpoints uc;
    TeApplication app;

    @Before
    public void startStandIns() throws Exception {
        server = StandIns.server();
        state = server.state();
        uc = UserCenterEndpoints.current();
        app = (TeApplication) RuntimeEnvironment.getApplication();
        // The app's start (the launcher screen) loads the service configuration the screens read.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The configuration is loaded off the main thread, so the splash screen alone does not
        // make it ready.
        StandIns.await("the service configuration", () -> app.getConfigDataBean() != null);
        // The launcher's own starts are dropped so that started() sees only what a test itself
        // causes.
        shadowOf(app).clearNextStartedActivities();
    }

    static String newPhone() {
        // The modulo keeps at most 8 digits and %08d pads them, so a phone always has 11 digits:
        // counter 1234567 gives "13901234567".
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** A new account on the server, logged in in the app the way a log-in leaves it. */
    ServiceState.Account login(String nickName) {
        ServiceState.Account account = state.createUser(newPhone(), "secret1");
        account.name = nickName;
        Map<String, String> fields = new HashMap<>();
        fields.put("userId", account.userId);
        fields.put("phone", account.phone);
        fields.put("nickName", account.name);
        fields.put("image", account.icon);
        // The bean is parsed from JSON, as a log-in reply would be, so only these four fields are
        // set.
        UserBean user = new Gson().fromJson(new Gson().toJson(fields), UserBean.class);
        app.setUserBean(user);
        // The presenters keep the application of the process's first start (BasePresenter.mContext);
        // under Robolectric each test has a new one, and that one is logged in too.
        ((TeApplication) BasePresenter.mContext).setUserBean(user);
        return account;
    }

    <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /** The intent of the screen the app started last, which must be the given one. */
    Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A missing intent is compared as null, so the failure names the expected screen instead
        // of throwing.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the app started last, started as Android starts it. */
    <T extends Activity> T next(Class<T> screen) {
        // The recorded intent is passed on, so the screen gets the extras the app gave it.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** A tap, and the time for the tap's ripple to end. */
    static void click(View view) {
        // Pending posts run first, so the tap meets the screen in a settled state.
        idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void awaitToast(String text) {
        ShownToasts.await(text);
    }

    /** The code the stand-in sent to that phone or e-mail, once sent. */
    String awaitCode(String target) {
        // Codes are sent off the test thread, so a code is read only after the server holds one.
        StandIns.await("a code sent to " + target, () -> state.sentCode(target) != null);
        return state.sentCode(target);
    }

    String text(int id) {
        return app.getString(id);
    }
}
