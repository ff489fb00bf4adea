package com.brarilin.te.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.splash.SplashActivity;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.util.TeInitDataUtil;
import com.google.gson.Gson;
import com.te.iol8.telibrary.core.StandIns;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.HomeEndpoints;
import stub.server.ServiceState;
import stub.server.StubServer;

/** What the home screens' tests share: the stand-ins, a user with a saved login, the app's start. */
final class Home {
    /**
     * This counter keeps phone numbers distinct within one run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    static StubServer server() throws Exception {
        return StandIns.server();
    }

    static HomeEndpoints state() throws Exception {
        return HomeEndpoints.of(StandIns.server());
    }

    /** An account on the server, and its login saved in the app's preferences as a login leaves it. */
    static ServiceState.Account savedLogin(String nickName) throws Exception {
        // The last two digits of the time part are zeroed and the counter is added. For example, a
        // time part of 12345678 and counter 3 give 12345603, so the phone is "13912345603".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L / 100 * 100 + PHONES.incrementAndGet());
        ServiceState.Account account = StandIns.server().state().createUser(phone, "secret");
        account.name = nickName;
        Map<String, Object> user = new HashMap<>();
        user.put("userId", account.userId);
        user.put("nickName", nickName);
        user.put("phone", phone);
        Map<String, Object> login = new HashMap<>();
        login.put("userId", account.userId);
        login.put("phone", phone);
        // commit, not apply, so both entries are written before the app reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_app_config", Context.MODE_PRIVATE).edit()
                .putString("user_data", new Gson().toJson(user))
                .putString("user_login_data_new", new Gson().toJson(login))
                .commit();
        return account;
    }

    /** A user with a saved login, restored as the launcher screen restores it. */
    static ServiceState.Account loggedIn(String nickName) throws Exception {
        ServiceState.Account account = savedLogin(nickName);
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        // The user_data just written is parsed back, as the launcher restores it.
        String saved = app.getSharedPreferences("sp_app_config", Context.MODE_PRIVATE).getString("user_data", "");
        app.setUserBean(new Gson().fromJson(saved, UserBean.class));
        return account;
    }

    /** The start data the launcher screen loads (languages, configuration, red points), as it does. */
    static void startData() {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        TeInitDataUtil.getInstance().init(app);
        RedPointLogic.getInstance().initRedPoint(app);
        // The start data loads asynchronously. Only the languages are awaited; tests wait for
        // anything else themselves.
        StandIns.await("the languages", () -> app.getLanguageBeanArrayList() != null);
    }

    /** Starts the launcher screen. */
    static void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup drives the screen through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    /** The screen the launcher screen goes on to after its two seconds. */
    static <T extends Activity> T afterSplash(Class<T> next) {
        // This is the splash's two-second delay plus 100 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return start(next);
    }

    /** The activity of that class the app asked for, started as Android would. */
    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** The next intent the app started for that class (the others before it are passed over). */
    static Intent next(Class<?> cls) {
        Intent intent;
        do {
            // Each intent taken here is used up, so the ones skipped are not seen by a later call.
            // A null means none are left, and the assertion fails.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing started " + cls.getSimpleName(), intent);
        } while (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** A tap, and the screen's work until it waits (taps are ignored until the last one is done). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the work the tap posted before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Home() {
    }
}
