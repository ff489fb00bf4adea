package com.brarilin.te.im;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.splash.SplashActivity;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.dao.manager.GreenDaoManager;
import com.brarilin.te.business.interpreter.view.ItemSelectionActivity;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.te.iol8.telibrary.core.AgoraManager;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.StandIns;
import com.te.iol8.telibrary.core.Translator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.ImEndpoints;
import stub.server.ServiceState;
import stub.server.StubServer;

/** What the IM area's tests share: a logged-in user saved as the app keeps it, translators, screens. */
public abstract class ImJobs {
    /**
     * Shared by all tests in the JVM, so phone numbers and translator ids differ between tests.
     */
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
        // Granted before any screen starts, so the app finds the microphone permission already
        // held.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDownStandIns() throws Exception {
        // The managers are singletons that outlive a test. Each is left, stopped and logged out
        // here so the next test starts without this one's channel, heartbeat or session.
        AgoraManager.getInstance().leaveChannel(null);
        IolManager.getInstance().stopHeartBeat();
        IolManager.getInstance().logout();
        // Without this reset, placedFlow in the next test would return this test's flow instead of
        // waiting for a new order.
        IolManager.setFlowId("");
        IolManager.setTranslatorId("");
        for (Translator t : translators) t.close();
        AppManager.getInstance().finishAllActivity();
        // Finishing does not empty the stack, so it is cleared as well to keep no activity for the
        // next test.
        AppManager.getInstance().getStack().clear();
    }

    /** An account on the server and its login saved in the app's preferences, as a log-in leaves them. */
    protected void savedLogin() {
        // For example, the first call gives "13910000001", which is 11 digits. Later calls count
        // up from there.
        ServiceState.Account a = server.state().createUser("139" + (10000000 + IDS.incrementAndGet()), "secret1");
        a.name = "Me";
        user = a.userId;
        // These are the two entries the app reads at start. Both carry the same userId.
        PreferenceHelper.write(app, "sp_app_config", "user_data", "{\"userId\":\"" + user + "\",\"nickName\":\"Me\",\"phone\":\"" + a.phone + "\"}");
        PreferenceHelper.write(app, "sp_app_config", "user_login_data_new", "{\"userId\":\"" + user + "\",\"phone\":\"" + a.phone + "\"}");
    }

    /** A saved login, and the app started from the launcher with it (start data, IM log-in). */
    protected void loggedIn() {
        savedLogin();
        // setup() runs the splash through resume, which starts the IM log-in. The log-in completes
        // asynchronously, hence the wait below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIns.await("IM log-in", () -> IolManager.getInstance().isLogin());
        splash.finish();
    }

    /** The chat screen for a call in Chinese ("1", the app being in English, "2"), as the main screen's language choice opens it. */
    protected IMActivity openChat(OrderType type) {
        Bundle bundle = new Bundle();
        bundle.putString("langId", "1");
        ItemSelectionActivity choice = Robolectric.buildActivity(ItemSelectionActivity.class,
                new Intent(app, ItemSelectionActivity.class).putExtra("bundle", bundle)).setup().get();
        // Any type other than Voice or Text opens the picture call.
        click(choice, type == OrderType.Voice ? R.id.item_selection_ll_voice_call
                : type == OrderType.Text ? R.id.item_selection_ll_text_call : R.id.item_selection_ll_picture_call);
        return next(choice, IMActivity.class);
    }

    /** The flow of the order the chat placed. */
    protected ServiceState.Flow placedFlow() {
        // The flow id stays null or empty until the order is placed. tearDown resets it to "".
        StandIns.await("order placed", () -> IolManager.getFlowId() != null && !IolManager.getFlowId().isEmpty());
        return server.state().flow(IolManager.getFlowId());
    }

    /** The translator's app takes the order, as it tells the user's app. */
    protected void accept(Translator tr, ServiceState.Flow flow) throws Exception {
        // The body is the text prefix followed by JSON. Its userid must be the translator's id.
        tr.send(user, flow.flowId, "TipsMessage", "TransaltorAcceptedOrder:{\"userName\":\"Ann\",\"image\":\"\",\"userid\":\"" + tr.id + "\"}", null);
    }

    /**
     * Set by liveChat, and null in tests that don't call it.
     */
    protected Translator tr;
    protected ServiceState.Flow flow;

    /** A logged-in user with minutes, in a chat of that type with a translator who took the order. */
    protected IMActivity liveChat(OrderType type) throws Exception {
        loggedIn();
        // Minutes are bought before the chat opens, so the order is placed on an account that
        // already has them.
        im.buy(user, 10, 10);
        // "1-2" matches the langId "1" of openChat with the app in English, "2".
        tr = translator("1-2");
        IMActivity chat = openChat(type);
        flow = placedFlow();
        // The steps run in this order: acceptance goes before the call start the app waits on.
        accept(tr, flow);
        started(flow);
        return chat;
    }

    /** The call started on the server, and the app has the answer (it counts the call, then keeps its id). */
    protected void started(ServiceState.Flow flow) {
        callOf(flow.flowId);
        // A call time above 0 is the sign that the app has the server's answer.
        StandIns.await("call started", () -> PreferenceHelper.readInt(app, "sp_app_config", "total_call_time", 0) > 0);
    }

    /** Whether some text view on the screen shows the text. */
    protected static boolean shows(View root, String text) {
        // Lists create their rows during layout, so a measure and layout pass comes first. The
        // height is capped at 5000.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return find(root, text);
    }

    private static boolean find(View v, String text) {
        return textView(v, text) != null;
    }

    /** The shown text view with the text, inside root (laid out already). */
    protected static TextView textView(View v, String text) {
        // This is a substring match, and the first hit in depth-first order wins. An empty text
        // matches any shown text view.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest view around v (v included) with the id. */
    protected static View around(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        // Reached only when some view up the chain has the id. The climb has no other stop.
        return v;
    }

    /** A finger held on the view past the long-press time. */
    protected static void longPress(View v) {
        // The up event is stamped 800 ms after the down. idle(800) advances the looper so the
        // posted long-press check runs in between.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(800);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Two quick taps. */
    protected static void doubleTap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Events fall at t, t+50, t+100 and t+150. Each tap lasts 50 ms, and the two are 100
            // ms apart.
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100 + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        }
        // Lets the delayed tap callbacks run.
        idle(400);
    }

    /** A message of the translator in the phone's store, as the chat keeps it. */
    protected IMMessage storedMessage(String translatorId, int type, String text, long time) {
        IMMessage m = new IMMessage();
        // A random id, so repeated calls never replace each other.
        m.setMessageID(java.util.UUID.randomUUID().toString());
        m.setCreatTime(time);
        m.setMessageType(type);
        m.setMsgDirict(type < 10 ? 2 : 1);
        m.setTextContent(text);
        m.setReadText(text);
        m.setSendState(1);
        m.setMyUserId(user);
        // The chat key is the MD5 of user id followed by translator id. RecordsTest.stored reads
        // with the same key.
        m.setChatId(Utils.getMD5String(user + translatorId));
        GreenDaoManager.getInstance(app).addIMMessage(m);
        return m;
    }

    /** A past call with the translator in the server's history. */
    protected void pastCall(ServiceState.Account tr, String flowId, long time) {
        // The row is kept in insertion order, in the shape of the server's history rows.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("translatorId", tr.userId);
        row.put("flowId", flowId);
        row.put("nickName", tr.name);
        row.put("image", "");
        row.put("tag", "");
        row.put("srcLang", "2");
        row.put("tarLang", "1");
        row.put("startTime", "" + time);
        row.put("evaluateStatus", "0");
        // Every read of im's lists here takes the same lock.
        synchronized (im) {
            im.rows(user).add(row);
        }
    }

    protected Translator translator(String pair) throws Exception {
        // For example "t3x41234". The counter keeps ids unique in a run, and the time part varies
        // across runs.
        Translator t = new Translator(server, "t" + IDS.incrementAndGet() + "x" + System.nanoTime() % 100000, pair).login();
        // Kept so that tearDown closes it.
        translators.add(t);
        return t;
    }

    /** The screen of that type the given one starts (waiting for it), built the way the host builds it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Arrays so that the lambdas can write the result.
        final Intent[] found = new Intent[1];
        final StringBuilder seen = new StringBuilder();
        try {
            StandIns.await(type.getSimpleName(), () -> {
            // Each call removes an intent. Intents before the match are consumed and only recorded
            // for the failure message.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                seen.append(' ').append(i);
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName() + ", only" + seen);
        }
        // Robolectric only records the intent, so the screen is built from it here.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The dialog of that type on screen (waiting for it). */
    protected static <T extends android.app.Dialog> T shown(Class<T> type) {
        final Object[] found = new Object[1];
        StandIns.await(type.getSimpleName(), () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // The last showing dialog of the type wins.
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
                // The last call with the flow wins.
                for (ImEndpoints.Call c : im.calls.values()) if (c.flowId.equals(flowId)) found[0] = c;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static void idle(long millis) {
        // Moves the main looper's clock forward and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
