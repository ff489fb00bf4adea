/*
 * Runs the voice call from a text chat against a translator-side RtcEngine that joins the same
 * channel, then checks both ways of hanging up. inVoice switches the chat to voice, joins the
 * translator to the channel named by the MD5 of the flow id, and waits until the user's side is
 * heard joining, the voice panel is shown and the server has a voice start time. The engine's
 * callbacks append to heard, which the tests poll. Each test ends by checking that the server
 * stopped the call, finished the flow and closed the chat.
 */
package com.brarilin.te.im;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.te.R;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.te.iol8.telibrary.core.AgoraManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.ImEndpoints;
import stub.server.ServiceState;
import stub.server.UserCenterEndpoints;

/** The voice call from the chat, billed by the server, hung up by either side. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class VoiceCallTest extends ImJobs {
    /**
     * Synchronized because RtcEngine event callbacks may run on SDK threads while the test thread
     * reads the list in await.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set by inVoice and left by each test when it is done with the call.
     */
    private RtcEngine translatorEngine;

    /** The chat switched to voice, the translator's side in the same channel. */
    private IMActivity inVoice() throws Exception {
        IMActivity chat = liveChat(OrderType.Text);
        click(chat, R.id.im_iv_top_voice_call);
        // The voice-call click must produce this notice to the translator before the translator
        // side joins.
        tr.expect("UserUseVoiceCallingTranslator");
        translatorEngine = RtcEngine.create(app, AgoraManager.agoraKey, new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard.add("user in");
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                heard.add("user left");
            }
        });
        // joinChannel returns 0 on success; uid 1 is the translator side, and the channel name
        // must match the chat's MD5 of the flow id for onUserJoined to fire.
        assertEquals(0, translatorEngine.joinChannel(AgoraManager.agoraKey, com.te.iol8.telibrary.utils.Utils.MD5(flow.flowId), "", 1));
        await("the user in the channel", () -> heard.contains("user in"));
        await("voice panel", () -> chat.findViewById(R.id.im_rl_call_telephone).isShown());
        // A positive voiceSince shows the server recorded when voice began, which the billing at
        // hang-up is based on.
        assertTrue(callOf(flow.flowId).voiceSince > 0);
        return chat;
    }

    @Test
    public void userHangsUpAndTheServerBillsTheMinutes() throws Exception {
        IMActivity chat = inVoice();
        ImEndpoints.Call call = callOf(flow.flowId);
        click(chat, R.id.im_iv_top_stop_telephone);
        CommonDialog confirm = shown(CommonDialog.class);
        // The confirmation must show some non-empty bottom text before the user confirms the
        // hang-up.
        assertTrue(((TextView) confirm.findViewById(R.id.common_tv_content_bottom)).getText().length() > 0);
        confirm.findViewById(R.id.common_tv_dialog_right).performClick();

        await("call stopped", () -> {
            synchronized (im) {
                // The call captured before the click is polled for a stop time under the lock the
                // server state is written under.
                return call.stoppedAt > 0;
            }
        });
        assertEquals(ServiceState.FINISHED, flow.state);
        assertEquals(9, UserCenterEndpoints.current().wallet(user).minutes); // a begun minute counts whole
        // The user's hang-up notice must go out on this flow's thread.
        assertEquals(flow.flowId, tr.expect("IHungUpTheCall").getThread());
        // The translator engine must see the user leave the channel, so the user's side really
        // left the call.
        await("translator hears the user leave", () -> heard.contains("user left"));
        await("screen closed", chat::isFinishing);
        translatorEngine.leaveChannel();
    }

    @Test
    public void translatorHangsUpAndTheCallEnds() throws Exception {
        IMActivity chat = inVoice();
        // The translator announces the hang-up by message and then leaves the channel, the same
        // pair of steps the user's side takes.
        tr.send(user, flow.flowId, "TipsMessage", "IHungUpTheCall", null);
        translatorEngine.leaveChannel();
        CommonDialog notice = shown(CommonDialog.class);
        // The user confirms the notice, after which the server must record a stop time and finish
        // the flow.
        notice.findViewById(R.id.common_tv_dialog_right).performClick();
        await("call stopped", () -> callOf(flow.flowId).stoppedAt > 0);
        assertEquals(ServiceState.FINISHED, flow.state);
        await("screen closed", chat::isFinishing);
    }
}
