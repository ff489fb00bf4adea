/*
 * Robolectric tests of the app's start from the launcher intent, run against the server from
 * StandIns.server: the splash leads to login without a saved login, or logs in and leads to
 * SecondMainActivity with one; an ad is shown only inside its time window; and a language chosen
 * in the settings holds after the app restarts. setUp copies the server's language list and
 * tearDown restores it and clears the ads, so tests that rewrite them do not leak. Screens.reset
 * runs on both sides to clear the screen stack and the call library's login.
 */
package com.brarilin.te.start;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.CallLibraryEndpoints.map;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.AutoLoginBean;
import com.brarilin.te.business.account.login.loginview.NewLoginActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.business.splash.SplashActivity;
import com.brarilin.te.business.usercenter.view.activity.MultLanguageActivity;
import com.brarilin.te.config.AppConfig;
import com.google.gson.Gson;
import com.te.iol8.telibrary.core.StandIns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.HomeEndpoints;
import stub.server.ServiceState;
import stub.server.StartEndpoints;
import stub.server.StubServer;

/**
 * The app's start from the launcher: the splash, with or without a saved login, and its ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Twelve language ids; the main screen's grid shows the eight from the second on, "2" through
     * "11".
     */
    static final List<String> LANGUAGE_IDS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "10", "11", "12", "13", "20");

    private StubServer server;
    private Application app;
    private List<HomeEndpoints.Language> languages;

    @Before
    public void setUp() throws Exception {
        server = StandIns.server();
        app = RuntimeEnvironment.getApplication();
        // A copy, since tests clear the live list; tearDown puts this copy back.
        languages = new ArrayList<>(HomeEndpoints.of(server).languages);
        Screens.reset();
    }

    @After
    public void tearDown() {
        Screens.reset();
        // Edits take the lock of the endpoints object, the same one the tests hold when they
        // change the list.
        synchronized (HomeEndpoints.of(server)) {
            HomeEndpoints.of(server).languages.clear();
            HomeEndpoints.of(server).languages.addAll(languages);
        }
        synchronized (StartEndpoints.of(server)) {
            StartEndpoints.of(server).ads.clear();
        }
    }

    /** A user who logged in before: the server knows the account, the phone keeps the saved login. */
    static ServiceState.Account savedLogin(StubServer server, Application app, String nickName) {
        // A random phone from Screens.phone keeps the accounts of different tests apart.
        ServiceState.Account a = server.state().createUser(Screens.phone(), "secret1");
        a.name = nickName;
        PreferenceHelper.write(app, "sp_app_config", "user_data", new Gson().toJson(StartEndpoints.user(a)));
        // The saved login holds the account's id and phone, with two empty fields.
        PreferenceHelper.write(app, "sp_app_config", "user_login_data_new", new Gson().toJson(new AutoLoginBean(a.userId, a.phone, "", "")));
        return a;
    }

    @Test
    public void withoutSavedLoginTheSplashLeadsToLogin() {
        Activity splash = Screens.launch();
        assertEquals("com.brarilin.te.business.splash.SplashActivity", splash.getClass().getName());
        assertTrue(Screens.next() instanceof NewLoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLoginLogsInAndShowsTheServersLanguages() {
        HomeEndpoints home = HomeEndpoints.of(server);
        synchronized (home) {
            home.languages.clear();
            for (String id : LANGUAGE_IDS) home.languages.add(new HomeEndpoints.Language(id, "Server language " + id, "Server language " + id));
        }
        // The phone saves the name Ann, then the server's name changes to Annie; seeing Annie
        // proves the login was fetched from the server.
        savedLogin(server, app, "Ann").name = "Annie";

        Screens.launch();
        TeApplication te = (TeApplication) app;
        await("auto-login", () -> te.getUserBean() != null && "Annie".equals(te.getUserBean().getNickName()));
        // The first language in the app's list becoming the server's shows its config was loaded.
        await("server config", () -> te.getLanguageBeanArrayList().get(0).getLangName().equals("Server language 1"));
        // Two seconds on the main looper let the splash start the next screen.
        Screens.idle(2000);

        Activity main = Screens.next();
        assertTrue(main instanceof SecondMainActivity);
        assertEquals("Annie", Screens.text(main, R.id.name));
        GridView grid = main.findViewById(R.id.select_lan_gv);
        // Eight items from twelve languages: position i shows id LANGUAGE_IDS(i + 1), so position
        // 0 shows "Server language 2" and position 7 "Server language 11".
        assertEquals(8, grid.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals("Server language " + LANGUAGE_IDS.get(i + 1), ((TextView) item.findViewById(R.id.item_select_lan_tv_lan)).getText().toString());
        }
    }

    @Test
    public void anAdInItsTimeWindowIsShownWithCountdownAndSkip() throws Exception {
        // External storage is reported mounted before the splash fetches the ad picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long now = System.currentTimeMillis();
        // The ad is in use from an hour before now to an hour after, so now falls inside its
        // window.
        Map<String, Object> current = map("content", server.baseUrl() + "files/spring-ad.png", "type", "adImage",
                "inUseTimestamp", now - 3600000, "blockUpTimestamp", now + 3600000);
        byte[] picture = StartEndpoints.picture("2026");
        synchronized (server.state()) {
            server.state().files.put("spring-ad.png", picture);
        }
        synchronized (StartEndpoints.of(server)) {
            StartEndpoints.of(server).ads.put("10301", new ArrayList<>(Arrays.asList(current)));
        }
        savedLogin(server, app, "Ben");

        Activity splash = Screens.launch();
        File ad = new File(AppConfig.PHOTO_PATH + "spring-ad.png");
        // The whole picture must be on disk, its length equal to the bytes the server serves.
        await("ad picture", () -> ad.length() == picture.length);
        Screens.idle(2000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_rl_ad).getVisibility());
        Screens.idle(1000);
        // One second later the skip label is formatted with "3", the countdown still running.
        assertEquals(splash.getString(R.string.splash_tv_skip, "3"), Screens.text(splash, R.id.splash_tv_skip));
        // While the ad shows, no next screen has been started.
        assertEquals(null, Screens.nextName());

        // Skipping starts the main screen at once.
        splash.findViewById(R.id.splash_tv_skip).performClick();
        assertTrue(Screens.next() instanceof SecondMainActivity);
    }

    @Test
    public void anAdOutOfItsTimeWindowIsNotShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long now = System.currentTimeMillis();
        synchronized (server.state()) {
            server.state().files.put("winter-ad.png", StartEndpoints.picture("2025"));
        }
        synchronized (StartEndpoints.of(server)) {
            // This window ran from two hours ago to one hour ago, so it has ended.
            StartEndpoints.of(server).ads.put("10301", new ArrayList<>(Arrays.asList(map("content", server.baseUrl() + "files/winter-ad.png",
                    "type", "adImage", "inUseTimestamp", now - 7200000, "blockUpTimestamp", now - 3600000))));
        }
        savedLogin(server, app, "Cid");

        Activity splash = Screens.launch();
        File ad = new File(AppConfig.PHOTO_PATH + "winter-ad.png");
        // The picture is still downloaded; only the window keeps it from being shown.
        await("ad picture", () -> ad.length() > 0);
        Screens.idle(2000);
        assertEquals(View.GONE, splash.findViewById(R.id.splash_rl_ad).getVisibility());
        assertTrue(Screens.next() instanceof SecondMainActivity);
    }

    @Test
    public void theChosenLanguageIsWhatTheRestartedAppShows() {
        savedLogin(server, app, "Lin");
        Screens.launch();
        Screens.idle(2000);
        // Before any choice the main screen shows the English label.
        assertEquals("History", Screens.text(Screens.next(), R.id.historical_form));

        Activity main = restartIn(1);
        // Position 1 in the language list gives Chinese labels after the restart, and the language
        // settings title follows it; position 2 brings English back.
        assertEquals("历史记录", Screens.text(main, R.id.historical_form));
        assertEquals("多语言设置", Screens.text(Screens.start(new Intent(app, MultLanguageActivity.class)), R.id.common_title_tv_title));
        main = restartIn(2);
        assertEquals("History", Screens.text(main, R.id.historical_form));
    }

    /** The language setting's choice at that position confirmed, and the main screen the restart leads to. */
    private Activity restartIn(int position) {
        Activity languages = Screens.start(new Intent(app, MultLanguageActivity.class));
        RecyclerView list = languages.findViewById(R.id.mult_lan_rcv);
        // getChildAt counts laid-out rows, so the position matches the adapter's only while the
        // list sits at its top.
        list.getChildAt(position).findViewById(R.id.mult_language_rl).performClick();
        Screens.idle(1000);
        // The choice must be confirmed in the dialog before the app restarts.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_tv_dialog_right).performClick();
        Screens.idle(1000);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        AppManager.getInstance().getStack().clear(); // the screens the restart finished are gone, as on a device
        Screens.start(restart);
        Screens.idle(2000);
        // The restarted splash goes on to the main screen, which is started and returned.
        return Screens.next();
    }
}
