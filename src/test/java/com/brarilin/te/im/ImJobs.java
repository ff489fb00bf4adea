package com.brarilin.te.im;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.common.manager.ImManager;
import com.te.iol8.telibrary.core.AgoraManager;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.StandIns;
import com.te.iol8.telibrary.core.Translator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.ImEndpoints;
import stub.server.StubServer;

/** What the IM area's tests share: a logged-in user saved as the app keeps it, translators, screens. */
public abstract class ImJobs {
    private static final AtomicInteger IDS = new AtomicInteger();
    protected StubServer server;
    protected ImEndpoints im;
    protected Application app;
    protected String user;
    protected final List<Translator> translators = new ArrayList<>();

    @Before
    public void setUpStandIns() throws Exception {
        server = StandIns.server();
        im = ImEndpoints.of(server);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        user = "imu" + IDS.incrementAndGet() + "x" + System.nanoTime() % 100000;
    }

    @After
    public void tearDownStandIns() throws Exception {
        AgoraManager.getInstance().leaveChannel(null);
        IolManager.getInstance().stopHeartBeat();
        IolManager.getInstance().logout();
        IolManager.setFlowId("");
        IolManager.setTranslatorId("");
        for (Translator t : translators) t.close();
        AppManager.getInstance().finishAllActivity();
        AppManager.getInstance().getStack().clear();
    }

    /** An account on the server and its login saved in the app's preferences. */
    protected void savedLogin() {
        server.state().addUser(user, user + "@mail.test", "pw");
        PreferenceHelper.write(app, "sp_app_config", "user_data", "{\"userId\":\"" + user + "\",\"nickName\":\"Me\"}");
        PreferenceHelper.write(app, "sp_app_config", "user_login_data_new", "{\"userId\":\"" + user + "\",\"email\":\"" + user + "@mail.test\"}");
    }

    /** The saved login as the splash screen restores it, with the IM log-in done. */
    protected void loggedIn() {
        savedLogin();
        com.brarilin.te.util.TeUtil.getTeApplication(app).setUserBean(new com.google.gson.Gson().fromJson(
                PreferenceHelper.readString(app, "sp_app_config", "user_data", ""), com.brarilin.te.business.account.login.bean.UserBean.class));
        ImManager.getIntance().imLogin(app, user);
        StandIns.await("IM log-in", () -> IolManager.getInstance().isLogin());
    }

    protected Translator translator(String pair) throws Exception {
        Translator t = new Translator(server, "t" + user + translators.size(), pair).login();
        translators.add(t);
        return t;
    }

    /** The screen of that type the given one starts (waiting for it), built the way the host builds it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] found = new Intent[1];
        final StringBuilder seen = new StringBuilder();
        try {
            StandIns.await(type.getSimpleName(), () -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                seen.append(' ').append(i);
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName() + ", only" + seen);
        }
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The dialog of that type on screen (waiting for it). */
    protected static <T extends android.app.Dialog> T shown(Class<T> type) {
        final Object[] found = new Object[1];
        StandIns.await(type.getSimpleName(), () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The call the app started on the server for the flow (waiting for it). */
    protected ImEndpoints.Call callOf(String flowId) {
        final ImEndpoints.Call[] found = new ImEndpoints.Call[1];
        StandIns.await("call of " + flowId, () -> {
            synchronized (im) {
                for (ImEndpoints.Call c : im.calls.values()) if (c.flowId.equals(flowId)) found[0] = c;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
