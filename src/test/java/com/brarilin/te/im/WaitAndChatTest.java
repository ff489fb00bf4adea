/*
 * Drives the instant-message screen under Robolectric, with the microphone shadowed, using helpers
 * inherited from ImJobs. Each test logs in, opens IMActivity for a voice or text order, then reads
 * the order the stub server recorded so it can act as the translator. The server-side
 * ServiceState.Flow is the state both sides share: tests accept and start it, then watch the
 * screen and the translator's inbox react. Order matters: the flow must be placed before the
 * translator accepts it, and accepted and started before content or chat states are expected to
 * arrive.
 */
package com.brarilin.te.im;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.view.CallWaitFragment;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.Translator;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.ServiceState;

/** Waiting for a translator, cancelling; the text chat both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class WaitAndChatTest extends ImJobs {

    /**
     * The waiting screen is whatever fragment sits in the im_fl container, cast to
     * CallWaitFragment. It is null when the container holds no fragment, which is how the tests
     * see the wait end.
     */
    private CallWaitFragment waiting(IMActivity chat) {
        return (CallWaitFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_fl);
    }

    /**
     * A voice order shows the waiting screen first. The flow the server placed must name the
     * translator set up for pair 1-2. Accepting that flow removes the wait screen, and the server
     * records the call type as VOICE.
     */
    @Test
    public void voiceOrderWaitsThenChatsOnceAllocated() throws Exception {
        loggedIn();
        im.buy(user, 0, 10);
        Translator tr = translator("1-2");
        IMActivity chat = openChat(OrderType.Voice);
        assertNotNull(waiting(chat));
        ServiceState.Flow flow = placedFlow();
        // Checking the allocation first ensures the accept below acts on the order this screen is
        // waiting for.
        assertEquals(tr.id, flow.translatorId);
        accept(tr, flow);
        await("wait screen gone", () -> waiting(chat) == null);
        assertEquals("VOICE", callOf(flow.flowId).callType);
    }

    /**
     * With no translator set up, the order stays WAITING. Closing the wait asks for confirmation;
     * its left button ends the order on the server and finishes the activity.
     */
    @Test
    public void cancellingTheWaitEndsTheOrder() throws Exception {
        loggedIn();
        im.buy(user, 0, 10);
        IMActivity chat = openChat(OrderType.Voice);
        ServiceState.Flow flow = placedFlow();
        assertEquals(ServiceState.WAITING, flow.state);
        waiting(chat).getView().findViewById(R.id.im_call_wait_iv_close).performClick();
        shown(CommonDialog.class).findViewById(R.id.common_tv_dialog_left).performClick();
        // Using >= accepts FINISHED or any later state, so the test does not depend on which end
        // state the server settles on.
        await("order ended", () -> server.state().flow(flow.flowId).state >= ServiceState.FINISHED);
        await("screen closed", chat::isFinishing);
    }

    /**
     * Text sent before any translator has accepted is held back and delivered once the flow has
     * started, in the flow's thread. Later typing sends a composing chat state, sent messages
     * carry the subject Text, and the translator's own composing state and reply both appear on
     * screen.
     */
    @Test
    public void textGoesBothWaysWithTypingAndTheFirstContent() throws Exception {
        loggedIn();
        im.buy(user, 10, 0);
        Translator tr = translator("1-2");
        IMActivity chat = openChat(OrderType.Text);
        ServiceState.Flow flow = placedFlow();
        EditText input = chat.findViewById(R.id.im_et_bottom_seng_text);
        input.setText("where is the station");
        click(chat, R.id.im_bt_bottom_send);

        accept(tr, flow);
        started(flow);
        idle(1500); // the first content goes a second after the translator comes
        // The thread of the delivered message equals the flow id, which ties the message to this
        // order.
        assertEquals(flow.flowId, tr.expect("where is the station").getThread());

        input.setText("thanks");
        // Setting the text alone, before any send click, must produce a message carrying the
        // chat-states composing extension.
        assertNotNull(tr.expect("composing").getExtension("composing", "http://jabber.org/protocol/chatstates"));
        click(chat, R.id.im_bt_bottom_send);
        assertEquals("Text", tr.expect("thanks").getSubject());

        // The translator's composing state should replace the nickname in the title bar with the
        // typing notice.
        tr.send(user, flow.flowId, "ChatState", "composing", new ChatStateExtension(ChatState.composing));
        await("typing shown", () -> ((TextView) chat.findViewById(R.id.im_tv_top_nick_name)).getText().toString()
                .equals(chat.getString(R.string.im_inputing_message)));
        tr.send(user, flow.flowId, "Text", "second street on the left", null);
        await("reply shown", () -> shows(chat.findViewById(R.id.im_crv_im_content), "second street on the left"));
    }

    /**
     * This covers a translator calling back about an earlier call. The flow is put straight into
     * server state as ALLOCATED, the library's static call state is set as that call left it, and
     * IMActivity is built from the bundle the main screen would pass. The first content carried in
     * the bundle must reach the translator exactly once.
     */
    @Test
    public void aTranslatorsCallBackSendsTheFirstContentOnce() throws Exception {
        loggedIn();
        im.buy(user, 10, 0);
        Translator tr = translator("1-2");
        ServiceState.Flow flow = new ServiceState.Flow();
        flow.userId = user;
        flow.translatorId = tr.id;
        flow.state = ServiceState.ALLOCATED;
        // The flows map is changed under the server state's monitor, the same lock the other tests
        // hold when they touch server state.
        synchronized (server.state()) {
            server.state().flows.put(flow.flowId, flow);
        }
        IolManager.setFlowId(flow.flowId); // the call the translator calls back about
        IolManager.isHasReciveTransInfo = false; // as that call's hang-up left it
        // As the main screen opens the call back: the translator, and the first content to send.
        Bundle bundle = new Bundle();
        bundle.putSerializable("translator_info", new TranslatorInfoBean("Ann", "", "1", tr.id, "2", flow.flowId, "Text", "1-2", ""));
        bundle.putString("translator_id", tr.id);
        bundle.putSerializable("call_type", CallType.TranslatorCall);
        bundle.putSerializable("order_type", OrderType.Text);
        bundle.putString("src_lan_id", "1");
        bundle.putString("tar_lan_id", "2");
        // first_content is a JSON array of messages, each with messageId, messageType and
        // messageContent. Here it holds a single entry.
        bundle.putString("first_content", "[{\"messageId\":\"m1\",\"messageType\":\"0\",\"messageContent\":\"where is the station\"}]");
        // setup() takes the activity through create, start and resume, so the screen runs its
        // opening logic just as a started screen would.
        Robolectric.buildActivity(IMActivity.class, new Intent(app, IMActivity.class).putExtra("bundle", bundle)).setup();

        accept(tr, flow);
        started(flow);
        idle(1500); // the first content goes a second after the translator comes
        tr.expect("where is the station");
        // After the one expected delivery, another idle plus a real one-second sleep give both the
        // main looper and other threads time to send a repeat. The loop fails if the same text
        // still turns up in the inbox.
        idle(1500);
        Thread.sleep(1000);
        for (Message m : tr.inbox) assertFalse("sent twice", "where is the station".equals(m.getBody()));
    }

    /**
     * With the balance left low at the start, the balance check, run every ten seconds, must warn
     * both sides. The translator gets a system message containing the insufficient-package text.
     */
    @Test
    public void fewMinutesLeftWarnsBothSidesAndOffersToBuy() throws Exception {
        loggedIn();
        im.buy(user, 3, 0);
        Translator tr = translator("1-2");
        IMActivity chat = openChat(OrderType.Text);
        ServiceState.Flow flow = placedFlow();
        accept(tr, flow);
        started(flow);
        idle(10500); // the balance is asked every ten seconds
        assertTrue(tr.expect("SystemMessage:").getBody().contains(chat.getString(R.string.im_package_insufficient_system_totr)));
        // On the user's side the same check opens a CommonDialog, whose top content line shows the
        // insufficient-package text.
        CommonDialog offer = shown(CommonDialog.class);
        assertEquals(chat.getString(R.string.im_package_insufficient),
                ((TextView) offer.findViewById(R.id.common_tv_content_top)).getText().toString());
    }
}
