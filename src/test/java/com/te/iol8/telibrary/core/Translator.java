/*
 * Plays a translator's client against a StubServer. The constructor adds the account to the server
 * state, and login() posts conversation/init and opens an XMPP connection to the domain, host and
 * port from that reply. Incoming messages go through received() into inbox, and expect() drains
 * inbox while it idles Robolectric's main looper. send() records each stanza by id, so an error
 * reply with the same id is resent after 100 ms instead of reaching inbox. login() must come
 * before any send or expect, and close() posts the user state and then disconnects.
 */
package com.te.iol8.telibrary.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;

import stub.server.StubServer;

/**
 * The translator's side, driven by a test: a translator account on the stand-in server that logs
 * in like the translator's app (conversation init, then XMPP with the reply's server).
 */
public final class Translator {
    public final String id;
    /**
     * Static, so every Translator shares one daemon thread; pending retries do not keep the JVM
     * alive after the tests end.
     */
    private static final java.util.concurrent.ScheduledExecutorService RETRY = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "translator-retry");
        t.setDaemon(true);
        return t;
    });
    public final LinkedBlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
    /**
     * Maps stanza id to message. It is concurrent because send() writes it on the caller's thread,
     * while the async stanza listener and the retry thread remove from it.
     */
    private final java.util.Map<String, Message> sent = new java.util.concurrent.ConcurrentHashMap<>();
    private XMPPTCPConnection connection;

    public Translator(StubServer server, String id, String languagePair) {
        this.id = id;
        server.state().addTranslator(id, "Translator " + id, languagePair);
    }

    public Translator login() throws Exception {
        // The reply's data supplies xmppDomain, openfireHost and openfirePort; the port arrives as
        // a string and is parsed below.
        JSONObject data = new JSONObject(StandIns.post("conversation/init", Collections.singletonMap("clientId", id))).getJSONObject("data");
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(data.getString("xmppDomain"))
                .setHostAddress(InetAddress.getByName(data.getString("openfireHost")))
                .setPort(Integer.parseInt(data.getString("openfirePort")))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(id, id)
                .setResource("TR")
                .build());
        // The filter admits only Message stanzas, so the cast in the listener never fails.
        connection.addAsyncStanzaListener(stanza -> received((Message) stanza), stanza -> stanza instanceof Message);
        connection.connect().login();
        return this;
    }

    public void send(String userId, String flowId, String subject, String body, ExtensionElement extension) throws Exception {
        Message message = new Message(JidCreate.bareFrom(userId + "@" + stub.server.XmppServer.DOMAIN), Message.Type.chat);
        message.setThread(flowId);
        message.setSubject(subject);
        message.setBody(body);
        if (extension != null) message.addExtension(extension);
        // Registered before sending so that an error reply arriving at once still finds the
        // original.
        sent.put(message.getStanzaId(), message);
        connection.sendStanza(message);
    }

    /** As send, for a message without an id attribute (XMPP makes the id optional). */
    public void sendWithoutId(String userId, String flowId, String subject, String body) throws Exception {
        Message message = new Message(JidCreate.bareFrom(userId + "@" + stub.server.XmppServer.DOMAIN), Message.Type.chat);
        message.setThread(flowId);
        message.setSubject(subject);
        message.setBody(body);
        // Not recorded in sent, so this message is never resent on an error reply.
        message.setStanzaId(null);
        connection.sendStanza(message);
    }

    /**
     * A message the server bounced (the user's presence had not reached it yet: the test is faster
     * than a person) is sent again a little later, as a new stanza.
     */
    private void received(Message message) {
        // Only an error-type reply whose id matches a message from send() counts as bounced, and
        // removing it means it is resent once per bounce. The resend goes through send() with a
        // new stanza id that is registered again, so repeated bounces keep retrying every 100 ms.
        Message bounced = message.getType() == Message.Type.error ? sent.remove(message.getStanzaId()) : null;
        if (bounced == null) {
            inbox.add(message);
            return;
        }
        RETRY.schedule(() -> {
            try {
                // Only the first extension is carried over to the resent message.
                ExtensionElement extension = bounced.getExtensions().isEmpty() ? null : bounced.getExtensions().get(0);
                // The recipient is rebuilt from the bounced address's localpart; send() adds the
                // domain back.
                send(bounced.getTo().getLocalpartOrNull().toString(), bounced.getThread(), bounced.getSubject(), bounced.getBody(), extension);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    /** The next message whose body starts with the text, while the app's main looper keeps running. */
    public Message expect(String bodyStart) throws InterruptedException {
        // Gives a 15 s deadline. Each pass runs the pending main-looper tasks and then waits up to
        // 20 ms for a message, so app work and XMPP delivery both advance.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Message m = inbox.poll(20, TimeUnit.MILLISECONDS);
            // Messages with a null or non-matching body are consumed and lost, so a later expect()
            // cannot see them.
            if (m != null && m.getBody() != null && m.getBody().startsWith(bodyStart)) return m;
        }
        // fail throws an AssertionError, so the return below is never reached.
        fail("translator " + id + " got no message starting with " + bodyStart);
        return null;
    }

    /** Logs out as the translator's app does: offline on the service, then off XMPP. */
    public void close() throws Exception {
        java.util.Map<String, String> state = new java.util.HashMap<>();
        state.put("userId", id);
        state.put("userType", "Translator");
        state.put("status", "0");
        StandIns.post("user/state", state);
        // The null check lets close() run for a Translator that never logged in.
        if (connection != null) connection.disconnect();
    }
}
