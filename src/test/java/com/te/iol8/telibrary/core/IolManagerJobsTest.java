/*
 * Robolectric tests drive the call library through the IolManager and ConnectionManager singletons
 * against a local service, an XMPP server and a voice engine. They cover log-in, calls, messages,
 * uploads, voice, hang-up, kick-out and reconnection. One static Recorder, REC, fills every
 * listener slot and collects events as strings along with received messages, and the tests poll it
 * with await. setUp makes a fresh user and calls IolManager.init. tearDown leaves the voice
 * channel, stops the heartbeat, logs out, clears the static flow and translator ids and closes
 * translators, so no test leaks state into the next. A Translator is a second XMPP client that
 * answers calls and receives what the user sends.
 */
package com.te.iol8.telibrary.core;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.te.iol8.telibrary.data.bean.CallEntity;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.data.bean.LoginInfo;
import com.te.iol8.telibrary.data.bean.SensitiveWord;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.ApiProgressListener;
import com.te.iol8.telibrary.interf.CallListener;
import com.te.iol8.telibrary.interf.IolHangupCallListener;
import com.te.iol8.telibrary.interf.LoginCallBack;
import com.te.iol8.telibrary.interf.MessageCheckListener;
import com.te.iol8.telibrary.utils.Utils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.ServiceState;
import stub.server.StubServer;
import stub.server.XmppServer;

/**
 * The call library's jobs through core.IolManager as the app's screens call it (ImManager log-in,
 * ImPresenter's call, chat, voice and hang-up), against the stand-in server, Prosody and the
 * voice-engine stand-in. The translator's side is a second XMPP client driven by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class IolManagerJobsTest {
    // IolManager keeps the first tips listener it is given for the whole process, as the app's one
    // ImManager listener; so all tests share one.
    private static final Recorder REC = new Recorder();
    /**
     * The counter keeps user names distinct across the tests of one run.
     */
    private static final AtomicInteger IDS = new AtomicInteger();

    private StubServer server;
    private Application app;
    private final List<Translator> translators = new ArrayList<>();
    private String user;

    @Before
    public void setUp() throws Exception {
        // The server is fetched from StandIns for each test, and each test adds its own user to
        // it.
        server = StandIns.server();
        app = RuntimeEnvironment.getApplication();
        // REC is shared by every test, so its events are cleared before each one.
        REC.clear();
        // The name joins the counter with the last five digits of nanoTime, for example
        // "u3x41872", so names also differ between runs.
        user = "u" + IDS.incrementAndGet() + "x" + System.nanoTime() % 100000;
        server.state().addUser(user, user + "@mail.test", "pw");
        // As the app's start will: keys, save folder, network receiver.
        IolManager.init(app, "appkey", "appsecret");
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in this order: leave the voice channel and reset the dialogue flag, stop
        // the heartbeat, log out, then clear the static ids, since all of these outlive a test.
        AgoraManager.getInstance().leaveChannel(null);
        AgoraManager.getInstance().isDialogue = false;
        IolManager.getInstance().stopHeartBeat();
        IolManager.getInstance().logout();
        IolManager.setFlowId("");
        IolManager.setTranslatorId("");
        for (Translator t : translators) t.close();
    }

    private Translator translator(String pair) throws Exception {
        // The translator logs in as "t" plus the user's name with the given language pair. It is
        // kept in the list so teardown can close it.
        Translator t = new Translator(server, "t" + user, pair).login();
        translators.add(t);
        return t;
    }

    /** ImManager.imLogin */
    private void logIn() {
        // REC serves as all four listeners, so log-in success and log-in failure are both seen as
        // its events.
        IolManager.getInstance().iolLogin(user, REC, REC, REC, REC);
        await("log-in", () -> REC.has("login") || REC.has("loginError"));
        // The wait ends on either outcome, and this assert turns a failed log-in into a clear
        // failure.
        assertFalse(REC.has("loginError"));
    }

    /** ImPresenter.initIOLIM, then the call as serviceCallTranslator places it; the translator accepts. */
    private String callAndAccept(Translator tr, IolManager.ConversationMode mode) throws Exception {
        // The listeners are registered in the same order as the app's chat presenter does before
        // placing a call.
        IolManager.getInstance().addAVConnectionListener(REC);
        IolManager.getInstance().setCallNameAndIcon("Nick", "icon");
        ConnectionManager.getInstance().addInputingListener(REC);
        IolManager.getInstance().setIncomingCallListner(REC, REC);
        final AtomicReference<CallEntity> reply = new AtomicReference<>();
        // The CallListener stores the reply or records callError, so the wait ends on either.
        IolManager.getInstance().callTranslator("1", "2", mode, "", "Text", "0", new HashMap<String, String>(), new CallListener() {
            @Override
            public void successDo(CallEntity entity, int code) {
                reply.set(entity);
            }

            @Override
            public void errorDo() {
                REC.events.add("callError");
            }
        }, REC, "80", "");
        await("call reply", () -> reply.get() != null || REC.has("callError"));
        // The reply must carry this code, together with a flow id for the call.
        assertEquals("300000", reply.get().getData().getCode());
        String flowId = reply.get().getData().getFlowId();
        // The server gave the flow to this translator and marked the translator busy.
        assertEquals(tr.id, server.state().flow(flowId).translatorId);
        assertEquals(ServiceState.BUSY, server.state().accounts.get(tr.id).status);

        // The translator accepts by sending a tips message in the flow's thread.
        tr.send(user, flowId, "TipsMessage", "TransaltorAcceptedOrder:{\"userName\":\"Tr\",\"image\":\"i\",\"version\":\"2\"}", null);
        await("acceptance", () -> REC.has("accepted"));
        // The library answers the acceptance with UserConfirmTheOrder in the same flow thread.
        assertEquals(flowId, tr.expect("UserConfirmTheOrder").getThread());
        return flowId;
    }

    @Test
    public void logInConnectsToTheServiceAndXmpp() {
        logIn();
        assertTrue(IolManager.getInstance().isConnected());
        assertTrue(IolManager.getInstance().isLogin());
        assertEquals(user, IolManager.getUserId());
        // Logging in also registered the user's XMPP account on the server.
        assertTrue(server.state().accounts.get(user).xmppRegistered);
        // ConnectionManager.Domain is set to "@" plus the XMPP domain once logged in.
        assertEquals("@" + XmppServer.DOMAIN, ConnectionManager.Domain);
    }

    @Test
    public void xmppLoginFromTheMainThreadRunsInTheBackground() {
        logIn();
        REC.clear();
        // A fresh connect is made first, so the XMPP log-in below runs on a live connection.
        ConnectionManager.getInstance().connect(REC);
        await("connected again", () -> REC.has("login"));
        final AtomicReference<Thread> ran = new AtomicReference<>();
        // The XMPP password is the user name, as the library's log-in uses it.
        ConnectionManager.getInstance().login(user, user, new LoginCallBack() {
            @Override
            public void onSuccess(LoginInfo info) {
                ran.set(Thread.currentThread());
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
        await("xmpp log-in", () -> ran.get() != null);
        // The callback ran on a thread other than the test's main thread, so the log-in was moved
        // off it.
        assertNotSame(Thread.currentThread(), ran.get());
    }

    @Test
    public void xmppConnectToAHostThatCannotBeFoundReportsAnError() {
        String host = ConnectionManager.HOST;
        // The .invalid top-level domain is reserved and never resolves.
        ConnectionManager.HOST = "no-such-host.invalid";
        try {
            ConnectionManager.getInstance().connect(REC);
            // No await is used here: the error is recorded before connect returns.
            assertTrue(REC.has("loginError"));
        } finally {
            ConnectionManager.HOST = host;
        }
    }

    @Test
    public void callGetsATranslatorAllocated() throws Exception {
        Translator tr = translator("1-2");
        logIn();
        String flowId = callAndAccept(tr, IolManager.ConversationMode.IM);
        // The library keeps the call's translator and flow ids in static fields.
        assertEquals(tr.id, IolManager.getTranslatorId());
        assertEquals(flowId, IolManager.getFlowId());
        assertEquals(ServiceState.ALLOCATED, server.state().flow(flowId).state);
        // The IM mode reaches the server as "0".
        assertEquals("0", server.state().flow(flowId).conversationMode);
    }

    @Test
    public void textMessagesGoBothWays() throws Exception {
        synchronized (server.state()) {
            // The word is added while holding the state's lock, so server threads see it.
            server.state().sensitiveWords.put("darn", "1");
        }
        Translator tr = translator("1-2");
        logIn();
        String flowId = callAndAccept(tr, IolManager.ConversationMode.IM);

        final AtomicReference<ArrayList<SensitiveWord>> checked = new AtomicReference<>();
        IolManager.getInstance().sendTextMessage(tr.id, "hello darn world", "m1", REC, new MessageCheckListener() {
            @Override
            public void onEvent(String messageId, ArrayList<SensitiveWord> words) {
                // Only the check for m1 is kept, so reports for other messages are ignored.
                if ("m1".equals(messageId)) checked.set(words);
            }
        });
        // expect returns the first message the translator receives that contains the given text.
        Message sent = tr.expect("hello");
        assertEquals("Text", sent.getSubject());
        assertEquals(flowId, sent.getThread());
        await("word check", () -> checked.get() != null);
        // The check reports the word that was found, as the first entry.
        assertEquals("darn", checked.get().get(0).sensitiveWords[0]);

        tr.send(user, flowId, "Text", "good morning", null);
        await("incoming text", () -> !REC.messages.isEmpty());
        assertEquals("good morning", REC.messages.get(0).getBody());
        // An incoming text with no flagged words gets an empty word list.
        assertTrue(REC.words.get(0).isEmpty());
    }

    @Test
    public void textsStillArriveAfterAMessageWithoutId() throws Exception {
        Translator tr = translator("1-2");
        logIn();
        String flowId = callAndAccept(tr, IolManager.ConversationMode.IM);

        tr.sendWithoutId(user, flowId, "Text", "no id");
        // The message without an id is still delivered and counted.
        await("message without id", () -> REC.messages.size() == 1);
        tr.send(user, flowId, "Text", "good morning", null);
        // The text after it also arrives, so handling the id-less message did not stop delivery.
        await("next text", () -> REC.messages.size() == 2);
        assertEquals("good morning", REC.messages.get(1).getBody());
    }

    @Test
    public void pictureAndVoiceAreUploadedThenSent() throws Exception {
        Translator tr = translator("1-2");
        logIn();
        callAndAccept(tr, IolManager.ConversationMode.IM);
        // The temporary files hold small fixed contents, so the bytes downloaded later can be
        // compared exactly.
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, (byte) 0x80});
        File voice = File.createTempFile("voice", ".mp3");
        // The voice bytes include a CRLF, which must come back byte for byte after upload.
        Files.write(voice.toPath(), "ID3 voice bytes\r\nmore".getBytes("UTF-8"));

        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        IolManager.getInstance().sendImageMessage(tr.id, picture.getAbsolutePath(), "p1", progress("picture", done));
        // An image message's body is the uploaded file's URL, and fetching it returns the original
        // bytes.
        Message image = tr.expect("http");
        assertEquals("Image", image.getSubject());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), StandIns.get(image.getBody()));

        IolManager.getInstance().sendVoiceMessage(tr.id, voice.getAbsolutePath(), "3", "v1", progress("voice", done));
        Message voiceMessage = tr.expect("CustomJsonStr:");
        assertEquals("Voice", voiceMessage.getSubject());
        // The voice body is the CustomJsonStr: prefix followed by JSON holding the size that was
        // passed in and the file URL.
        JSONObject json = new JSONObject(voiceMessage.getBody().substring("CustomJsonStr:".length()));
        assertEquals("3", json.getString("voiceSize"));
        assertArrayEquals(Files.readAllBytes(voice.toPath()), StandIns.get(json.getString("voiceUrl")));
        // Both progress listeners must report success once the sends finish.
        await("send reports", () -> done.contains("picture") && done.contains("voice"));
    }

    @Test
    public void refusedUploadFailsAndFetchesANewToken() throws Exception {
        Translator tr = translator("1-2");
        logIn();
        callAndAccept(tr, IolManager.ConversationMode.IM);
        // The token is split on colons into three parts, and only the middle part is replaced, so
        // the upload is refused.
        String[] token = IolConfig.qiNiuToken.split(":");
        IolConfig.qiNiuToken = token[0] + ":forged:" + token[2];
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        // The number of stored files before the upload shows that the refused upload stored
        // nothing.
        int stored = server.state().files.size();
        IolManager.getInstance().sendImageMessage(tr.id, picture.getAbsolutePath(), "p2", progress("picture", done));
        await("upload refused", () -> done.contains("picture failed"));
        assertEquals(stored, server.state().files.size());
        // After the refusal the library fetches a new token, replacing the forged one.
        await("new token", () -> !IolConfig.qiNiuToken.contains(":forged:"));

        // A send made with the new token uploads and delivers the picture.
        IolManager.getInstance().sendImageMessage(tr.id, picture.getAbsolutePath(), "p3", progress("picture", done));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), StandIns.get(tr.expect("http").getBody()));
    }

    private static ApiProgressListener progress(final String name, final List<String> done) {
        // Success adds the name and failure adds the name plus " failed", so one list serves as
        // the report for several sends.
        return new ApiProgressListener() {
            @Override
            public void successDo(String result, int code, Stanza stanza) {
                done.add(name);
            }

            @Override
            public void progress(int progress) {
            }

            @Override
            public void errorDo() {
                done.add(name + " failed");
            }
        };
    }

    @Test
    public void typingStateGoesBothWays() throws Exception {
        Translator tr = translator("1-2");
        logIn();
        String flowId = callAndAccept(tr, IolManager.ConversationMode.IM);

        // An outgoing typing state goes to the translator as a message carrying the chat-states
        // extension.
        ConnectionManager.getInstance().sendChatStateMessage(flowId, tr.id, ChatState.composing, null);
        Message typing = tr.expect("composing");
        assertNotNull(typing.getExtension("composing", "http://jabber.org/protocol/chatstates"));

        // Incoming typing and paused states each reach REC as their own events.
        tr.send(user, flowId, "ChatState", "composing", new ChatStateExtension(ChatState.composing));
        await("composing", () -> REC.has("composing"));
        tr.send(user, flowId, "ChatState", "paused", new ChatStateExtension(ChatState.paused));
        await("paused", () -> REC.has("paused"));
    }

    @Test
    public void voiceCallJoinsAndHangsUpWithTheResult() throws Exception {
        Translator tr = translator("1-2");
        logIn();
        final String flowId = callAndAccept(tr, IolManager.ConversationMode.VoiceChat);
        // In voice mode the library joins its own channel after the acceptance.
        await("own join", () -> REC.has("joined"));

        // The translator's side joins the same channel (uid 1, as the library expects).
        final List<String> trEvents = Collections.synchronizedList(new ArrayList<String>());
        // A second engine on the same app key acts as the translator's side of the call.
        RtcEngine trEngine = RtcEngine.create(app, AgoraManager.agoraKey, new IRtcEngineEventHandler() {
            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                trEvents.add("muted:" + muted);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                trEvents.add("offline");
            }
        });
        // The channel name is the MD5 of the flow id, and joinChannel returns 0 when the join
        // succeeds.
        assertEquals(0, trEngine.joinChannel(AgoraManager.agoraKey, Utils.MD5(flowId), "", 1));
        await("translator joined", () -> REC.has("userJoined:1"));
        // The service records a start time once the translator's join is heard.
        await("call started on the service", () -> server.state().flow(flowId).startTime > 0);

        // Muting is observed through the translator engine's onUserMuteAudio callback.
        IolManager.getInstance().setMute(true);
        await("mute heard", () -> trEvents.contains("muted:true"));

        final AtomicReference<HangCallEntity> hung = new AtomicReference<>();
        IolManager.getInstance().hangUpCall(flowId, new IolHangupCallListener() {
            @Override
            public void successDo(HangCallEntity result, int code) {
                hung.set(result);
            }

            @Override
            public void errorDo() {
                REC.events.add("hangUpError");
            }
        });
        // The wait ends on either a result or an error, and the next assert requires the result.
        await("hang-up result", () -> hung.get() != null || REC.has("hangUpError"));
        assertNotNull(hung.get());
        assertEquals(flowId, hung.get().getData().getFlowId());
        assertEquals(tr.id, hung.get().getData().getTranslatorId());
        assertEquals(user, hung.get().getData().getClientCallerId());
        // The duration comes back as a string and is at least one second.
        assertTrue(Integer.parseInt(hung.get().getData().duration) >= 1);
        assertEquals(ServiceState.FINISHED, server.state().flow(flowId).state);
        assertEquals("UserComplete", server.state().flow(flowId).finishReason);
        // Hanging up finishes the flow with UserComplete and sets the translator back to online.
        assertEquals(ServiceState.ONLINE, server.state().accounts.get(tr.id).status);
        assertEquals(flowId, tr.expect("IHungUpTheCall").getThread());
        // The translator's engine sees the user go offline, and only then does its own engine
        // leave.
        await("translator sees the user leave", () -> trEvents.contains("offline"));
        trEngine.leaveChannel();
    }

    @Test
    public void logInElsewhereKicksOut() throws Exception {
        logIn();
        // The second connection logs in with the same user, password and resource "CORE", so the
        // library's own session is expected to be kicked out.
        XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XmppServer.DOMAIN)
                .setHostAddress(InetAddress.getLoopbackAddress())
                .setPort(server.xmpp().port())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(user, user)
                .setResource("CORE")
                .build());
        try {
            other.connect().login();
            await("kick-out", () -> REC.has("kickOut"));
            // After the kick-out the library no longer counts as logged in.
            assertFalse(IolManager.getInstance().isLogin());
        } finally {
            // The second connection is closed in finally even if the wait fails.
            other.disconnect();
        }
    }

    @Test
    public void reconnectsAfterTheConnectionDrops() throws Exception {
        Translator tr = translator("1-2");
        // A reconnect listener is set before log-in, as the app does.
        IolManager.getInstance().setmApiReConnectListener(REC);
        logIn();

        // The link breaks and the phone loses its network, then gets it back.
        dropTheLink();
        network(false);
        network(true);
        // Two log-in events mean the original log-in plus one made after the network came back.
        await("logged in again", () -> REC.count("login") == 2);
        assertTrue(IolManager.getInstance().isLogin());

        // Messages sent after reconnecting reach the translator again.
        IolManager.getInstance().sendTextMessage(tr.id, "back again", "m2", REC, null);
        assertEquals("Text", tr.expect("back again").getSubject());
    }

    @Test
    public void reconnectsOnADeviceWithoutMobileData() throws Exception {
        IolManager.getInstance().setmApiReConnectListener(REC);
        logIn();

        dropTheLink();
        // This is the same break, but the device reports no mobile network at all.
        network(false, false);
        network(true, false);
        await("logged in again", () -> REC.count("login") == 2);
        assertTrue(IolManager.getInstance().isLogin());
    }

    /** The XMPP link breaks under the logged-in call library. */
    private static void dropTheLink() throws Exception {
        // The private socket field is read by reflection. Closing it breaks the link without a
        // clean disconnect, so the library sees a lost connection.
        XMPPTCPConnection connection = (XMPPTCPConnection) ConnectionManager.getInstance().getmXmppConnection();
        java.lang.reflect.Field socket = XMPPTCPConnection.class.getDeclaredField("socket");
        socket.setAccessible(true);
        ((Socket) socket.get(connection)).close();
        await("connection lost", () -> REC.has("lost"));
    }

    private void network(boolean up) {
        // The default case is a device that has mobile network info, shown as disconnected.
        network(up, true);
    }

    /** hasMobile false: a Wi-Fi-only device, which has no mobile network info at all. */
    private void network(boolean up, boolean hasMobile) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Wi-Fi is set to up or down. On a Wi-Fi-only device, mobile info is set to null, not
        // disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, hasMobile ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED) : null);
        // The connectivity broadcast lets the library's network receiver react.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The main looper is idled so the receivers run before this method returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
