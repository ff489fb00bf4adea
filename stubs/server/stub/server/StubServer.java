package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's service (the call library's HTTP API, its file storage and, later, the
 * app's own API): one small HTTP server on loopback keeping its state in memory (ServiceState),
 * with an XMPP server (Prosody, see XmppServer) beside it.
 *
 * Each endpoint is one handler per path: {@code server.route("call/hangup", req -> ...)}. A
 * handler returns the reply object (sent as JSON) or a {@link Reply} for other content; the
 * endpoints of one area sit in one class with a static register(StubServer), like
 * CallLibraryEndpoints. Paths ending in "/*" match every path below them.
 *
 * Start: {@code main} (port from the first argument or te.stub.port, 0 = any free port; prints
 * the settings to use), or {@link #start(int)} from a test.
 */
public class StubServer {

    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A reply that is not JSON, or has another status. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static final Gson GSON = new Gson();

    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final ServiceState state;
    private final XmppServer xmpp;
    private HttpServer http;

    public StubServer(XmppServer xmpp) {
        this.xmpp = xmpp;
        this.state = new ServiceState();
        CallLibraryEndpoints.register(this);
        HomeEndpoints.register(this);
        StartEndpoints.register(this);
        ImEndpoints.register(this);
        UserCenterEndpoints.register(this);
        MoreEndpoints.register(this);
    }

    public StubServer route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
        return this;
    }

    public synchronized StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public ServiceState state() {
        return state;
    }

    public XmppServer xmpp() {
        return xmpp;
    }

    /** Sets the settings the app and the call library read to this server. */
    public void applySettings() {
        System.setProperty("te.server.url", baseUrl());
        System.setProperty("te.iplookup.url", baseUrl() + "ip/lookup");
    }

    private Endpoint find(String path) {
        Endpoint endpoint = routes.get(path);
        if (endpoint != null) return endpoint;
        for (Map.Entry<String, Endpoint> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))) return e.getValue();
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = find(request.path);
            if (endpoint == null) {
                reply = Reply.json(404, CallLibraryEndpoints.fail(404, "no such endpoint: " + request.path));
            } else {
                Object result = endpoint.handle(request);
                reply = result instanceof Reply ? (Reply) result : Reply.json(200, result);
            }
        } catch (Exception e) {
            reply = Reply.json(500, CallLibraryEndpoints.fail(500, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("te.stub.port", "0"));
        XmppServer xmpp = XmppServer.startLocal();
        StubServer server = new StubServer(xmpp).start(port);
        System.out.println("stand-in server: -Dte.server.url=" + server.baseUrl()
                + " -Dte.iplookup.url=" + server.baseUrl() + "ip/lookup; XMPP on 127.0.0.1:" + xmpp.port());
        Thread.currentThread().join();
    }
}
