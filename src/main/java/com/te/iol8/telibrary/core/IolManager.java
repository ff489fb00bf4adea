/*
 * Runs the user side of a translation call by joining three services: HTTP requests through
 * ApiClientHelper, XMPP messaging and presence through ConnectionManager, and the Agora voice
 * channel through AgoraManager. init stores the context and app keys and registers a connectivity
 * receiver and a reconnect listener. iolLogin and LoginToServers fetch tokens and the XMPP host,
 * then post handler message 21, which runs buildConnection to connect, log in and install the
 * tips-message wrapper. callTranslator starts an order; incoming tips messages then drive
 * acceptance, channel joining and busy presence, and the hangUp methods reset the shared static
 * flags and report to the server. Most state is static and is written from receiver, handler and
 * network callbacks, so these steps rely on one another's flags rather than on locking.
 */
package com.te.iol8.telibrary.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.te.iol8.telibrary.base.APIConfig;
import com.te.iol8.telibrary.cons.HangupType;
import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.cons.UserState;
import com.te.iol8.telibrary.data.bean.CallEntity;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.data.bean.LoginInfo;
import com.te.iol8.telibrary.data.bean.TwilioTokenEntity;
import com.te.iol8.telibrary.data.http.ApiClientHelper;
import com.te.iol8.telibrary.data.result.TranslatorByFlowId;
import com.te.iol8.telibrary.interf.AVChatCallback;
import com.te.iol8.telibrary.interf.AVConnectionListener;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.ApiProgressListener;
import com.te.iol8.telibrary.interf.ApiReConnectListener;
import com.te.iol8.telibrary.interf.CallListener;
import com.te.iol8.telibrary.interf.CallbackListener;
import com.te.iol8.telibrary.interf.IolAcceptTeleListener;
import com.te.iol8.telibrary.interf.IolHangupCallListener;
import com.te.iol8.telibrary.interf.IolInComingMessageLister;
import com.te.iol8.telibrary.interf.IolInputingListener;
import com.te.iol8.telibrary.interf.IolKickOutListener;
import com.te.iol8.telibrary.interf.LoginCallBack;
import com.te.iol8.telibrary.interf.MessageCheckListener;
import com.te.iol8.telibrary.interf.ReCallUserListener;
import com.te.iol8.telibrary.interf.TipsMessageInterface;
import com.te.iol8.telibrary.interf.TwilioTokenListener;
import com.te.iol8.telibrary.utils.FileUtil;
import com.te.iol8.telibrary.utils.HeartBeatCheckRunnable;
import com.te.iol8.telibrary.utils.MyRunnable;
import com.te.iol8.telibrary.utils.TLog;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Map;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created singleton whose instance fields (handler, receiver, listeners, call mode) sit
 * beside class-wide static state that every call path reads and resets.
 */
public class IolManager {

    public final static String OFFLINE = "0";//离线
    public final static String ONLINE = "1";//在线
    public final static String BUSY = "2";//忙碌
    private static IolManager iolManager;
    /**
     * Set by init and used later to unregister the network receiver and to build the heartbeat
     * runnables, so it stays null until init has run.
     */
    private static Context mContext;
    private static ArrayList<String> HOSTLIST;
    /**
     * Replaced by the user id the server returns in LoginToServers; connectIM uses it for both
     * login arguments, and logout clears it.
     */
    private static String mUserId = "";
    /**
     * Identifies the current order: it names the Agora channel, tags outgoing tip messages and
     * must equal a tip's thread for transaltorAcceptedOrder to act. The hangUp methods that take a
     * flowId reset it to "".
     */
    private static String mFlowId = "";
    /**
     * Recipient of every tip message sent for the current call; it is filled from the translator
     * lookup or the setter, and cancelCall sets it to null once a cancel tip has gone out.
     */
    private static String translatorId;
    /**
     * Cached lookup result: once it is non-null, getTranslatorByFlowId returns at once without a
     * request, and only the setter can replace it.
     */
    private static TranslatorByFlowId translatorByFlowId;
    public ApiClientListener mApiClientListener;
    /**
     * The id the caller passes to iolLogin, sent to loginIol; it is kept apart from mUserId, which
     * holds the id the server hands back.
     */
    public static String userID = "";
    /**
     * Records whether a listener has been registered, so that only the first registration clears
     * isCancel; callincomingCallListener sets it back to false.
     */
    private static boolean isRegisterincomingCall; //是否已经注册来电
    /**
     * These listeners are static so that the reconnect callback installed in init can register
     * them again after ConnectionManager reconnects automatically.
     */
    public static ApiReConnectListener mApiReConnectListener;
    public static IolInComingMessageLister mIncomingCallListner;
    public IolInComingMessageLister collectTransOnLineListener;
    public static TipsMessageInterface mTipsMessageInterface;
    public static IolKickOutListener mIolKickOutListener;
    /**
     * Base API URL from which LoginToServers derives the host it sends; iolLogin refreshes it, so
     * an environment change takes effect at the next login.
     */
    private static String pingUrl = APIConfig.API_URL;
    /**
     * isCancel marks a cancel made while waiting, isKeepAlive marks that userReceive succeeded,
     * isHasReciveTransInfo lets only the first acceptance tip of a call through, and isCalling
     * follows busy presence. callTranslator and the hangUp methods reset them.
     */
    public static boolean isCancel = false, isKeepAlive = false, isHasReciveTransInfo = false, isCalling = false;
    /**
     * The last values reported by onUserJoined; userReceive passes them again to
     * sAVConnectionListener and sends 0 if no user has joined yet.
     */
    private static int mUid, mElapsed;
    /**
     * Captured only inside onUserJoined, so userReceive has nothing to replay until the voice
     * channel has reported a remote user.
     */
    private AVConnectionListener sAVConnectionListener;
    private CallbackListener mCallbackListener;
    public IolAcceptTeleListener mIolAcceptTeleListenerN;
    public IolHangupCallListener mIolHangupCallListener;
    /**
     * Network state seen by the receiver: -1 before the first broadcast, 0 after a loss and 1
     * after a recovery.
     */
    public int isNetDis = -1;
    /**
     * A non-null runnable means that heartbeat is running; startHeartBeat creates one only when
     * the field is null, and stopHeartBeat cancels it and clears the field.
     */
    private static MyRunnable myRunnable;
    private static HeartBeatCheckRunnable mCheckRunnable;
    /**
     * Added to the request map of every callTranslator and reCallTranslator call;
     * setCallNameAndIcon changes them for later calls.
     */
    public String mCallerName = "", mCallerIcon = "";
    /**
     * Mode of the current call, set by callTranslator; with VoiceChat, an accepted order joins the
     * voice channel at once.
     */
    public ConversationMode mConversationMode;

    /**
     * Not synchronized; the first call, normally made from init, creates the instance.
     */
    public static IolManager getInstance() {

        if (iolManager == null) {
            iolManager = new IolManager();

        }
        return iolManager;
    }


    /**
     * 监听网络连接变化，网络从断开恢复后重新建立IM连接
     */

    private BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Looks at mobile and wifi separately and counts the device as online if either one is
            // connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//3g网络
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi网络
            // getNetworkInfo returns null on devices without that network type, so a missing type
            // counts as not connected.
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                // A lost connection only records state 0; nothing is torn down here.
                if (isNetDis == -1 || isNetDis == 1) isNetDis = 0;
            } else {
                // Reconnects only on a change from 0 to 1, so the first broadcast on an already
                // connected network (state -1) and repeated broadcasts while online (state 1) do
                // nothing. Example: wifi drops (0), then returns (1), and buildConnection runs
                // once. It runs on a new thread so the receiver's main-thread callback does not
                // wait for the connection.
                if (isNetDis == 0) {
                    isNetDis = 1;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            buildConnection();

                        }
                    }).start();
                }

            }
        }
    };

    /**
     * Built with no Looper argument, so it uses the looper of the thread that first creates the
     * singleton. Message codes: 24 retries the translator lookup, 23 marks the user busy, 17
     * checks for a pending cancel, 20 reports a failed IM login and 21 builds the XMPP connection.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Passes null, so a retry scheduled by regetTranslatorByFlowId never notifies the
            // listener of the original lookup.
            if (msg.what == 24) {
                getTranslatorByFlowId(null);
            }
            if (msg.what == 23) {
                isCalling = true;
                ConnectionManager.getInstance().setPresence(UserState.BUSY);
            }
            int what = msg.what;
            // Message 17 is posted 3 seconds after a join or receive; if the user cancelled in
            // that window, the flag is cleared, the voice leg is hung up and the checks below are
            // skipped.
            if (msg.what == 17 && isCancel) {
                isCancel = false;
                hangupByWY();
                return;
            }
            // Uploads an exception report tagged with the current flow id after connectIM's login
            // fails.
            if (msg.what == 20) {
                ApiClientHelper.getInstance().uploadException("IM login", "Im登录界面登录失败", mFlowId, null);
            }
            // Posted by LoginToServers only after host, port and domain are stored, so the
            // connection uses the new settings.
            if (msg.what == 21) {
                buildConnection();
            }
        }
    };

    /**
     * Only disconnects XMPP and clears the user id; the flow id, listeners, flags and heartbeat
     * stay as they were.
     */
    public void logout() {
        ConnectionManager.getInstance().disConnect();
        mUserId = "";
    }

    public static String getUserId() {
        return mUserId;
    }

    public static String getFlowId() {
        return mFlowId;
    }

    public static void setUserId(String userId) {
        mUserId = userId;
    }

    public static void setFlowId(String flowId) {
        mFlowId = flowId;
    }


    public static Context getContext() {
        return mContext;
    }

    public static String getTranslatorId() {
        return translatorId;
    }

    public static void setTranslatorId(String translatorId) {
        IolManager.translatorId = translatorId;
    }


    public static boolean isCancel() {
        return isCancel;
    }

    public static TranslatorByFlowId getTranslatorByFlowId() {
        return translatorByFlowId;
    }

    public static void setTranslatorByFlowId(TranslatorByFlowId translatorByFlowId) {
        IolManager.translatorByFlowId = translatorByFlowId;
    }

    /***
     * 更改相应的版本
     */
    public void changeUrl(APIConfig.EnvType type) {
        // The environment must be set before APIConfig.init rebuilds the URLs from it; pingUrl
        // picks up the new URL only at the next iolLogin.
        APIConfig.setEnvType(type);
        APIConfig.init();
    }

    /**
     * Same order as changeUrl, but the environment is chosen through setEnvTypeForOther.
     */
    public void changeUrlForCOCO(APIConfig.EnvType type) {
        APIConfig.setEnvTypeForOther(type);
        APIConfig.init();
    }

    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * 初始化
     */
    public static void init(Context context, String appKey, String appSecret) {
        // Keeps the given context for the receiver and heartbeat runnables and stores the app key
        // and secret in IolConfig for later requests.
        mContext = context;
        IolConfig.mAppKey = appKey;
        IolConfig.mAppSecret = appSecret;
        FileUtil.creatSaveFile(context);
        // Registers the connectivity receiver on this context; unRegisterListener removes it
        // through the stored mContext.
        IolManager.getInstance().registerListener(context);
        // After an automatic reconnect, the packet and kick-out listeners are first registered
        // again from the static fields and only then is the client told; the other three events
        // are forwarded only when a client listener has been set.
        ConnectionManager.getInstance().setmApiReConnectListener(new ApiReConnectListener() {
            @Override
            public void reConnectSuccess() {//自动重连成功重新设置监听，数据回调
                // Each call adds a new wrapping listener to ConnectionManager, built from the
                // listeners saved by the last registration or login.
                IolManager.getInstance().setIncomingCallListner(mIncomingCallListner, mTipsMessageInterface);
                ConnectionManager.getInstance().addConnectionListener(mIolKickOutListener);
                if (mApiReConnectListener != null) {
                    mApiReConnectListener.reConnectSuccess();
                }
            }

            @Override
            public void reConnect30sFail() {
                if (mApiReConnectListener != null) {
                    mApiReConnectListener.reConnect30sFail();
                }
            }

            @Override
            public void reConnecting() {
                if (mApiReConnectListener != null) {
                    mApiReConnectListener.reConnecting();
                }
            }

            @Override
            public void connectingLost() {
                if (mApiReConnectListener != null) {
                    mApiReConnectListener.connectingLost();
                }
            }
        });
    }

    /**
     * Writes the static field that the init callback reads when an event arrives, so it can be set
     * before or after init.
     */
    public void setmApiReConnectListener(ApiReConnectListener apiReConnectListener) {
        this.mApiReConnectListener = apiReConnectListener;
    }

    public void setReCallUserListener(ReCallUserListener reCallUserListener) {
        // Listeners go straight to ConnectionManager; this class keeps no copy of them.
        ConnectionManager.getInstance().addReCallUserListener(reCallUserListener);
    }

    public void setiolKickOutListener(IolKickOutListener iolKickOutListener) {
        ConnectionManager.getInstance().addConnectionListener(iolKickOutListener);
    }


    /**
     * 取消监听网络的回调
     */
    public void unRegisterListener() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // catching it lets a second unregister just print the trace.
        try {
            mContext.unregisterReceiver(mNetworkStateReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    private void registerListener(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // CONNECTIVITY_ACTION is sent on every network change, which feeds the isNetDis state
        // machine.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册
        context.registerReceiver(mNetworkStateReceiver, intentFilter);
    }


    public void addCallbackListener(CallbackListener callbackListener) {
        // Only one callback listener is kept, and a new one replaces the old; it is used only when
        // a translator info tip carries callBackType "1".
        mCallbackListener = callbackListener;
    }

    /**
     * 设置监听
     *
     * @param incomingCallListner
     */
    public synchronized void setIncomingCallListner(final IolInComingMessageLister incomingCallListner, final TipsMessageInterface tipsMessageInterface) {
        // The two listeners are saved statically first so the reconnect path and the
        // buildConnection login can register them again later.
        IolManager.mIncomingCallListner = incomingCallListner;
        IolManager.mTipsMessageInterface = tipsMessageInterface;
        // Wraps the client's interface: most events are forwarded when it is non-null, while the
        // order-acceptance and translator-info events first apply call logic using the shared
        // flags.
        ConnectionManager.getInstance().addPacketListener(new TipsMessageInterface() {

            @Override
            public void iHungUpTheCall() {
                if (tipsMessageInterface == null) return;
                // If ConnectionManager recorded a hang-up made while offline, the IHungUpTheCall
                // tip is sent again now and the flag is cleared, so it goes out only once.
                if (ConnectionManager.getInstance().isNoNetWorkMsg) {
                    ConnectionManager.getInstance().sendTipsMessage(translatorId, mFlowId, ImEnum.TipsMessageType.IHungUpTheCall);
                    ConnectionManager.getInstance().isNoNetWorkMsg = false;
                }
                tipsMessageInterface.iHungUpTheCall();
            }

            @Override
            public void transerIsCallingTheUser(org.jivesoftware.smack.packet.Message message) {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.transerIsCallingTheUser(message);
            }

            @Override
            public void sendFlowIdToTransner(org.jivesoftware.smack.packet.Message message) {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.sendFlowIdToTransner(message);
            }

            @Override
            public void builldCallLineError() {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.builldCallLineError();
            }

            @Override
            public void transaltorAcceptedOrder(org.jivesoftware.smack.packet.Message message) {
                TLog.error("tipsMessageInterface.transaltorAcceptedOrder***********");
                // Tips whose thread differs from the current flow id, such as those from an older
                // order, are dropped without forwarding.
                if (mFlowId.equals(message.getThread())) {
                    // When no dialogue is open (no successful callTranslator, or cancelCall ran),
                    // an admin tip with translator JSON is answered with UserCancelTheOrder unless
                    // the user already received the call. Example: a body of TransnerInfoJsonStr:
                    // followed by {"userid":"t1"} loses its prefix, parses, and t1 gets the cancel
                    // tip.
                    if (!AgoraManager.getInstance().isDialogue) {
                        // Compares the local part of the sender JID, the text before "@", with
                        // admin.
                        if ("admin".equals(message.getFrom().toString().split("@")[0])) {
                            try {
                                JSONObject obj = new JSONObject(message.getBody().replace("TransnerInfoJsonStr:", ""));
                                if (obj.has("userid")) {
                                    String userid = obj.getString("userid");
                                    if (!isKeepAlive) {
                                        ConnectionManager.getInstance().sendTipsMessage(userid, mFlowId, ImEnum.TipsMessageType.UserCancelTheOrder);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // In the no-dialogue case the client is never told about the acceptance.
                        return;
                    }
                    // Lets only the first acceptance of a call through; callTranslator and the
                    // hangUp methods clear the flag for the next call.
                    if (isHasReciveTransInfo) {
                        return;
                    }
                    // For the chat link types, the first acceptance marks the user busy through
                    // message 23, unless userReceive has already done so.
                    if ("ChatWithAgora".equals(IolConfig.linkType)
                            || "ChatWithTwilio".equals(IolConfig.linkType)) {
                        isHasReciveTransInfo = true;
                        if (!isKeepAlive) {
                            handler.sendEmptyMessage(23);
                        }
                    }
                    // In voice mode the voice channel is joined at once, using the accept listener
                    // stored by callTranslator.
                    if (!isKeepAlive) {
                        if (mConversationMode == ConversationMode.VoiceChat)
                            IolManager.getInstance().accepeTele(mIolAcceptTeleListenerN);
                    }
                    // Passes on the original tip so the client can read the translator details
                    // from it.
                    if (tipsMessageInterface == null) return;
                    TLog.error("tipsMessageInterface.transaltorAcceptedOrder++++++++++++");
                    tipsMessageInterface.transaltorAcceptedOrder(message);
                }
            }

            @Override
            public void transnerInfoJsonStr(org.jivesoftware.smack.packet.Message message) {
                // Acts only when no dialogue is open; during a dialogue the tip is ignored.
                if (!AgoraManager.getInstance().isDialogue) {
                    TLog.error("tipsMessageInterface.transnerInfoJsonStr***********");
                    if ("admin".equals(message.getFrom().toString().split("@")[0])) {

                        try {
                            // getString("callBackType") throws when the key is missing; the catch
                            // below then skips both the callback and the cancel tip.
                            JSONObject obj = new JSONObject(message.getBody().replace("TransnerInfoJsonStr:", ""));
                            if (obj.has("userid")) {
                                String userid = obj.getString("userid");
                                // callBackType "1" goes to the callback listener with the current
                                // flow id; any other value, or no callback listener, sends a
                                // cancel tip unless the user already received the call.
                                if (obj.getString("callBackType").equals("1") && mCallbackListener != null) {
                                    mCallbackListener.callbackInfo(obj, mFlowId);
                                } else if (!isKeepAlive) {
                                    ConnectionManager.getInstance().sendTipsMessage(userid, mFlowId, ImEnum.TipsMessageType.UserCancelTheOrder);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }

            @Override
            public void orderMsg(org.jivesoftware.smack.packet.Message message) {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.orderMsg(message);
            }

            @Override
            public void timeoutStartCancel() {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.timeoutStartCancel();
            }

            @Override
            public void finishabNormalCall(ImEnum.FinshType finshType) {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.finishabNormalCall(finshType);
            }

            @Override
            public void Iam30sTimeOut() {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.Iam30sTimeOut();
            }

            @Override
            public void IkillTheApp() {
                if (tipsMessageInterface == null) return;
                tipsMessageInterface.IkillTheApp();
            }

            @Override
            public void isSupportVoice(org.jivesoftware.smack.packet.Message message) {
                tipsMessageInterface.isSupportVoice(message);
            }

            @Override
            public void collectTransOnLine(org.jivesoftware.smack.packet.Message message) {
                tipsMessageInterface.collectTransOnLine(message);
                // The separate translator-online listener gets the same message with a null second
                // argument.
                if (collectTransOnLineListener != null) {
                    collectTransOnLineListener.onEvent(message, null);
                }
            }

            @Override
            public void hangupCallByEX(org.jivesoftware.smack.packet.Message message) {
                // This forwards to the hang-up callback.
                tipsMessageInterface.hangupCallByEX(message);
                if (mIolHangupCallListener != null) {

                }
            }
        }, mIncomingCallListner);
        // The wrapper above is added on every call; only the first registration clears isCancel
        // and sets the marker, and later ones just log a duplicate registration.
        if (isRegisterincomingCall) {
            TLog.log("重复注册incomingCall");
            return;
        }
        isCancel = false;
        isRegisterincomingCall = true;
    }

    /**
     * 设置接受消息监听
     *
     * @param incomingCallListner
     */
    public void setIncomingCallListner(IolInComingMessageLister incomingCallListner) {
        // Passes only the client listener to ConnectionManager, with no tips wrapper, and uses the
        // same first-registration bookkeeping.
        ConnectionManager.getInstance().addPacketListener(incomingCallListner);
        if (isRegisterincomingCall) {
            TLog.log("重复注册incomingCall");
            return;
        }
        isCancel = false;
        isRegisterincomingCall = true;
    }

    /**
     * 设置翻译在线消息监听
     *
     * @param incomingCallListner
     */
    public void setCollectTransOnLineListner(IolInComingMessageLister incomingCallListner) {
        collectTransOnLineListener = incomingCallListner;
    }

    /**
     * 设置挂断监听
     */
    public void setHangupCallListner(IolHangupCallListener iolHangupCallListener) {
        mIolHangupCallListener = iolHangupCallListener;
    }

    /**
     * 不接受SDK消息回调
     */
    public void callincomingCallListener() {
        // Does nothing but log if nothing is registered; otherwise ConnectionManager's packet
        // listeners are removed and the next registration will clear isCancel again.
        if (!isRegisterincomingCall) {
            TLog.log("未注册来电监听");
            return;
        }
        ConnectionManager.getInstance().removePacketListener();
        isRegisterincomingCall = false;
    }


    private void iolAcceptTele(IolAcceptTeleListener iolAcceptTeleListener) {
        accepeTele(iolAcceptTeleListener);
    }

    public synchronized void connectIM(IolKickOutListener iolKickOutListener, final ApiClientListener apiClientListener, final TipsMessageInterface iolAcceptTeleListener,
                                       IolInComingMessageLister incomingCallListner, final String result) {
        // Logs into XMPP with mUserId as both arguments, so LoginToServers must have stored the
        // server's user id first. apiClientListener is called on both outcomes and must therefore
        // be non-null.
        ConnectionManager.getInstance().login(mUserId, mUserId, new LoginCallBack() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Kick-out and message listeners are registered only after login succeeds, and the
                // result string from the caller is passed through unchanged.
                if (iolKickOutListener != null) {
                    setiolKickOutListener(iolKickOutListener);
                }
                if (incomingCallListner != null)
                    setIncomingCallListner(incomingCallListner, iolAcceptTeleListener);
                apiClientListener.successDo(result, 0);
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed login is reported to the server through handler message 20 before the
                // caller is told.
                TLog.error("IM登录界面登录失败");
                //上传日志到服务器
                handler.sendEmptyMessage(20);
                apiClientListener.errorDo();
            }
        });
    }


    public void iolLogin(String userId, TipsMessageInterface mTipsMessageInterface,
                         IolInComingMessageLister mIncomingCallListner,
                         IolKickOutListener mIolKickOutListener,
                         ApiClientListener mApiClientListener) {
        // These fields are static and written through the instance. The tips interface is kept if
        // one is already set, while the message, kick-out and API listeners are always replaced.
        this.userID = userId;
        if (this.mTipsMessageInterface == null) {
            this.mTipsMessageInterface = mTipsMessageInterface;
        }
        this.mIncomingCallListner = mIncomingCallListner;
        this.mIolKickOutListener = mIolKickOutListener;
        this.mApiClientListener = mApiClientListener;
        // Refreshes the URL here so an environment change made with changeUrl before login is
        // used.
        this.pingUrl = APIConfig.API_URL;
        LoginToServers("1", null);
    }

    public void LoginToServers(String hasCallStatus, TwilioTokenListener twilioTokenListener) {
        String url = "";
        if (pingUrl.contains("https")) {
            url = pingUrl.replace("https://", "").replace("/%s", "");
        } else {
            url = pingUrl.replace("http://", "").replace("/", "");
        }
        Log.e("LoginToServers", "pingUrl :" + pingUrl);
        Log.e("LoginToServers", "url :" + url);
        ApiClientHelper.getInstance().loginIol(userID, url, hasCallStatus, new TwilioTokenListener() {
            @Override
            public void successDo(TwilioTokenEntity.TwilioToken twilioToken, int code) {
                TLog.log("初始化SDK成功");
                // Stores tokens, upload settings and the XMPP endpoint in IolConfig and in
                // ConnectionManager's statics; the local time is saved next to the server's UTC
                // timestamp.
                IolConfig.ip = twilioToken.getIp();
                IolConfig.utcTimestamp = twilioToken.getUtcTimestamp();
                IolConfig.currentTimestamp = System.currentTimeMillis() + "";
                mUserId = twilioToken.getUserId();
                IolConfig.token = twilioToken.getToken();
                IolConfig.qiNiuToken = twilioToken.getQiNiuToken();
                IolConfig.qiNiuUploadImageUrl = twilioToken.getQiNiuUploadImageUrl();
                IolConfig.qiNiuBaseUrl = twilioToken.getQiNiuBaseUrl();
                APIConfig.HTTPURL_QINIUSAVA = IolConfig.qiNiuBaseUrl;
                IolConfig.xmppHost = twilioToken.getOpenfireHost();
                IolConfig.xmppPort = twilioToken.getOpenfirePort();
                // The domain gets a leading "@" so it can be joined straight to an id, as
                // getTranslatorByFlowId does with translatorId, Domain and CORE.
                IolConfig.xmppDomain = "@" + twilioToken.getXmppDomain();
                ConnectionManager.Domain = "@" + twilioToken.getXmppDomain();
                Log.e("Domain", ConnectionManager.Domain + "");
                ConnectionManager.HOST = IolConfig.xmppHost;
                Log.e("ioe", "getXmppHostUrl===" + ConnectionManager.HOST);
                ConnectionManager.PORT = Integer.parseInt(IolConfig.xmppPort);
                Log.e("xmppPort", ConnectionManager.PORT + "");

                if (twilioTokenListener != null)
                    twilioTokenListener.successDo(twilioToken, code);
                // The connection starts only after the caller's token listener has run;
                // buildConnection does nothing if XMPP is already connected and logged in.
                handler.sendEmptyMessage(21);
            }

            @Override
            public void errorDo() {
                if (twilioTokenListener != null) {
                    twilioTokenListener.errorDo();
                }
                TLog.log("初始化SDK失败");
                // On failure mApiClientListener is called directly, so iolLogin must have set it
                // before this path runs.
                mApiClientListener.errorDo();
            }
        });
    }


    /**
     * 获取连接状态
     *
     * @return true 连接成功 false未连接成功
     */
    public boolean isLogin() {
        return ConnectionManager.getInstance().isLogin();
    }

    /**
     * 判断是否连接中
     *
     * @return true （已连接，未登录） false （未连接，未登录）
     */
    public boolean isConnected() {
        return ConnectionManager.getInstance().isConnect();
    }

    /**
     * 生成客户和翻译的关联
     *
     * @param srcLangId    srcLangId
     * @param tarLangId    tarLangId
     * @param translatorId translatorId
     * @param mConversationMode 会话类型（IM,语音）
     * @param serviceType  serviceType
     * @param isWait       isWait
     * @param map
     * @param callListener
     * @param userScore
     */
    public void callTranslator(final String srcLangId, final String tarLangId, final ConversationMode mConversationMode, final String translatorId,
                               final String serviceType, final String isWait, Map<String, String> map, final CallListener callListener,
                               IolAcceptTeleListener iolAcceptTeleListener, String userScore, String judgeTransId) {
        // The map is changed in place, so it must be mutable and non-null. mFlowId is not changed
        // here; acceptance tips are compared with whatever setFlowId last stored.
        map.put("callerIcon", mCallerIcon);
        map.put("callerName", mCallerName);
        // Resets the per-call flags so a cancel, receive or acceptance left over from the last
        // call cannot affect this one.
        isCancel = false;
        isKeepAlive = false;
        isHasReciveTransInfo = false;
        this.mConversationMode = mConversationMode;
        this.mIolAcceptTeleListenerN = iolAcceptTeleListener;
        // The mode and accept listener saved above are used later by transaltorAcceptedOrder when
        // the translator accepts.
        ApiClientHelper.getInstance().call(srcLangId, tarLangId, translatorId, mConversationMode, serviceType, isWait, map, new CallListener() {
            @Override
            public void successDo(CallEntity entity, int code) {
                // An open dialogue makes acceptance tips for this flow go through to the client
                // instead of being answered with a cancel.
                AgoraManager.getInstance().isDialogue = true;
                callListener.successDo(entity, code);

            }

            @Override
            public void errorDo() {
                callListener.errorDo();
            }
        }, userScore, judgeTransId);
    }

    /**
     * 重连翻译
     *
     * @param flowId       flowId
     * @param srcLangId    srcLangId
     * @param translatorId translatorId
     * @param tarLangId
     * @param mConversationMode 会话类型（IM,语音）
     * @param serviceType  serviceType
     * @param isWait       isWait
     * @param map
     * @param callListener
     */
    public void reCallTranslator(final String flowId, final String srcLangId, String tarLangId, final String translatorId,
                                 final ConversationMode mConversationMode, final String serviceType, final String isWait, Map<String, String> map, final CallListener callListener) {
        // Unlike callTranslator, this leaves isHasReciveTransInfo, the call mode, the accept
        // listener and isDialogue unchanged.
        map.put("callerIcon", mCallerIcon);
        map.put("callerName", mCallerName);
        isCancel = false;
        isKeepAlive = false;
        ApiClientHelper.getInstance().reCall(flowId, srcLangId, tarLangId, translatorId, mConversationMode, serviceType, isWait, map, new CallListener() {
            @Override
            public void successDo(CallEntity entity, int code) {
                callListener.successDo(entity, code);
            }

            @Override
            public void errorDo() {
                callListener.errorDo();
            }
        });
    }


    public void checkUserCallback(ApiClientListener apiClientListener) {
        ApiClientHelper.getInstance().checkUserCallback(apiClientListener);
    }

    public void setCallNameAndIcon(String showName, String showIcon) {
        mCallerName = showName;
        mCallerIcon = showIcon;
    }

    /**
     * 取消等待际应动作
     */
    public void cancelCall() {
        // Closing the dialogue makes later acceptance tips get an automatic cancel; the voice
        // channel is left without a callback.
        isCancel = true;
        AgoraManager.getInstance().isDialogue = false;
        AgoraManager.getInstance().leaveChannel(null);
        // Without a known translator, no tip is sent; getTranslatorByFlowId sees isCancel and
        // calls cancelCall again when the id arrives.
        if (!TextUtils.isEmpty(translatorId)) {
            ConnectionManager.getInstance().sendTipsMessage(translatorId, mFlowId, ImEnum.TipsMessageType.UserCancelTheOrder);
            IolManager.getInstance().stopHeartBeat();
            // Clearing the id makes a second cancelCall send nothing.
            translatorId = null;
        }

    }

    /**
     * 翻译挂断电话
     *
     * @param flowId     flowId
     * @param apiClientListener apiClientListener
     */
    public void hangUpCallByTr(String flowId, final IolHangupCallListener apiClientListener) {
        // Puts presence back online, clears the call flags and flow id, and empties PacketFilter's
        // message cache before any server request.
        ConnectionManager.getInstance().setPresence(UserState.ON_LINE);
        isCalling = false;

        isHasReciveTransInfo = false;
        mFlowId = "";
        if (PacketFilter.mMessages != null)
            PacketFilter.mMessages.clear();
        // Only the agora link types report the hang-up to the server; for the twilio types only
        // the local reset above happens.
        if ("agora".equals(IolConfig.linkType)
                || "ChatWithAgora".equals(IolConfig.linkType)) {
            // A cancelled call reports TR_HANGUP and returns without stopping the heartbeat.
            if (isCancel) {
                ApiClientHelper.getInstance().hangCall(flowId, HangupType.TR_HANGUP, new IolHangupCallListener() {
                    @Override
                    public void successDo(HangCallEntity result, int code) {
                        if (apiClientListener != null) apiClientListener.successDo(result, code);
                        TLog.log("tiancb", "挂断 = " + result);
                    }

                    @Override
                    public void errorDo() {
                        TLog.log("tiancb", "挂断 = " + "errorDo");
                        if (apiClientListener != null) apiClientListener.errorDo();
                    }
                });
                return;
            }
            ApiClientHelper.getInstance().hangCall(flowId, HangupType.TR_HANGUP, new IolHangupCallListener() {
                @Override
                public void successDo(HangCallEntity result, int code) {

                    if (apiClientListener != null) apiClientListener.successDo(result, code);
                    TLog.log("tiancb", "挂断 = " + result);
                }

                @Override

                public void errorDo() {
                    TLog.log("tiancb", "挂断 = " + "errorDo");
                    if (apiClientListener != null) apiClientListener.errorDo();
                }
            });
            // The heartbeat is stopped right after the request is sent, without waiting for its
            // answer.
            IolManager.getInstance().stopHeartBeat();
        } else if ("twilio".equals(IolConfig.linkType)) {

        } else if ("ChatWithTwilio".equals(IolConfig.linkType)) {

        }
    }

    /**
     * 关闭通话
     * flowId
     * apiClientListener
     */
    public void hangUpCall(String flowId, final IolHangupCallListener apiClientListener) {
        // Does the same reset as hangUpCallByTr; the flowId argument, not the now cleared mFlowId,
        // is what gets reported.
        ConnectionManager.getInstance().setPresence(UserState.ON_LINE);
        isCalling = false;
        isHasReciveTransInfo = false;
        mFlowId = "";
        if (PacketFilter.mMessages != null)
            PacketFilter.mMessages.clear();
        if ("agora".equals(IolConfig.linkType)
                || "ChatWithAgora".equals(IolConfig.linkType)) {
            // A cancelled call reports USER_CANCLE and returns without a tip or heartbeat stop,
            // since cancelCall has already sent the tip and stopped it.
            if (isCancel) {
                ApiClientHelper.getInstance().hangCall(flowId, HangupType.USER_CANCLE, new IolHangupCallListener() {
                    @Override
                    public void successDo(HangCallEntity result, int code) {
                        if (apiClientListener != null) apiClientListener.successDo(result, code);
                        TLog.log("挂断 = " + result);
                    }

                    @Override
                    public void errorDo() {
                        TLog.log("挂断 = " + "errorDo");
                        if (apiClientListener != null) apiClientListener.errorDo();
                    }
                });
                return;
            }
            // The translator is told before the channel is left or the server is informed.
            ConnectionManager.getInstance().sendTipsMessage(translatorId, flowId, ImEnum.TipsMessageType.IHungUpTheCall);
            IolManager.getInstance().stopHeartBeat();
            // While in a voice channel, USER_HANGUP is reported only after leaving succeeds; if
            // leaving fails, the caller gets errorDo and the server gets no hang-up.
            if (AgoraManager.getInstance().isCalling) {
                AgoraManager.getInstance().leaveChannel(new AVChatCallback() {
                    @Override
                    public void onSuccess() {
                        ApiClientHelper.getInstance().hangCall(flowId, HangupType.USER_HANGUP, new IolHangupCallListener() {
                            @Override
                            public void successDo(HangCallEntity result, int code) {
                                if (apiClientListener != null) apiClientListener.successDo(result, code);
                                TLog.log("tiancb", "挂断 = " + result);
                            }

                            @Override
                            public void errorDo() {
                                TLog.log("tiancb", "挂断 = " + "errorDo");
                                if (apiClientListener != null) apiClientListener.errorDo();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code) {
                        if (apiClientListener != null) apiClientListener.errorDo();
                    }
                });


            } else {
                // With no voice channel open, the hang-up is reported at once.
                ApiClientHelper.getInstance().hangCall(flowId, HangupType.USER_HANGUP, new IolHangupCallListener() {
                    @Override
                    public void successDo(HangCallEntity result, int code) {

                        if (apiClientListener != null) apiClientListener.successDo(result, code);
                        TLog.log("挂断 = " + result);
                    }

                    @Override

                    public void errorDo() {
                        TLog.log("挂断 = " + "errorDo");
                        if (apiClientListener != null) apiClientListener.errorDo();
                    }
                });
            }
        } else if ("twilio".equals(IolConfig.linkType)) {

        } else if ("ChatWithTwilio".equals(IolConfig.linkType)) {

        }
    }

    /**
     * IM状态离线挂断电话
     */
    public void hangUpCall() {

        // Used when IM is offline: unlike the other hang-ups it keeps mFlowId and presence, since
        // the flow id is still needed for the report and the tip below.
        isCalling = false;
        if (PacketFilter.mMessages != null)
            PacketFilter.mMessages.clear();
        // The server result is only logged, because no caller listener exists on this path.
        ApiClientHelper.getInstance().hangCall(mFlowId, HangupType.USER_IM_OFFLINE, new IolHangupCallListener() {
            @Override
            public void successDo(HangCallEntity result, int code) {
                TLog.log("挂断 = " + result);
            }

            @Override

            public void errorDo() {
                TLog.log("挂断 = " + "errorDo");
            }
        });
        ConnectionManager.getInstance().sendTipsMessage(translatorId, mFlowId, ImEnum.TipsMessageType.IHungUpTheCall);
        // The stored client interface gets hangupCallByEX with a null message so it can end the
        // call locally; it must have been set by login or registration.
        mTipsMessageInterface.hangupCallByEX(null);
        IolManager.getInstance().stopHeartBeat();
    }

    public void keepAliveByMsg(String flowId, ApiClientListener apiClientListener) {
        ApiClientHelper.getInstance().keepAliveByMsg(flowId, apiClientListener);
    }

    /**
     * 客户接收电话
     *
     * @param flowId     flowId
     * @param apiClientListener apiClientListener
     */
    public void userReceive(String flowId, ApiClientListener apiClientListener) {
        // The first listener goes to the helper as given; the second one applies this class's
        // state changes when the receive succeeds.
        ApiClientHelper.getInstance().userReceive(flowId, apiClientListener, new ApiClientListener() {
            @Override
            public void successDo(String result, int code) {
                // Once the call is received, later acceptance tips neither send a cancel nor join
                // the channel again.
                isKeepAlive = true;
                handler.sendEmptyMessage(23);
                // Busy presence is set now, and a cancel made in the next 3 seconds is caught by
                // message 17.
                handler.sendEmptyMessageDelayed(17, 3000);
                // Replays the last onUserJoined values to the AV listener captured there; if no
                // user has joined, the listener is still null and nothing is sent.
                if (sAVConnectionListener != null) {
                    sAVConnectionListener.onUserJoined(mUid, mElapsed);
                }
            }

            @Override
            public void errorDo() {

            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {

            }
        });
    }

    /**
     * 发送过滤文字
     *
     * @param text           text
     * @param messageId      messageId
     * @param messageCheckListener messageCheckListener
     */
    public void checkSensitiveWords(String text, String messageId, final MessageCheckListener messageCheckListener) {
        ConnectionManager.getInstance().checkSensitiveWords(text, messageId, messageCheckListener);
    }

    public void sendTextMessage(String to, String text, String messageId, ApiClientListener apiClientListener, final MessageCheckListener messageCheckListener) {
        // The text is sent first and then checked with the same messageId, so the check result can
        // be matched to the sent message.
        ConnectionManager.getInstance().sendMessage(to, text, messageId, ImEnum.MessageType.Text, apiClientListener);
        ConnectionManager.getInstance().checkSensitiveWords(text, messageId, messageCheckListener);
    }

    public void sendImageMessage(String to, String path, String messageId, ApiProgressListener apiProgressListener) {
        ConnectionManager.getInstance().sendPicMessage(to, path, messageId, apiProgressListener);
    }

    public void sendVoiceMessage(String to, String voicePath, String duration, String messageId, ApiProgressListener apiProgressListener) {
        ConnectionManager.getInstance().sendVoiceMessage(to, voicePath, duration, messageId, apiProgressListener);
    }


    /**
     * 获取语言列表
     */
    public void getLanguageList(ApiClientListener apiClientListener) {
        ApiClientHelper.getInstance().getLanguageList(apiClientListener);
    }


    public void addAVConnectionListener(final AVConnectionListener mAVConnectionListener) {
        // A null listener is refused with a log line and nothing is registered with AgoraManager.
        if (mAVConnectionListener == null) {
            TLog.log("mAVConnectionListener can not be null");
            return;
        }
        AgoraManager.getInstance().addAVConnectionListener(new AVConnectionListener() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                mAVConnectionListener.onJoinChannelSuccess(channel, uid, elapsed);
            }

            @Override
            public void onWarning(int warn) {
                mAVConnectionListener.onWarning(warn);
            }

            @Override
            public void onError(int err) {
                mAVConnectionListener.onError(err);
            }

            @Override
            public void onAudioQuality(int uid, int quality, short delay, short lost) {
                mAVConnectionListener.onAudioQuality(uid, quality, delay, lost);
            }

            @Override
            public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
                // Stops the heartbeat before telling the client that the channel was left.
                IolManager.getInstance().stopHeartBeat();
                mAVConnectionListener.onLeaveChannel(stats);
            }

            @Override
            public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                mAVConnectionListener.onNetworkQuality(uid, txQuality, rxQuality);
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                // Saves the join data and listener for userReceive to replay.
                mUid = uid;
                mElapsed = elapsed;
                sAVConnectionListener = mAVConnectionListener;
                // If userReceive already succeeded, nothing is forwarded or scheduled here;
                // otherwise busy presence, the 3-second cancel check and the forward follow.
                if (isKeepAlive) return;
                TLog.error("接听成功 " + "onUserJoined");
                handler.sendEmptyMessage(23);
                handler.sendEmptyMessageDelayed(17, 3000);
                mAVConnectionListener.onUserJoined(uid, elapsed);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                mAVConnectionListener.onUserOffline(uid, reason);
            }

            @Override
            public void onConnectionLost() {
                mAVConnectionListener.onConnectionLost();
            }
        });
    }

    /**
     * 挂断语音通话
     */
    public void hangupByWY() {
        // Ends only the voice side: presence, a hang-up tip and leaving the channel. The server is
        // not told and the heartbeat keeps running.
        isCalling = false;
        ConnectionManager.getInstance().setPresence(UserState.ON_LINE);
        ConnectionManager.getInstance().sendTipsMessage(translatorId, mFlowId, ImEnum.TipsMessageType.IHungUpTheCall);
        // Both outcomes are ignored, so a failed leave is not reported.
        AgoraManager.getInstance().leaveChannel(new AVChatCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }

    /**
     * 接受电话
     */
    public void accepeTele(IolAcceptTeleListener iolAcceptTeleListener) {
        // A pending cancel wins over accepting: the flag is cleared and the voice leg is torn down
        // instead of joined.
        if (isCancel) {
            isCancel = false;
            hangupByWY();
            return;
        }
        // The channel is named after the current flow id, so setFlowId must have run before this.
        AgoraManager.getInstance().joinChannel(mFlowId, new AVChatCallback() {

            @Override
            public void onSuccess() {
                TLog.error("接听成功");
                // Catches a cancel that arrives within 3 seconds of joining.
                handler.sendEmptyMessageDelayed(17, 3000);
                // Posts message 16 with mUserId under the key "accout" after a 2-second delay.
                Message mes = new Message();
                Bundle b = new Bundle();
                b.putString("accout", mUserId);
                mes.setData(b);
                mes.what = 16;
                handler.sendMessageDelayed(mes, 2000);
                iolAcceptTeleListener.onSuccess();
            }

            @Override
            public void onFailed(int code) {
                TLog.error("接听失败");
                // A failed join is reported to the translator as BuilldCallLineError;
                // iolAcceptTeleListener is called on both outcomes and must be non-null.
                ConnectionManager.getInstance().sendTipsMessage(translatorId, mFlowId, ImEnum.TipsMessageType.BuilldCallLineError);
                iolAcceptTeleListener.onFailed(code);
            }
        });
    }

    public void startVoice(IolAcceptTeleListener iolAcceptTeleListener) {
        // Unlike accepeTele, it neither checks isCancel nor schedules message 17.
        AgoraManager.getInstance().joinChannel(mFlowId, new AVChatCallback() {

            @Override
            public void onSuccess() {
                TLog.error("接听成功");
                Message mes = new Message();
                Bundle b = new Bundle();
                b.putString("accout", mUserId);
                mes.setData(b);
                mes.what = 16;
                handler.sendMessageDelayed(mes, 2000);
                // Tells the translator that the user switched to voice, after the join has
                // succeeded.
                ConnectionManager.getInstance().sendTipsMessage(translatorId, mFlowId, ImEnum.TipsMessageType.UserUseVoiceCallingTranslator);
                iolAcceptTeleListener.onSuccess();
            }

            @Override
            public void onFailed(int code) {
                TLog.error("接听失败");
                ConnectionManager.getInstance().sendTipsMessage(translatorId, mFlowId, ImEnum.TipsMessageType.BuilldCallLineError);
                iolAcceptTeleListener.onFailed(code);
            }
        });
    }

    // 消息监听器

    public void addInputingListener(IolInputingListener iolInputingListener) {
        ConnectionManager.getInstance().addInputingListener(iolInputingListener);
    }


    public void sendChatStateMessage(String flowId, String toId, ChatState state, ApiClientListener apiClientListener) {
        ConnectionManager.getInstance().sendChatStateMessage(flowId, toId, state, apiClientListener);
    }

    private synchronized void buildConnection() {
        // Synchronized, so the network thread and the handler never build a connection at the same
        // time. Example: connected but not logged in leads only to connectIM with an empty result;
        // connected and logged in does nothing.
        if (ConnectionManager.getInstance().isConnect()) {
            if (!ConnectionManager.getInstance().isLogin()) {
                connectIM(mIolKickOutListener, mApiClientListener, mTipsMessageInterface, mIncomingCallListner, "");
            }
            return;
        }
        // When not connected, the connection is initialised first, and login follows only if it is
        // still needed, with init's result passed on.
        ConnectionManager.getInstance().init(new ApiClientListener() {
            @Override
            public void successDo(String result, int code) {
                if (!ConnectionManager.getInstance().isLogin()) {
                    connectIM(mIolKickOutListener, mApiClientListener, mTipsMessageInterface, mIncomingCallListner, result);
                }
            }

            @Override
            public void errorDo() {
                if (mApiClientListener != null) mApiClientListener.errorDo();
            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {

            }
        });
    }

    public void setMute(boolean isMute) {
        AgoraManager.getInstance().setMute(isMute);
    }

    public void setSpeaker(boolean isSpeaker) {
        AgoraManager.getInstance().setSpeaker(isSpeaker);
    }

    /**
     * 开始心跳及对方心跳检查
     */
    public void startHeartBeat(String number, String type) {

        try {
            // Each runnable is created only when absent, so a second call with a different number
            // or type keeps the running ones until stopHeartBeat. One try covers both, so an
            // exception from the first skips the second.
            if (myRunnable == null) {
                myRunnable = new MyRunnable(number, type, mContext);
                myRunnable.start();
                TLog.log("开始心跳");
            }
            if (mCheckRunnable == null) {
                mCheckRunnable = new HeartBeatCheckRunnable(number, type, mContext);
                mCheckRunnable.start();
                TLog.log("开始检查对方心跳");
            }
        } catch (Exception e) {
            TLog.error("startHeartBeat error" + e.toString());
        }
    }

    public void startgetToken(TwilioTokenListener twilioTokenListener) {
        // Same server login as iolLogin but with call status "0"; it also posts message 21, which
        // reconnects only when needed.
        LoginToServers("0", twilioTokenListener);
    }

    /**
     * 停止心跳及对方心跳检查
     */
    public void stopHeartBeat() {

        // Cancels and clears each runnable so the next startHeartBeat creates new ones; when none
        // are running, nothing happens.
        if (myRunnable != null) {
            myRunnable.cancel();
            myRunnable = null;
            TLog.log("停止心跳");
        }
        if (mCheckRunnable != null) {
            mCheckRunnable.cancel();
            mCheckRunnable = null;
            TLog.log("停止检查对方心跳");
        }

    }

    public void getTranslatorByFlowId(final ApiClientListener apiClientListener) {
        // Any cached result stops the request.
        if (translatorByFlowId != null) return;
        ApiClientHelper.getInstance().getTranslatorByFlowId(new ApiClientListener() {
            @Override
            public void successDo(String result, int code) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "data" is read before "result" is checked, so a reply without it throws and
                    // schedules a retry.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if ("1".equals(jsonObject.getString("result"))) {//1是请求成功
                        // A successful reply resets the retry counter, and the version field is
                        // saved in ConnectionManager.sdkVersion.
                        regetTimes = 0;
                        translatorByFlowId = new TranslatorByFlowId();
                        translatorByFlowId.data.translatorId = data.getString("translatorId");
                        translatorByFlowId.data.translatorName = data.getString("translatorName");
                        translatorByFlowId.data.translatorIcon = data.getString("translatorIcon");
                        ConnectionManager.getInstance().sdkVersion = data.getString("version");
                        translatorId = translatorByFlowId.data.translatorId;
                        // An empty translator id schedules a retry and returns before
                        // apiClientListener is called.
                        if (TextUtils.isEmpty(translatorId)) {
                            regetTranslatorByFlowId();
                            return;
                        }
                        // A cancel made before the translator was known is sent now that the id
                        // exists.
                        if (isCancel) {
                            cancelCall();
                        }
                        // Also runs after a cancel, and sends a synthetic acceptance message
                        // straight to the client's interface rather than through the wrapper, so
                        // it bypasses the flow and dialogue checks.
                        if (mTipsMessageInterface != null && !TextUtils.isEmpty(translatorByFlowId.data.translatorId)) {
                            // The recipient address joins the translator id, the "@"-prefixed
                            // domain and CORE.
                            org.jivesoftware.smack.packet.Message message = ConnectionManager.getInstance().createMsg(translatorId + ConnectionManager.Domain + ConnectionManager.CORE, org.jivesoftware.smack.packet.Message.Type.chat);
                            JSONObject content = new JSONObject();
                            try {
                                content.put("userName", translatorByFlowId.data.translatorName);
                                content.put("image", translatorByFlowId.data.translatorIcon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The body has the same prefix as a real acceptance tip and carries
                            // only the translator's name and icon.
                            message.setBody("TransaltorAcceptedOrder:" + content.toString());
                            mTipsMessageInterface.transaltorAcceptedOrder(message);
                        }
                    } else {
                        regetTranslatorByFlowId();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    regetTranslatorByFlowId();
                }
                // Runs after success and after a parse failure; only the early return for an empty
                // id skips it.
                if (apiClientListener != null) apiClientListener.successDo(result, code);
            }

            @Override
            public void errorDo() {
                if (apiClientListener != null) apiClientListener.errorDo();
                // The caller is told of the failure before the retry is scheduled.
                regetTranslatorByFlowId();
            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {

            }
        });
    }


    /**
     * Number of retries scheduled since the last success or the last give-up.
     */
    int regetTimes = 0;

    public void regetTranslatorByFlowId() {
        // Allows at most 10 retries, 5 seconds apart. Example: after failures at 0 s, 5 s … 50 s,
        // the eleventh call finds 10, resets the count to 0 and stops, so a later failure starts a
        // fresh run of 10.
        if (regetTimes == 10) {
            regetTimes = 0;
            return;
        }
        regetTimes++;
        // Message 24 calls getTranslatorByFlowId(null), so retries report only through their side
        // effects.
        handler.sendEmptyMessageDelayed(24, 5000);
    }

    public enum ConversationMode {
        /**
         * IM has label 0 and VoiceChat label 1; getLabel returns that number.
         */
        IM(0), VoiceChat(1);

        private int label;

        /**
         * Each constant stores its number here, and the value never changes afterwards.
         */
        ConversationMode(int label) {
            this.label = label;
        }

        public int getLabel() {
            return label;
        }
    }
}
