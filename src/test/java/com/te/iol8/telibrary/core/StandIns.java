package com.te.iol8.telibrary.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stub.server.StubServer;
import stub.server.XmppServer;

/**
 * Starts the stand-ins once per test process: Prosody from stubs/xmpp and the stand-in HTTP
 * server, and points the library's settings at them.
 */
public final class StandIns {
    private static StubServer sServer;
    static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Synchronized, so two callers racing on the first call still get one server. The port comes
     * from the system property te.stub.port, or 0 when the property is not set.
     */
    public static synchronized StubServer server() throws Exception {
        if (sServer == null) {
            sServer = new StubServer(XmppServer.startLocal()).start(Integer.getInteger("te.stub.port", 0));
            sServer.applySettings();
        }
        return sServer;
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each idle, so one that already holds returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Runs the main-thread work that is already queued; the 20 ms sleep gives other
            // threads time to do theirs.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String post(String path, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        // Uses sServer directly, so calling this before server() fails with a
        // NullPointerException. The path is appended to the base URL as it stands.
        try (Response response = HTTP.newCall(new Request.Builder().url(sServer.baseUrl() + path).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    public static byte[] get(String url) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            // A response that is not 2xx becomes an IOException, e.g. "<url> -> 404", instead of
            // returning the error body.
            if (!response.isSuccessful()) throw new IOException(url + " -> " + response.code());
            return response.body().bytes();
        }
    }

    private StandIns() {
    }
}
