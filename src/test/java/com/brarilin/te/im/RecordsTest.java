package com.brarilin.te.im;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.im.dao.manager.GreenDaoManager;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.im.view.ImChatRecordsActivity;
import com.brarilin.te.common.basecall.view.TranslatorOfflineCallDialog;
import com.brarilin.te.common.basecall.view.TranslatorOnlineCallDialog;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.ShownToasts;
import com.te.iol8.telibrary.core.Translator;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.ServiceState;

/** The call records, and the history with one translator. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class RecordsTest extends ImJobs {

    /**
     * Waits until a translator row is drawn, since the records arrive after the screen is set up.
     */
    private RecordListActivity records() {
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, new Intent(app, RecordListActivity.class)).setup().get();
        await("records shown", () -> shows(list.findViewById(R.id.record_rlv), "Translator "));
        return list;
    }

    /**
     * Reuses the account of an online translator, or else creates a translator offering 1-2 with
     * an id like "t" plus nanoTime mod 10^7. Either way it seeds one past call with flow id
     * "flow-" plus the account id and one stored message "hello from <name>", the text the history
     * waits for.
     */
    private ServiceState.Account pastTranslator(Translator online, String name) {
        ServiceState.Account a = online != null ? server.state().account(online.id)
                : server.state().addTranslator("t" + System.nanoTime() % 10000000, name, "1-2");
        a.name = name;
        pastCall(a, "flow-" + a.userId, System.currentTimeMillis());
        storedMessage(a.userId, 1, "hello from " + name, System.currentTimeMillis());
        return a;
    }

    private int stored(String translatorId) {
        // Counts the phone's stored messages for the conversation keyed by the MD5 of user plus
        // translator id, reading up to 50 with Long.MAX_VALUE as the time bound.
        return GreenDaoManager.getInstance(app).getUserMessage(Utils.getMD5String(user + translatorId), 50, Long.MAX_VALUE).size();
    }

    @Test
    public void deletingSelectedRecordsRemovesThemOnTheServerAndThePhone() {
        loggedIn();
        ServiceState.Account ann = pastTranslator(null, "Translator Ann");
        ServiceState.Account bob = pastTranslator(null, "Translator Bob");
        RecordListActivity list = records();
        assertTrue(shows(list.findViewById(R.id.record_rlv), "Translator Bob"));

        // The title's right button turns on edit mode; tapping the area around Ann's name then
        // selects her row.
        click(list, R.id.common_title_tv_right);
        around(textView(list.findViewById(R.id.record_rlv), "Translator Ann"), R.id.item_info_layout).performClick();
        click(list, R.id.delete_tv);
        shown(CommonDialog.class).findViewById(R.id.common_tv_dialog_right).performClick();

        // Waits until the server keeps one record row for the user; Bob's row remains, and on the
        // phone only Bob's message is left.
        await("deleted on the server", () -> {
            synchronized (im) {
                return im.rows(user).size() == 1;
            }
        });
        assertEquals(bob.userId, im.rows(user).get(0).get("translatorId"));
        assertEquals(0, stored(ann.userId));
        assertEquals(1, stored(bob.userId));
    }

    @Test
    public void aPullToRefreshInEditModeForgetsTheEarlierSelection() {
        loggedIn();
        ServiceState.Account ann = pastTranslator(null, "Translator Ann");
        pastTranslator(null, "Translator Bob");
        RecordListActivity list = records();

        click(list, R.id.common_title_tv_right);
        around(textView(list.findViewById(R.id.record_rlv), "Translator Ann"), R.id.item_info_layout).performClick();
        SwipeRefreshLayout refresh = list.findViewById(R.id.record_srv);
        // The pull happens while edit mode holds Ann's selection; refreshing must start at once.
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        await("records reloaded", () -> !refresh.isRefreshing() && shows(list.findViewById(R.id.record_rlv), "Translator Bob"));

        // Only Bob is picked after the reload, so only Bob goes.
        around(textView(list.findViewById(R.id.record_rlv), "Translator Bob"), R.id.item_info_layout).performClick();
        click(list, R.id.delete_tv);
        shown(CommonDialog.class).findViewById(R.id.common_tv_dialog_right).performClick();
        await("deleted on the server", () -> {
            synchronized (im) {
                return im.rows(user).size() < 2;
            }
        });
        // Ann's record survives because the reload dropped her selection.
        assertEquals(1, im.rows(user).size());
        assertEquals(ann.userId, im.rows(user).get(0).get("translatorId"));
    }

    /** A finger pulling the list down from its top. */
    private static void pullDown(View refresh) {
        long t = android.os.SystemClock.uptimeMillis();
        // Five points at x 100 give a down, three moves and an up, dragging 600 px down.
        int[] ys = {100, 150, 300, 500, 700};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times advance in 20 ms steps from the shared down time t.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            // Each event goes back to the pool once it has been dispatched.
            e.recycle();
        }
    }

    /**
     * Opens the list, taps the named row, takes the started ImChatRecordsActivity and waits until
     * it shows the message pastTranslator stored.
     */
    private ImChatRecordsActivity history(String name) {
        RecordListActivity list = records();
        around(textView(list.findViewById(R.id.record_rlv), name), R.id.item_info_layout).performClick();
        ImChatRecordsActivity history = next(list, ImChatRecordsActivity.class);
        await("stored message shown", () -> shows(history.findViewById(R.id.im_records_crcv), "hello from " + name));
        return history;
    }

    @Test
    public void historyShowsTheStoredChatAndCallsTheTranslatorAgain() throws Exception {
        loggedIn();
        im.buy(user, 10, 0);
        // An online translator is reused as the past one, so the history's title reports it
        // online.
        Translator tr = translator("1-2");
        pastTranslator(tr, "Translator Cy");
        ImChatRecordsActivity history = history("Translator Cy");
        await("online shown", () -> ((TextView) history.findViewById(R.id.im_records_title_tv_online_status)).getText()
                .toString().equals(history.getString(R.string.im_translator_online)));

        history.findViewById(R.id.im_records_title_rv_right).performClick();
        // Idles one second so the online-call dialog is showing before its text-call button is
        // pressed.
        idle(1000);
        shown(TranslatorOnlineCallDialog.class).findViewById(R.id.base_call_tv_text_call).performClick();
        next(history, IMActivity.class);
        ServiceState.Flow flow = placedFlow();
        // The placed flow must name the same translator the history belongs to.
        assertEquals(tr.id, flow.translatorId);
    }

    @Test
    public void leavingAMessageForAnOfflineTranslatorSavesIt() throws Exception {
        loggedIn();
        im.buy(user, 10, 0);
        // A newly created translator who never came online, so the history offers the
        // leave-message entry.
        pastTranslator(null, "Translator Dee");
        ImChatRecordsActivity history = history("Translator Dee");
        await("busy shown", () -> history.findViewById(R.id.im_records_tv_leave_message).isShown());
        click(history, R.id.im_records_tv_leave_message);
        shown(TranslatorOfflineCallDialog.class).findViewById(R.id.base_call_tv_voice_call_offline).performClick();
        IMActivity chat = next(history, IMActivity.class);
        ServiceState.Flow flow = placedFlow();
        ((EditText) chat.findViewById(R.id.im_et_bottom_seng_text)).setText("please call me back");
        click(chat, R.id.im_bt_bottom_send);
        click(chat, R.id.im_tv_top_prior_complete);
        // The typed text must reach the server's first content for the flow placed from the
        // offline dialog.
        await("message kept", () -> {
            synchronized (im) {
                return String.valueOf(im.firstContent.get(flow.flowId)).contains("please call me back");
            }
        });
    }

    @Test
    public void sharingAMessageFromTheHistory() {
        loggedIn();
        pastTranslator(null, "Translator Eve");
        ImChatRecordsActivity history = history("Translator Eve");
        // A long press on the message bubble opens the popup window that holds the share action.
        longPress(around(textView(history.findViewById(R.id.im_records_crcv), "hello from Translator Eve"), R.id.im_left_dll_text));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.im_pop_tv_share).performClick();
        await("shared on the server", () -> {
            synchronized (im) {
                return !im.sharedMessages.isEmpty()
                        && im.sharedMessages.get(im.sharedMessages.size() - 1).get("answer").contains("hello from Translator Eve");
            }
        });
    }

    @Test
    public void aHistoryThatCannotBeReadShowsTheBusyMessage() {
        loggedIn();
        ServiceState.Account fay = pastTranslator(null, "Translator Fay");
        // A second stored message, with 15 in place of 1 and empty content, makes the history
        // unreadable, so the net-busy toast is expected.
        storedMessage(fay.userId, 15, "", System.currentTimeMillis());
        RecordListActivity list = records();
        around(textView(list.findViewById(R.id.record_rlv), "Translator Fay"), R.id.item_info_layout).performClick();
        next(list, ImChatRecordsActivity.class);
        ShownToasts.await(app.getString(R.string.common_net_busy));
    }
}
