package stub.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.parts.Localpart;

/**
 * The XMPP server beside the stand-in HTTP server: Debian's Prosody, run from stubs/xmpp/prosody.cfg.lua
 * (filled in with the port and a fresh data folder) on loopback. When something already listens on
 * the port given by te.xmpp.port, that server is used and none is started. Accounts are made by
 * in-band registration, as the service does when it logs a user in.
 */
public class XmppServer {
    public static final String DOMAIN = "localhost";
    private static XmppServer sLocal;

    private final int port;
    private Process process;

    private XmppServer(int port) {
        this.port = port;
    }

    /** The one Prosody of this process, started on first use. */
    public static synchronized XmppServer startLocal() throws IOException, InterruptedException {
        if (sLocal != null) return sLocal;
        int port = Integer.parseInt(System.getProperty("te.xmpp.port", "0"));
        XmppServer server = new XmppServer(port == 0 ? freePort() : port);
        if (port == 0 || !server.listening()) server.launch();
        sLocal = server;
        return server;
    }

    public int port() {
        return port;
    }

    private void launch() throws IOException, InterruptedException {
        File config = new File(System.getProperty("te.xmpp.config", "stubs/xmpp/prosody.cfg.lua"));
        File data = Files.createTempDirectory("prosody").toFile();
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("@PORT@", "" + port).replace("@DATA@", data.getAbsolutePath());
        File filled = new File(data, "prosody.cfg.lua");
        Files.write(filled.toPath(), text.getBytes(StandardCharsets.UTF_8));
        process = new ProcessBuilder("prosody", "--config", filled.getAbsolutePath(), "-F")
                .redirectErrorStream(true).redirectOutput(new File(data, "console.log")).start();
        final Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            started.destroy();
            try {
                started.waitFor(5, java.util.concurrent.TimeUnit.SECONDS);
                Files.walk(data.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException | InterruptedException ignored) {
                // left for the system's temp cleaning
            }
        }));
        long deadline = System.currentTimeMillis() + 15000;
        while (!listening()) {
            if (!started.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IOException("prosody did not start, see " + data);
            }
            Thread.sleep(50);
        }
    }

    private boolean listening() {
        try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Creates the account by in-band registration; an existing account is kept. */
    public void register(String user, String password) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN)
                .setHostAddress(InetAddress.getLoopbackAddress())
                .setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        try {
            connection.connect();
            AccountManager accounts = AccountManager.getInstance(connection);
            accounts.sensitiveOperationOverInsecureConnection(true);
            accounts.createAccount(Localpart.from(user), password);
        } catch (XMPPException.XMPPErrorException e) {
            if (e.getXMPPError().getCondition() != XMPPError.Condition.conflict) throw e;
        } finally {
            connection.disconnect();
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
