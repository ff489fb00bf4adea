/*
 * Keeps one Smack XMPP TCP connection for the app and sends everything that goes over it: text,
 * media links, chat states, tips and presence. connect() builds a new connection from the static
 * HOST, PORT and Domain, wires a ReconnectionManager and runs ConnectAsyncTask; login() then
 * authenticates on LoginAsyncTask. Listeners must be attached after connect(), because each call
 * replaces mXmppConnection. Every send funnels through sendPacket, which stamps the stanza with
 * the shared mUdID, and failed tips and chat-state sends are re-posted to handler with their
 * arguments in a Bundle and retried two seconds later.
 */
package com.te.iol8.telibrary.core;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.te.iol8.telibrary.base.APIConfig;
import com.te.iol8.telibrary.cons.FileType;
import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.cons.UserState;
import com.te.iol8.telibrary.data.bean.LoginInfo;
import com.te.iol8.telibrary.data.bean.SensitiveWord;
import com.te.iol8.telibrary.data.bean.TwilioTokenEntity;
import com.te.iol8.telibrary.data.http.ApiClientHelper;
import com.te.iol8.telibrary.data.result.CheckSensitiveWordsResult;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.ApiProgressListener;
import com.te.iol8.telibrary.interf.ApiReConnectListener;
import com.te.iol8.telibrary.interf.IolInComingMessageLister;
import com.te.iol8.telibrary.interf.IolInputingListener;
import com.te.iol8.telibrary.interf.IolKickOutListener;
import com.te.iol8.telibrary.interf.LoginCallBack;
import com.te.iol8.telibrary.interf.LoginListener;
import com.te.iol8.telibrary.interf.MessageCheckListener;
import com.te.iol8.telibrary.interf.OKFileCallBack;
import com.te.iol8.telibrary.interf.ReCallUserListener;
import com.te.iol8.telibrary.interf.TipsMessageInterface;
import com.te.iol8.telibrary.utils.FileUtil;
import com.te.iol8.telibrary.utils.TLog;
import com.te.iol8.telibrary.utils.UpdateFileUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.UUID;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.sasl.provided.SASLPlainMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

public class ConnectionManager {

    /**
     * Resource name with a leading slash; connect() and LoginAsyncTask strip the slash, so "/CORE"
     * becomes the resource "CORE".
     */
    public static String CORE = "/CORE";
    /**
     * Holds a leading '@' once the token refresh sets it; connect() removes the '@' to get the
     * XMPP domain, while senders append the whole value to a user id to form a bare JID.
     */
    public static String Domain = "";
    /**
     * Starts at 7788 and is replaced by the port parsed in the token refresh; it is only read when
     * connect() builds a configuration, so a change affects the next connection only.
     */
    public static int PORT = 7788;
    /**
     * Resolved with InetAddress.getByName in connect(); an empty value makes connect() return
     * without calling any listener.
     */
    public static String HOST = APIConfig.API_URL;
    LoginAsyncTask loginAsyncTask;
    ConnectAsyncTask connectAsyncTask;

    /**
     * Log category names for FileUtil.writeLogs; this class writes tip sends and presence changes
     * under SENDTIPS.
     */
    public static String RECEVIE = "recevie";
    public static String SENDTIPS = "sendTips";

    public String sdkVersion = "";

    /**
     * Set to true when a call is ended because the connection stayed down for
     * reConnectIMTltoalTime counted attempts; nothing in this class sets it back to false.
     */
    public boolean isNoNetWorkMsg = false;

    public XMPPConnection getmXmppConnection() {
        return mXmppConnection;
    }

    /**
     * Created eagerly at class load, so the handler field is built at that moment too and binds to
     * the Looper of the thread that first touches this class.
     */
    private static ConnectionManager sInstance = new ConnectionManager();

    /**
     * Replaced on every connect(); connection and packet listeners attached to an earlier instance
     * stay on that instance.
     */
    private XMPPTCPConnection mXmppConnection;

    private ConnectionConfiguration mConfiguration;

    private IolKickOutListener mKicOutListener;

    private ReCallUserListener mReCallUserListener;

    private IolInComingMessageLister mMessageAcceptListener;

    private IolInputingListener mIolInputingListener;

    private TipsMessageInterface mTipsMessageInterface;

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        return sInstance;
    }

    /**
     * Stanza ID for the next sendPacket call. Senders overwrite it just before sending, with the
     * caller's udid for chat and media or a fresh UUID for tips, chat states and presence; an
     * empty string makes sendPacket draw a random UUID instead.
     */
    public String mUdID = "";

    /**
     * Created in ConnectAsyncTask after a successful connect; handler message 64 dereferences it,
     * so that message must not run before a connection has been made.
     */
    PingManager pingManager;

    private boolean isLogin = false;

    /**
     * Limit and counter for failed connection attempts, shared by reconnectingIn and
     * ConnectAsyncTask. Both compare with ==, so if the counter reaches 30 while the other
     * conditions do not hold, it keeps growing and cannot trigger again until a successful connect
     * or reconnection resets it to 0.
     */
    int reConnectIMTltoalTime = 30;
    int reConnectIMTimes = 0;

    /**
     * im初始化
     *
     * @param apiclientListener
     */
    public void init(final ApiClientListener apiclientListener) {
        // Only connects when no live connection exists, so calling init repeatedly does not drop a
        // working session.
        if (!isConnect()) {
            connect(apiclientListener);
        }
    }

    /**
     * Prefers the connection's own authenticated state; the stored flag is consulted only before
     * the first connect() creates a connection.
     */
    public synchronized boolean isLogin() {
        if (mXmppConnection != null) {
            return mXmppConnection.isAuthenticated();
        }
        return isLogin;
    }

    public void setmApiReConnectListener(ApiReConnectListener mApiReConnectListener) {
        this.mApiReConnectListener = mApiReConnectListener;
    }

    public synchronized boolean isConnect() {

        if (mXmppConnection != null) {
            return mXmppConnection.isConnected();
        }
        return false;
    }

    /**
     * Tears down any previous connection and stops its automatic reconnection before building a
     * new one, so the old one does not keep retrying next to the new one. The user id serves as
     * both user name and password. If the configuration cannot be built, for example when HOST
     * does not resolve, apiclientListener.errorDo runs at once, so the listener must then be
     * non-null; otherwise the result arrives later from ConnectAsyncTask on its worker thread.
     */
    public void connect(ApiClientListener apiclientListener) {

        if (TextUtils.isEmpty(HOST)) {
            return;
        }
        if (mXmppConnection != null) {
            TLog.log("mXmppConnection exist!!!");
            mXmppConnection.disconnect();
        }
        if (reconnectionManager != null) {
            TLog.log("reconnectionManager exist!!!");
            reconnectionManager.disableAutomaticReconnection();
        }

        // Registers the PLAIN SASL mechanism with Smack's global registry before the configuration
        // is built; this is repeated on every connect.
        SASLAuthentication.registerSASLMechanism(new SASLPlainMechanism());
        XMPPTCPConnectionConfiguration config = null;
        try {
            TLog.log("host ========= " + HOST);
            // Configuration: 5-second connect timeout, TLS when the server offers it, no stream
            // compression, presence sent on login, and the resource taken from CORE.
            config = XMPPTCPConnectionConfiguration
                    .builder()
                    .setXmppDomain(
                            Domain.replace("@", "")).setConnectTimeout(5 * 1000)
                    .setHostAddress(InetAddress.getByName(HOST))
                    .setSendPresence(true).setCompressionEnabled(false).setPort(PORT).setResource(CORE.replace("/", ""))
                    .setCompressionEnabled(false).setUsernameAndPassword(IolManager.getInstance().getUserId(), IolManager.getInstance().getUserId())
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible).setCompressionEnabled(false).build();

        } catch (XmppStringprepException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (config == null) {
            apiclientListener.errorDo();
            return;
        }

        mXmppConnection = new XMPPTCPConnection(config);

        // Automatic reconnection is bound to this new connection; its events reach
        // connectionListener only once addConnectionListener has attached it.
        reconnectionManager = ReconnectionManager
                .getInstanceFor(mXmppConnection);
        reconnectionManager
                .setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
        reconnectionManager.setFixedDelay(5);
        reconnectionManager.enableAutomaticReconnection();
        // Requests XEP-0198 stream management so that, where the server supports it, a dropped
        // session can be resumed rather than restarted.
        mXmppConnection.setUseStreamManagement(true);

        // The network connect runs off the calling thread; a new task is created per call because
        // an AsyncTask instance can execute only once.
        connectAsyncTask = new ConnectAsyncTask(apiclientListener);
        connectAsyncTask.execute();
    }

    /**
     * Authenticates on a background task. That task calls neither callback unless the connection
     * is up and not yet authenticated.
     */
    public void login(String account, String pwd, LoginCallBack loginCalllBack) {
        loginAsyncTask = new LoginAsyncTask(account, pwd, loginCalllBack);
        loginAsyncTask.execute();
    }

    /**
     * Logs in again with the stored user id as both account and password, then restores presence:
     * BUSY during a call, otherwise ON_LINE. On failure it starts another attempt straight away
     * for as long as the connection stays up, with no delay between attempts. Does nothing when no
     * user id is stored.
     */
    public void reLogin() {
        if (!TextUtils.isEmpty(IolManager.getInstance().getUserId())) {
            login(IolManager.getInstance().getUserId(),
                    IolManager.getInstance().getUserId(), new LoginCallBack() {
                        @Override
                        public void onSuccess(LoginInfo info) {
                            TLog.log("重新注册IM监听");
                            if (IolManager.isCalling) {
                                ConnectionManager.getInstance().setPresence(
                                        UserState.BUSY);
                                TLog.log("重连后状态置为BUSY");
                            } else {
                                ConnectionManager.getInstance().setPresence(
                                        UserState.ON_LINE);
                                TLog.log("重连后状态置为ON_LINE");
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            if (isConnect()) {
                                reLogin();
                            }

                        }
                    });
        }
    }

    /**
     * Only acts when not authenticated. It builds a fresh connection and, once ConnectAsyncTask
     * reports success, logs in through reLogin; a connect error is ignored here.
     */
    public void reConnect() {
        if (!isLogin()) {
            connect(new ApiClientListener() {
                @Override
                public void successDo(String data, int pos) {
                    reLogin();
                }

                @Override
                public void successDo(String data, int pos, Stanza stanza) {

                }

                @Override
                public void errorDo() {

                }
            });
        }
    }

    /**
     * Stores the kick-out listener and attaches connectionListener to the current connection; with
     * no connection yet only the listener is stored, so this has to be called again after
     * connect() for lifecycle events to arrive.
     */
    public void addConnectionListener(IolKickOutListener kicOutListener) {
        this.mKicOutListener = kicOutListener;
        if (mXmppConnection != null) {
            mXmppConnection.addConnectionListener(connectionListener);
        }
    }

    /**
     * Receives connection lifecycle events: it reports losses and recoveries to
     * mApiReConnectListener, detects kick-outs, ends a call after too many reconnect ticks and
     * restores presence after a reconnect.
     */
    ConnectionListener connectionListener = new ConnectionListener() {

        @Override
        public void connected(XMPPConnection connection) {
            TLog.log("connected");
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            TLog.log("authenticated");
        }

        @Override
        public void connectionClosed() {
            TLog.log("connectionClosed");
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            // 被踢
            TLog.log("connectionClosedOnError" + e.toString());
            if (mApiReConnectListener != null) {
                mApiReConnectListener.connectingLost();
            }
            // A stream error of type conflict in the XMPP streams namespace is what a server sends
            // when another session takes over the same resource, so both substrings must appear
            // before the kick-out listener fires.
            if (e.toString().contains("conflict")) {
                if (e.toString().contains("urn:ietf:params:xml:ns:xmpp-streams")) {
                    if (mKicOutListener != null) {
                        mKicOutListener.onEvent();
                    }
                    TLog.log("在其他段登录，被踢下线");
                }
            }
        }

        @Override
        public void reconnectingIn(int sec) {
            TLog.log("AgoraManager.isDialogue " + AgoraManager.getInstance().isDialogue + " ||reconnectingIn  " + reConnectIMTimes);
            reConnectIMTimes++;
            // Runs for each countdown tick before an automatic reconnect. On the 30th tick, with a
            // call in progress (isDialogue) and a tips listener set, it resets the counter, leaves
            // the media channel, tells the translator about the timeout and ends the call as
            // TimeOut. The tip is sent while the link is down, so sendPacket fails and the tip
            // enters the two-second retry loop until the connection returns.
            if (reConnectIMTimes == reConnectIMTltoalTime && AgoraManager.getInstance().isDialogue && mTipsMessageInterface != null) {
                reConnectIMTimes = 0;
                isNoNetWorkMsg = true;
                AgoraManager.getInstance().leaveChannel(null);
                getInstance().sendTipsMessage(IolManager.getInstance().getTranslatorId(), IolManager.getInstance().getFlowId(), ImEnum.TipsMessageType.Iam30sTimeOut);
                mTipsMessageInterface.finishabNormalCall(ImEnum.FinshType.TimeOut);
                TLog.log("reconnectingIn timeout finishabNormalCall");
            }
        }

        @Override
        public void reconnectionSuccessful() {
            TLog.log("reconnectionSuccessful");
            // The counter is reset so a later outage counts from zero; presence is then resent to
            // match whether a call is in progress.
            reConnectIMTimes = 0;
            if (mApiReConnectListener != null) {
                mApiReConnectListener.reConnectSuccess();
                TLog.log("重新注册IM监听");
            }
            if (IolManager.isCalling) {
                setPresence(UserState.BUSY);
            } else {
                setPresence(UserState.ON_LINE);
            }

            handler.sendEmptyMessage(68);
        }

        @Override
        public void reconnectionFailed(Exception e) {
            TLog.log("reconnectionFailed");
            if (mApiReConnectListener != null) {
                mApiReConnectListener.reConnecting();
            }
        }
    };

    /**
     * Logs message stanzas only; anything whose XML does not start with <message is ignored. The
     * listeners and handler are handed to the PacketFilter given at registration, not used here.
     */
    StanzaListener packetListener = new StanzaListener() {
        @Override
        public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
            if (!packet.toXML().toString().startsWith("<message")) {
                return;
            }
            // The prefix check above ensures this cast succeeds.
            Message message = (Message) packet;
            String content = "发送消息 [From] " + packet.getFrom() + " " + "[内容] = " + message.getBody() + " [Thread] " + message.getThread() + " [Subject] " + message.getSubject();
            TLog.log("发送消息 = " + content);
        }
    };

    public void addReCallUserListener(ReCallUserListener reCallUserListener) {
        this.mReCallUserListener = reCallUserListener;
    }

    public void addInputingListener(IolInputingListener iolInputingListener) {
        this.mIolInputingListener = iolInputingListener;
    }

    /**
     * Both overloads capture the listeners' current values in a new PacketFilter, so
     * addReCallUserListener and addInputingListener must be called first for those listeners to be
     * included; later changes to the fields do not reach a filter already registered. Nothing is
     * registered when no connection exists yet.
     */
    public void addPacketListener(TipsMessageInterface iolPacketTipsListener,
                                  IolInComingMessageLister iolPacketRecevieListener) {
        this.mMessageAcceptListener = iolPacketRecevieListener;
        this.mTipsMessageInterface = iolPacketTipsListener;
        if (mXmppConnection != null) {
            mXmppConnection.addPacketListener(packetListener, new PacketFilter(mReCallUserListener, IolManager.getInstance().mIolKickOutListener, mMessageAcceptListener, mTipsMessageInterface, mIolInputingListener, handler));
        }
    }

    /**
     * Same registration as above, but keeps the previously stored tips listener.
     */
    public void addPacketListener(IolInComingMessageLister iolPacketRecevieListener) {
        this.mMessageAcceptListener = iolPacketRecevieListener;
        if (mXmppConnection != null) {
            mXmppConnection.addPacketListener(packetListener, new PacketFilter(mReCallUserListener, IolManager.getInstance().mIolKickOutListener, mMessageAcceptListener, mTipsMessageInterface, mIolInputingListener, handler));
        }
    }

    public void removePacketListener() {
        if (mXmppConnection != null) {
            mXmppConnection.removePacketListener(packetListener);
        }
    }

    ReconnectionManager reconnectionManager;

    /**
     * Emptied whenever presence is set to online (type 0).
     */
    public ArrayList<String> chatMessageIdList = new ArrayList<String>();

    /**
     * 上传并发送音频
     *
     * @param sendTo
     * @param voicePath 本地音频路径
     * @param size      音频时长
     * @param udid
     */
    public void sendVoiceMessage(final String sendTo, String voicePath, final String size, final String udid, final ApiProgressListener apiProgressListener) {
        // Uploads the recording, then sends its URL as a voice chat message. A failed send after a
        // successful upload is not reported to apiProgressListener. A failed upload reports
        // errorDo and refreshes the upload credentials, but the message is not resent.
        UpdateFileUtil.productKey(voicePath);

        String imType = IolConfig.qiNiuToken;
        ApiClientHelper
                .getInstance().upLoadImage(imType, FileType.VOICE, voicePath,
                new ApiProgressListener() {
                    @Override
                    public void successDo(String data, int pos, Stanza stanza) {
                        TLog.log("上传成功");

                        // Stays empty if the upload reply is not JSON or lacks key; the URL is
                        // then just the base address.
                        String fileNetPath = "";
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            fileNetPath = jsonObject.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject object = new JSONObject();
                        try {
                            object.put("voiceUrl", APIConfig.HTTPURL_QINIUSAVA + fileNetPath);
                            object.put("voiceSize", size);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Example: key abc.amr and size 5 give
                        // CustomJsonStr:{"voiceUrl":"<base>abc.amr","voiceSize":"5"}, where <base>
                        // is APIConfig.HTTPURL_QINIUSAVA.
                        String content = "CustomJsonStr:" + object.toString();

                        getInstance().sendMessage(sendTo, content, udid, ImEnum.MessageType.Voice, new ApiClientListener() {
                            @Override
                            public void successDo(String data, int pos, Stanza stanza) {
                                if (apiProgressListener != null) {
                                    apiProgressListener.successDo(data, pos, stanza);
                                }
                            }

                            @Override
                            public void successDo(String data, int pos) {

                            }

                            @Override
                            public void errorDo() {

                            }
                        });
                    }

                    @Override
                    public void progress(int progress) {
                        if (apiProgressListener != null) {
                            apiProgressListener.progress(progress);
                        }
                    }

                    @Override
                    public void errorDo() {
                        if (apiProgressListener != null) {
                            apiProgressListener.errorDo();
                        }
                        TLog.log("upload voice failed try update token");
                        updateQiNiuToken();

                    }
                });

    }

    /**
     * Re-runs the SDK login with the stored user id to fetch a fresh upload token and connection
     * settings. These are copied into IolConfig and the static HOST, PORT and Domain, so the new
     * server settings take effect at the next connect(). Integer.parseInt throws if the returned
     * port is not numeric, and an error reply is ignored.
     */
    public void updateQiNiuToken() {
        ApiClientHelper
                .getInstance().loginIol(IolManager.getInstance().userID, "0", new LoginListener() {
            @Override
            public void successDo(TwilioTokenEntity data, int pos) {
                TLog.log("初始化SDK成功");
                IolConfig.ip = data.getData().getIp();
                IolConfig.utcTimestamp = data.getData().getUtcTimestamp();
                IolConfig.currentTimestamp = "" + System.currentTimeMillis();
                IolManager.getInstance().setUserId(data.getData().getUserId());
                IolConfig.token = data.getData().getToken();

                IolConfig.qiNiuToken = data.getData().getQiNiuToken();
                IolConfig.qiNiuUploadImageUrl = data.getData().getQiNiuUploadImageUrl();
                IolConfig.qiNiuBaseUrl = data.getData().getQiNiuBaseUrl();

                APIConfig.HTTPURL_QINIUSAVA = IolConfig.qiNiuBaseUrl;

                IolConfig.xmppHost = data.getData().getOpenfireHost();
                IolConfig.xmppPort = data.getData().getOpenfirePort();
                // The '@' prefix is what lets senders append Domain directly to a user id.
                IolConfig.xmppDomain = "@" + data.getData().getXmppDomain();

                ConnectionManager.Domain = IolConfig.xmppDomain;
                ConnectionManager.HOST = IolConfig.xmppHost;
                ConnectionManager.PORT = Integer.parseInt(IolConfig.xmppPort);
            }

            @Override
            public void errorDo() {

            }
        });
    }

    /**
     * 上传并发送图片
     *
     * @param sendTo
     * @param path
     * @param udid
     */
    public void sendPicMessage(final String sendTo, final String path,
                               final String udid, final ApiProgressListener apiProgressListener) {
        // Sets the shared ID before the asynchronous upload; sendMessage sets it to udid again
        // when the upload completes.
        mUdID = udid;
        // An empty key ends the call without invoking any callback.
        String key = UpdateFileUtil.productKey(path);
        if (TextUtils.isEmpty(key))
            return;

        UpdateFileUtil.updateFile(path, key, new OKFileCallBack() {
            @Override
            public void success() {
                TLog.log("上传成功");
                // The message body is the public URL: the storage base address followed by the
                // upload key.
                String imgPath = APIConfig.HTTPURL_QINIUSAVA + key;
                getInstance().sendMessage(sendTo, imgPath, udid, ImEnum.MessageType.Image, new ApiClientListener() {
                    @Override
                    public void successDo(String data, int pos, Stanza stanza) {
                        if (apiProgressListener != null) {
                            apiProgressListener.successDo(data, pos, stanza);
                        }
                    }

                    @Override
                    public void successDo(String data, int pos) {

                    }

                    @Override
                    public void errorDo() {

                    }
                });
            }

            @Override
            public void progress(int progress) {
                if (apiProgressListener != null) {
                    apiProgressListener.progress(progress);
                }
            }

            @Override
            public void fail() {
                if (apiProgressListener != null) {
                    apiProgressListener.errorDo();
                }
                TLog.log("upload img failed try update token");
                // Only refreshes credentials; the image is not uploaded or sent again.
                updateQiNiuToken();
            }
        });

    }

    /**
     * 发送正在输入消息
     *
     * @param flowId
     * @param to
     * @param type
     * @param listener
     */
    public void sendChatStateMessage(final String flowId, final String to, final ChatState type, final ApiClientListener listener) {
        // Domain is appended here, so to is a bare user id. The state goes both as a XEP-0085
        // extension and as the body text, with subject ChatState.
        Message message = createMsg(to + Domain, Message.Type.chat);
        if (flowId != null) {
            message.setThread(flowId);
        }
        message.addExtension(new ChatStateExtension(type));
        message.setSubject("ChatState");
        message.setBody(type.toString());
        if (mXmppConnection != null) {
            // Each chat state gets a fresh stanza ID, replacing whatever a previous send left.
            mUdID = "" + UUID.randomUUID();
            sendPacket(message, new ApiClientListener() {
                @Override
                public void successDo(String data, int pos) {
                    if (listener != null) {
                        listener.successDo(data, pos);
                    }
                }

                @Override
                public void successDo(String data, int pos, Stanza stanza) {
                }

                @Override
                public void errorDo() {
                    if (listener != null) {
                        listener.errorDo();
                    }

                    // 发送失败，2秒后重试
                    final android.os.Message msg = new android.os.Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("sendTo", to);
                    bundle.putString("flowId", flowId);
                    // Only composing ("0") and paused ("1") are encoded; any other state puts no
                    // chatState in the bundle, and handler's branch 9 then resends it as paused.
                    // The retry passes a null listener, so the caller hears only of the first
                    // failure, while later retries repeat every two seconds as long as sending
                    // fails.
                    if (type == ChatState.composing) {
                        bundle.putString("chatState", "0");
                    } else if (type == ChatState.paused) {
                        bundle.putString("chatState", "1");
                    }
                    msg.setData(bundle);
                    msg.what = 9;
                    handler.sendMessageDelayed(msg, 2000);
                }
            });
        }
    }

    /**
     * Sends a chat message on the current flow's thread, with the message type's label as subject
     * and the given mUdID as stanza ID. An empty to calls errorDo at once, so listener must be
     * non-null then; with no connection object no callback runs.
     */
    public void sendMessage(String to, String body, String mUdID, ImEnum.MessageType messageType, ApiClientListener listener) {
        TLog.log("Sending text " + "[" + body + "] to [" + to + "]");
        this.mUdID = mUdID;

        if (TextUtils.isEmpty(to)) {
            listener.errorDo();
            return;
        }
        Message message = createMsg(to + Domain, Message.Type.chat);
        if (IolManager.getInstance().getFlowId() != null) {
            message.setThread(IolManager.getInstance().getFlowId());
        }
        message.setSubject(messageType.getLabel());

        // A null body sends the message without a body.
        if (body != null) {
            message.setBody(body);
        }

        if (mXmppConnection != null) {
            sendPacket(message, listener);
        }
    }

    /**
     * Sends any stanza and reports synchronously: successDo("0", 0, packet) means sendStanza
     * returned without throwing, not that the peer received it. When disconnected, errorDo runs;
     * an interrupted send calls neither callback; with no connection object nothing happens.
     */
    public void sendPacket(Stanza packet, ApiClientListener listener) {
        TLog.analytics("消息体= " + packet.toXML());

        if (mXmppConnection != null) {
            if (isConnect()) {
                try {
                    // The shared mUdID is used if set, so two sends in a row that do not reset it
                    // carry the same stanza ID.
                    if (!mUdID.equals("")) {
                        packet.setPacketID(mUdID + "");
                    } else {
                        packet.setPacketID(UUID.randomUUID() + "");
                    }
                    mXmppConnection.sendStanza(packet);
                    if (listener != null) {
                        TLog.log("发送信息成功");
                        listener.successDo("0", 0, packet);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        TLog.log("发送信息失败");
                        listener.errorDo();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        TLog.log("发送信息失败");
                        listener.errorDo();
                    }
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                    if (listener != null) {

                        TLog.log("发送信息失败");
                        listener.errorDo();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                if (listener != null) {
                    TLog.log("发送信息失败");
                    listener.errorDo();
                }
                TLog.log("IM服务器未连接");
            }
        }
    }

    /**
     * 发送tips消息
     *
     * @param to
     * @param flowId
     * @param tipsMessageType
     */
    public void sendTipsMessage(final String to, final String flowId, final String tipsMessageType) {
        // Sends a tips message whose body is the tip label. On failure it re-posts its arguments
        // as handler message 16, so while the link is down the tip is retried every two seconds
        // until it goes through; with no connection object nothing is sent or retried.
        TLog.log("Sending text " + "[" + tipsMessageType + "] to [" + to + "]");
        FileUtil.writeLogs(SENDTIPS, "Sending Tipsmessage " + "[" + tipsMessageType + "] to [" + to + "]");

        Message message = null;

        try {
            // Domain is appended, so to is a bare user id.
            message = new Message(JidCreate.bareFrom(to + Domain), Message.Type.chat);

        } catch (XmppStringprepException e) {
            e.printStackTrace();

        }
        if (flowId != null) {
            message.setThread(flowId);
        }

        message.setSubject(ImEnum.MessageType.TipsMessage.getLabel());
        message.setBody(tipsMessageType);

        TLog.analytics("msg消息 = " + message.toXML());

        if (mXmppConnection != null) {
            mUdID = "" + UUID.randomUUID();
            sendPacket(message, new ApiClientListener() {
                @Override
                public void successDo(String data, int pos) {

                }

                @Override
                public void successDo(String data, int pos, Stanza stanza) {

                }

                @Override
                public void errorDo() {

                    final android.os.Message msg = new android.os.Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("sendTo", to);
                    bundle.putString("flowId", flowId);
                    bundle.putString("tipsMessageType", tipsMessageType);
                    msg.setData(bundle);
                    msg.what = 16;
                    handler.sendMessageDelayed(msg, 2000);
                }
            });
        }
    }

    /**
     * 发送tips消息
     *
     * @param to
     * @param flowId
     */
    public void sendTipsMessage(final String to, final String flowId, final ImEnum.TipsMessageType tipsMessageType) {
        // Converts the enum to its label and delegates, so retries carry the label string.
        sendTipsMessage(to, flowId, tipsMessageType.getLabel());
    }

    /**
     * Builds a message to a bare JID, so to must already include the domain; returns null when the
     * string is not a valid JID.
     */
    public Message createMsg(String to, Message.Type type) {
        Message msgs = null;
        try {
            msgs = new Message(JidCreate.bareFrom(to), type);
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
        return msgs;
    }

    /**
     * 发送tips消息
     *
     * @param to
     * @param flowId
     * @param userName
     * @param image
     */
    public void sendTipsMessage(final String to, final String flowId, final String userName, final String image) {
        // Sends the sender's name and image as a tips message. Unlike the label overload, Domain
        // is not appended, so to must already be a full bare JID. Example: userName A and image B
        // give the body {"<label>":{"userName":"A","image":"B"}}, the key being
        // TransnerInfoJsonStr's label. Failures are retried through handler message 17 every two
        // seconds.
        TLog.log("Sending text " + "[" + "TransnerInfoJsonStr" + "] to [" + to + "]");
        Message msg = createMsg(to, Message.Type.chat);

        if (flowId != null) {
            msg.setThread(flowId);
        }
        msg.setSubject(ImEnum.MessageType.TipsMessage.getLabel());

        JSONObject userInfo = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            userInfo.put("userName", userName);
            userInfo.put("image", image);
            payload.put(ImEnum.TipsMessageType.TransnerInfoJsonStr.getLabel(), userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        msg.setBody(payload.toString());

        if (mXmppConnection != null) {
            mUdID = "" + UUID.randomUUID();
            sendPacket(msg, new ApiClientListener() {

                @Override
                public void successDo(String data, int pos) {

                }

                @Override
                public void successDo(String data, int pos, Stanza stanza) {

                }

                @Override
                public void errorDo() {

                    final android.os.Message msg = new android.os.Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("sendTo", to);
                    bundle.putString("flowId", flowId);
                    bundle.putString("userName", userName);
                    bundle.putString("image", image);
                    msg.setData(bundle);
                    msg.what = 17;
                    handler.sendMessageDelayed(msg, 2000);
                }
            });
        }
    }

    /**
     * 自定义状态
     *
     * @param type
     */
    public void setPresence(int type) {
        // Sends nothing and leaves currentIMState unchanged when not connected.
        if (mXmppConnection == null || !isConnect()) {
            return;
        }
        mUdID = "" + UUID.randomUUID();
        // Type 0 is online (mode chat, priority 9); 1 is busy (mode dnd, priority 9); 2 is
        // offline, still type available but with mode away and priority 0; 3 sends a real
        // unavailable presence; any other value sends nothing. Presence goes out with a null
        // listener, so a failure is silent.
        switch (type) {
            case 0:
                Presence presenceOnline = new Presence(Presence.Type.available);
                presenceOnline.setStatus("online");
                presenceOnline.setPriority(9);
                presenceOnline.setMode(Presence.Mode.chat);
                sendPacket(presenceOnline, null);
                // Going online starts a fresh session: the received-translator-info flag and
                // chatMessageIdList are reset.
                IolManager.isHasReciveTransInfo = false;
                currentIMState = ImEnum.IMState.ONLINE;
                chatMessageIdList.clear();
                FileUtil.writeLogs(SENDTIPS, "Sending Tipsmessage [设置在线]");
                TLog.log("设置在线");
                break;
            case 2:
                Presence presenceOffLine = new Presence(Presence.Type.available);

                presenceOffLine.setStatus("offline");
                presenceOffLine.setPriority(0);
                presenceOffLine.setMode(Presence.Mode.away);
                currentIMState = ImEnum.IMState.OFFLINE;
                sendPacket(presenceOffLine, null);
                TLog.log("设置离线");
                FileUtil.writeLogs(SENDTIPS, "Sending Tipsmessage [设置在线]");
                break;
            case 1:
                Presence presenceBusy = new Presence(Presence.Type.available);

                presenceBusy.setMode(Presence.Mode.dnd);
                presenceBusy.setStatus("busy");
                presenceBusy.setPriority(9);
                sendPacket(presenceBusy, null);
                currentIMState = ImEnum.IMState.BUSY;
                TLog.log("设置忙碌");
                FileUtil.writeLogs(SENDTIPS, "Sending Tipsmessage [设置在线]");
                System.out.println(presenceBusy.toXML());
                break;
            case 3:
                Presence presenceUnAvailable = new Presence(Presence.Type.unavailable);

                presenceUnAvailable.setStatus("unavailable");
                currentIMState = ImEnum.IMState.UNAVAILABLE;
                sendPacket(presenceUnAvailable, null);
                TLog.log("设置不可用");
                FileUtil.writeLogs(SENDTIPS, "Sending Tipsmessage [设置在线]");
                System.out.println(presenceUnAvailable.toXML());
            default:
                break;
        }
    }

    /**
     * While a call is in progress, the peer is told the app is being killed before the connection
     * closes, since the tip needs the link to still be up; the translator id is then cleared.
     * Disconnect errors are only logged.
     */
    public void disConnect() {
        if (AgoraManager.getInstance().isDialogue) {
            getInstance().sendTipsMessage(IolManager.getInstance().getTranslatorId(), IolManager.getInstance().getFlowId(), ImEnum.TipsMessageType.IkillTheApp);
            IolManager.getInstance().setTranslatorId("");
        }
        try {
            if (mXmppConnection != null) {
                if (isConnect()) {
                    mXmppConnection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImEnum.IMState currentIMState = ImEnum.IMState.ONLINE;

    /**
     * Sends a tips-subject message with a null listener, so a failure is silent and not retried.
     * to is used as a full JID, without Domain.
     */
    public void sendMessage(String to, String body) {
        Message msg = createMsg(to, Message.Type.chat);
        if (IolManager.getInstance().getFlowId() != null) {
            msg.setThread(IolManager.getInstance().getFlowId());
        }

        msg.setSubject(ImEnum.MessageType.TipsMessage.getLabel());
        msg.setBody(body);

        sendPacket(msg, null);
    }

    /**
     * Asks the server to check text for sensitive words and answers messageCheckListener with udid
     * and a list in each outcome handled below: the parsed words when result is "1", otherwise the
     * list of a freshly constructed CheckSensitiveWordsResult, which is also used for malformed
     * JSON and request failure.
     */
    public void checkSensitiveWords(final String sensitiveWord, final String udid, final MessageCheckListener messageCheckListener) {
        // 第一个参数是要检测的敏感词，第二个参数是消息唯一标识
        ApiClientHelper.getInstance().checkSensitiveWords(sensitiveWord, udid, new ApiClientListener() {
            @Override
            public void successDo(String data, int pos) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    if ("1".equals(result)) {

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        CheckSensitiveWordsResult checkSensitiveWordsResult = new CheckSensitiveWordsResult();
                        checkSensitiveWordsResult.data.originalContents = dataObject.getString("originalContents");
                        checkSensitiveWordsResult.data.messageId = dataObject.getString("messageId");

                        JSONArray jsonArray = dataObject.getJSONArray("sensitiveWordsList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonItem = jsonArray.getJSONObject(i);

                            SensitiveWord word = new SensitiveWord();
                            word.sensitiveLevel = jsonItem.getString("sensitiveLevel");
                            JSONArray words = jsonItem.getJSONArray("sensitiveWords");
                            String temp = words.toString();
                            temp = temp.replace("[", "");
                            temp = temp.replace("]", "");
                            temp = temp.replace("\"", "");
                            // The word array is flattened by stripping brackets and quotes, then
                            // splitting on commas: ["a","b"] becomes "a,b" and then {"a", "b"}. An
                            // empty array yields one empty string, and a word containing a comma,
                            // bracket or quote is split or altered.
                            word.sensitiveWords = temp.split(",");

                            checkSensitiveWordsResult.data.sensitiveWordsList.add(word);
                        }
                        if (messageCheckListener != null) {
                            messageCheckListener.onEvent(udid, checkSensitiveWordsResult.data.sensitiveWordsList);
                        }
                    } else if (messageCheckListener != null) {
                        messageCheckListener.onEvent(udid, new CheckSensitiveWordsResult().data.sensitiveWordsList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CheckSensitiveWordsResult checkSensitiveWordsResult = new CheckSensitiveWordsResult();
                    if (messageCheckListener != null) {
                        messageCheckListener.onEvent(udid, checkSensitiveWordsResult.data.sensitiveWordsList);
                    }
                }

            }

            @Override
            public void successDo(String data, int pos, Stanza stanza) {

            }

            @Override
            public void errorDo() {
                CheckSensitiveWordsResult checkSensitiveWordsResult = new CheckSensitiveWordsResult();
                if (messageCheckListener != null) {
                    messageCheckListener.onEvent(udid, checkSensitiveWordsResult.data.sensitiveWordsList);
                }
            }
        });
    }

    /**
     * 判断是否存在敏感词
     * 要判断的消息
     */
    public void checkSensitiveWords(final Message message, final IolInComingMessageLister messageCheckListener) {
        // Same check for an incoming message, answering with the message itself instead of an id;
        // an empty string is passed as the id.
        ApiClientHelper.getInstance().checkSensitiveWords(message, "", new ApiClientListener() {
            @Override
            public void successDo(String data, int pos) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    if ("1".equals(result)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        CheckSensitiveWordsResult checkSensitiveWordsResult = new CheckSensitiveWordsResult();
                        checkSensitiveWordsResult.data.originalContents = dataObject.getString("originalContents");
                        checkSensitiveWordsResult.data.messageId = dataObject.getString("messageId");

                        JSONArray jsonArray = dataObject.getJSONArray("sensitiveWordsList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonItem = jsonArray.getJSONObject(i);

                            SensitiveWord word = new SensitiveWord();
                            word.sensitiveLevel = jsonItem.getString("sensitiveLevel");
                            JSONArray words = jsonItem.getJSONArray("sensitiveWords");
                            String temp = words.toString();
                            temp = temp.replace("[", "");
                            temp = temp.replace("]", "");
                            temp = temp.replace("\"", "");
                            word.sensitiveWords = temp.split(",");

                            checkSensitiveWordsResult.data.sensitiveWordsList.add(word);
                        }
                        if (messageCheckListener != null) {
                            messageCheckListener.onEvent(message, checkSensitiveWordsResult.data.sensitiveWordsList);
                        }
                    } else if (messageCheckListener != null) {
                        messageCheckListener.onEvent(message, new CheckSensitiveWordsResult().data.sensitiveWordsList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CheckSensitiveWordsResult checkSensitiveWordsResult = new CheckSensitiveWordsResult();
                    if (messageCheckListener != null) {
                        messageCheckListener.onEvent(message, checkSensitiveWordsResult.data.sensitiveWordsList);
                    }
                }

            }

            @Override
            public void successDo(String data, int pos, Stanza stanza) {

            }

            @Override
            public void errorDo() {
                CheckSensitiveWordsResult checkSensitiveWordsResult = new CheckSensitiveWordsResult();
                if (messageCheckListener != null) {
                    messageCheckListener.onEvent(message, checkSensitiveWordsResult.data.sensitiveWordsList);
                }
            }
        });
    }

    ApiReConnectListener mApiReConnectListener;
    /**
     * Handles retries and deferred work on the Looper it was bound to when constructed. Code 69
     * checks msg.obj, a Message, for sensitive words and passes the result to
     * mMessageAcceptListener, which must be set. Code 64 pings the server and re-posts itself
     * every 30 seconds, so once posted it keeps running. Codes 17, 16 and 9 resend a failed
     * user-info tip, tips label or chat state from the Bundle saved by the failing call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 69) {
                checkSensitiveWords((Message) msg.obj, new IolInComingMessageLister() {
                    @Override
                    public void onEvent(Message packet, ArrayList<SensitiveWord> list) {
                        mMessageAcceptListener.onEvent(packet, list);
                    }
                });
            }
            if (msg.what == 64) {
                try {
                    // A ping while disconnected throws and is only logged; the next ping is
                    // scheduled regardless.
                    TLog.log("ping 服务器结果 = " + pingManager.pingMyServer());
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessageDelayed(64, 30 * 1000);
            }
            if (msg.what == 17) {
                Bundle b = msg.getData();
                String to = b.getString("sendTo");
                String flowId = b.getString("flowId");
                String userName = b.getString("userName");
                String image = b.getString("image");
                sendTipsMessage(to, flowId, userName, image);
            }
            if (msg.what == 16) {
                Bundle b = msg.getData();
                String to = b.getString("sendTo");
                String flowId = b.getString("flowId");
                String tipsMessageType = b.getString("tipsMessageType");
                sendTipsMessage(to, flowId, tipsMessageType);
            }
            if (msg.what == 9) {
                Bundle b = msg.getData();
                String to = b.getString("sendTo");
                String flowId = b.getString("flowId");
                String type = b.getString("chatState");
                // Anything other than "0", including a missing value, is resent as paused.
                if ("0".equals(type)) {
                    sendChatStateMessage(flowId, to, ChatState.composing, null);
                } else {
                    sendChatStateMessage(flowId, to, ChatState.paused, null);
                }
            }
        }
    };

    // 连接xmpp服务器的线程
    class ConnectAsyncTask extends AsyncTask<String, Integer, Boolean> {

        ApiClientListener mApiClientListener;

        ConnectAsyncTask(ApiClientListener apiClientListener) {
            this.mApiClientListener = apiClientListener;
        }

        /**
         * Connects on the worker thread, so mApiClientListener's callbacks also run there. After
         * success it resets the failure counter and starts PingManager with a 10-second interval.
         * An XMPPException waits one second and counts an attempt; other Smack and I/O errors
         * report errorDo without counting; interruption and null pointers report nothing. The
         * result is always true.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            // 连接服务器
            try {
                TLog.log("正在连接...");
                if (mXmppConnection == null) {
                    return false;
                }
                // Blocks until the TCP stream is up or the 5-second connect timeout from the
                // configuration expires.
                mXmppConnection.connect();

                // Reported before PingManager is configured; a listener that logs in from here, as
                // reConnect does, starts that login from this worker thread.
                if (mApiClientListener != null) {
                    mApiClientListener.successDo("", 0);
                }

                reConnectIMTimes = 0;

                pingManager = PingManager.getInstanceFor(mXmppConnection);

                pingManager.setPingInterval(10);

                pingManager.registerPingFailedListener(new PingFailedListener() {
                    @Override
                    public void pingFailed() {
                        TLog.log("pingManager  pingFailed ");
                    }
                });
                TLog.log("Connected to " + mXmppConnection.getHost());
            } catch (XMPPException ex) {
                TLog.log(" Failed to connect to " + mXmppConnection.getHost());
                try {
                    Thread.sleep(1000);
                    reConnectIMTimes++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    TLog.log("InterruptedException = " + e.toString());
                }
                // The counter persists across tasks and is shared with reconnectingIn, so this
                // fires on the 30th counted failure since the last reset; during a call with a
                // tips listener set, the call is hung up.
                if (reConnectIMTimes == reConnectIMTltoalTime) {
                    if (IolManager.isCalling && mTipsMessageInterface != null) {
                        reConnectIMTimes = 0;
                        isNoNetWorkMsg = true;
                        mTipsMessageInterface.iHungUpTheCall();
                    }
                }

                if (mApiClientListener != null) {
                    mApiClientListener.errorDo();
                }
            } catch (IllegalThreadStateException e) {
                TLog.log("XMpp登陆异常IllegalThreadStateException");
                if (mApiClientListener != null) {
                    mApiClientListener.errorDo();
                }
                e.printStackTrace();
            } catch (SmackException e) {
                TLog.log("XMpp登陆异常SmackException");
                if (mApiClientListener != null) {
                    mApiClientListener.errorDo();
                }
                e.printStackTrace();
            } catch (IOException e) {
                TLog.log("XMpp登陆异常IOException");
                if (mApiClientListener != null) {
                    mApiClientListener.errorDo();
                }
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    class LoginAsyncTask extends AsyncTask<String, Integer, Boolean> {

        LoginCallBack loginCalllBack;
        String account;
        String pwd;

        LoginAsyncTask(String account, String pwd, LoginCallBack loginCalllBack) {
            this.loginCalllBack = loginCalllBack;
            this.account = account;
            this.pwd = pwd;
        }

        /**
         * Logs in with the stored account and password under resource CORE, calls onSuccess on the
         * worker thread, then sets presence BUSY during a call and ON_LINE otherwise. If there is
         * no connection, it is down, or it is already authenticated, neither callback runs. Each
         * XMPP, Smack, I/O, state or interrupt failure goes to onFailed, which reLogin turns into
         * another attempt.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            if (mXmppConnection != null) {
                try {
                    if (isConnect() && !isLogin()) {
                        mXmppConnection.login(this.account, this.pwd, Resourcepart.from(CORE.replace("/", "")));
                        TLog.log(" success to login in as " + this.account);
                        LoginInfo info = new LoginInfo(this.account);
                        // onSuccess runs before presence is sent here, so a callback that sets
                        // presence itself, as reLogin's does, is followed by this second presence
                        // update.
                        this.loginCalllBack.onSuccess(info);
                        if (IolManager.isCalling) {
                            setPresence(UserState.BUSY);
                        } else {
                            setPresence(UserState.ON_LINE);
                        }
                    }
                } catch (XMPPException e) {
                    e.printStackTrace();
                    TLog.log(" Failed to login in as " + this.account);
                    this.loginCalllBack.onFailed(e);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    TLog.log("IllegalStateException Failed to login in as "
                            + this.account);
                    this.loginCalllBack.onFailed(e);
                } catch (SmackException e) {
                    e.printStackTrace();
                    TLog.log("SmackException Failed to login in as " + this.account + e.toString());
                    this.loginCalllBack.onFailed(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    TLog.log("IOException Failed to login in as " + this.account);
                    this.loginCalllBack.onFailed(e);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    this.loginCalllBack.onFailed(e);
                }
            }
            return true;

        }

    }
}
