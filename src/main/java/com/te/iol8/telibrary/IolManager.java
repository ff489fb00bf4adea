/*
 * Serves as the SDK's single entry point for login, translator calls, call answering and hang-up,
 * messaging and heartbeats, mostly by handing work to ApiClientHelper, WYIMManager, TwilioManager
 * and the NIM AVChatManager. Static init must run first: it stores the app credentials and device
 * details and initialises the NIM client. iolLogin then signs in to the backend and, only after
 * the NIM login that follows succeeds, registers the kick-out and incoming-call observers and
 * starts Twilio. Static fields carry call state between methods: linkType picks the NIM or Twilio
 * hang-up path, isCancel turns a later answer or delayed check into a NIM hang-up, and myRunnable
 * is the single heartbeat runner. After a call connects, a Handler starts the BUSY heartbeat 2 s
 * later and checks for a cancel 3 s later.
 */
package com.te.iol8.telibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.te.iol8.telibrary.http.bean.IolIMMessage;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.IolAcceptTeleListener;
import com.te.iol8.telibrary.interf.IolChatStateListener;
import com.te.iol8.telibrary.interf.IolConnectListener;
import com.te.iol8.telibrary.interf.IolHangUpListener;
import com.te.iol8.telibrary.interf.IolNimMessageListener;
import com.te.iol8.telibrary.interf.IolIncomingCallListner;
import com.te.iol8.telibrary.interf.IolKickOutListener;
import com.te.iol8.telibrary.interf.IolSendMessageListener;
import com.te.iol8.telibrary.interf.IolTimeOutEventListener;
import com.te.iol8.telibrary.interf.IolTranslaterInfoListener;
import com.te.iol8.telibrary.interf.IolTwilioConnectListener;
import com.te.iol8.telibrary.utils.DeviceInfoUtil;
import com.te.iol8.telibrary.utils.TDevice;
import com.te.iol8.telibrary.utils.TLog;
import com.te.iol8.telibrary.utils.Utils;
import com.twilio.client.Connection;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a lazily built singleton, but most state is in static fields, so static and instance
 * methods all read and write the same values.
 */
public class IolManager {
    /**
     * Status strings passed to startHeartBeat; BUSY is the one sent once a call connects.
     */
    public static final String ONLINE = "1";
    public static final String OFFLINE = "0";

    public static final String BUSY = "2";
    /**
     * Set by init from its arguments.
     */
    public static String mAppKey = "";
    public static String mAppSecret = "";
    //utc时间用来解析
    public static String utcTimestamp = System.currentTimeMillis() + "";
    //当前时间用来对比
    public static String currentTimestamp = "";
    /**
     * Set from the login response's userId and passed as both arguments to the NIM login.
     */
    public static String mUserId = "";
    /**
     * Version name from TDevice, filled in by init.
     */
    public static String appVersion = "";
    /**
     * Version code turned into a string, filled in by init.
     */
    public static String appVersionB = "";
    /**
     * Device identifier from DeviceInfoUtil, filled in by init.
     */
    public static String udid = "";
    public static String appName = "";
    public static String appPackageName = "";
    /**
     * Taken from the login response and passed to getCountryByIp right after the NIM login starts.
     */
    public static String ip = "";
    /**
     * Token from the login response.
     */
    public static String token = "";

    public static String systemLanguage = "zh_CN";
    public static String countryId = "";

    /**
     * Built on the first getInstance call and reused afterwards.
     */
    private static IolManager iolManager;
    /**
     * The one heartbeat runner; while it is non-null, startHeartBeat does not start another.
     */
    public static MyRunnable myRunnable;

    /**
     * Caller name and icon, put into extraParams by the instance callTranslator; set through
     * setCallNameAndIcon.
     */
    public String mCallerName = "";
    public String mCallerIcon = "";

    /**
     * Call flow id sent with the heartbeat, flowId tip messages and uploaded login exceptions.
     */
    public static String flowId = "";
    /**
     * Both are set by setTwilioConText; Twilio is initialised after NIM login only when both are
     * non-null.
     */
    Context mTwilioContext;
    Class mTwilioActivity;

    /**
     * Keeps the incoming-call observer from being registered twice; callincomingCallListener
     * clears it.
     */
    public static boolean isRegisterincomingCall = false;

    /**
     * Peer account saved by accepeTele, its only assignment here; it is the target of message 16
     * after a Twilio connect and of hang-up tip messages.
     */
    public static String mAccout = "";

    /**
     * Set by cancelCall and cleared when a call is placed, the incoming observer is registered, or
     * a pending cancel is acted on by accepeTele or message 17.
     */
    public static boolean isCancel = false;

    //twilio连接 nim连接
    public static String linkType = "";

    /**
     * Values compared against linkType; any other value makes hangUpCall and hangUpCallByTr do
     * nothing.
     */
    public static final String NIM = "nim";
    public static final String TWILIO = "twilio";


    /**
     * Lazy creation; every caller after the first gets the same object.
     */
    public static IolManager getInstance() {
        if (iolManager == null) {
            iolManager = new IolManager();
        }
        return iolManager;
    }

    /**
     * Created by init; options() reads the NIM app key from it, so options() has to run after init
     * has set it.
     */
    public static JniUtils jniUtils;

    /**
     * Becomes true when a NIM accept succeeds and false after a NIM hang-up succeeds.
     */
    public static boolean isCalling = false;


    /* 配置项 */
    public static SDKOptions options() {
        // Only appKey is set; every other SDKOptions field keeps its default.
        SDKOptions options = new SDKOptions();
        options.appKey = jniUtils.getWyAPPKey();
        return options;
    }

    /*
     *退出登录
     *
     */
    public void logout() {
        // Signs out of NIM only; the backend token and userId fields keep their values.
        NIMClient.getService(AuthService.class).logout();
    }
    /*
     *
     * 切换环境
     * */

    public void changeUrl(APIConfig.EnvType env) {
        // The environment is set before APIConfig.init runs, so init builds its values from the
        // new environment.
        APIConfig.setEnvType(env);
        APIConfig.init();
    }

    public void changeUrl(String url) {
        // Same order as above, with an explicit base URL.
        APIConfig.setApiUrl(url);
        APIConfig.init();
    }

    /*
     *获取当前网易云信登录的状态
     * */
    public StatusCode getStatus() {
        return NIMClient.getStatus();
    }

    /*
     *获取APP名称
     * */
    public static String getApplicationName(Context context) {
        // On NameNotFoundException the exception is swallowed and applicationInfo stays null for
        // the label lookup.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /*
     *初始化SDK
     *
     * */
    public static void init(Context context, String appKey, String appSecret) {
        jniUtils = new JniUtils();
        mAppKey = appKey;
        mAppSecret = appSecret;
        appVersion = TDevice.getVersionName(context);
        appVersionB = TDevice.getVersionCode(context) + "";
        udid = DeviceInfoUtil.getUniqueNumber(context);
        appName = getApplicationName(context);
        appPackageName = context.getPackageName();
        // The HTTP helper is set up before NIM, so later backend calls have it ready.
        ApiClientHelper.init(context);
        // Login info is null, so NIM is not signed in here; iolLogin does that later.
        NIMClient.init(context, null, options());
        // 以下逻辑只在主进程初始化时执行
        if (Utils.inMainProcess(context)) {
            NIMClient.toggleNotification(false);
        }

        // Server selection runs only in the Product environment; both callbacks just log the
        // chosen server or the default API_URL.
        if (APIConfig.ConfEnvType == APIConfig.EnvType.Product) {
            new ServerLocationLogic(context).choiceSocket(new ApiClientListener() {
                @Override
                public void errorDo() {
                    TLog.analytics("默认 ＝ " + APIConfig.API_URL);
                }

                @Override
                public void successDo(String t, int status) {
                    TLog.analytics("服务器 ＝ " + t);
                }
            }, APIConfig.mUrls);
        }


    }

    /*
     *设置踢出事件
     *
     * */
    public void setiolKickOutListener(IolKickOutListener iolKickOutListener) {
        // Always passes true, so this registers the kick-out observer and has no matching removal
        // here.
        WYIMManager.getInstance().observerStatusCode(true, iolKickOutListener);
    }

    IolIncomingCallListner mIncomingCallListner;
    IolAcceptTeleListener mIolAcceptTeleListener;

    /**
     * The first registration wins: later calls only log until callincomingCallListener clears the
     * flag. Registering also clears any leftover cancel.
     */
    public void setincomingCallListner(IolIncomingCallListner iolincomingCallListner ,IolAcceptTeleListener iolAcceptTeleListener) {
        if (isRegisterincomingCall) {
            TLog.log("重复注册incomingCall");
        } else {
            isCancel = false;
            isRegisterincomingCall = true;
            mIncomingCallListner = iolincomingCallListner;
            mIolAcceptTeleListener = iolAcceptTeleListener;
            // The AVChatData field is passed so the same object can be removed later.
            registerIncomingCallObserver(true, AVChatData);
        }
    }

    /**
     * For each incoming call, it hands the data to the incoming listener and, when an accept
     * listener was given, answers at once with the caller's account.
     */
    Observer<AVChatData> AVChatData = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData avChatData) {
            mIncomingCallListner.incomingData(avChatData);

            if (mIolAcceptTeleListener!=null){
                iolAcceptTele(mIolAcceptTeleListener, avChatData.getAccount());
            }
        }
    };

    /*
     *界面注册twilio连接
     * */
    public void twilioAccept(Intent intent, IolTwilioConnectListener iolTwilioConnectListener) {
        // Connecting after a 2000 ms delay sends message 16, which starts the BUSY heartbeat and
        // sends flowId to the translator's account. As in the Activity overload, a disconnect
        // here stops the heartbeat.
        TwilioManager.getInstant().answer(intent, new IolConnectListener() {
            @Override
            public void onConnecting(Connection inConnection) {
                TLog.log("ClientActivity 应答onConnecting....");
                iolTwilioConnectListener.onConnecting(inConnection);
            }

            @Override
            public void onConnected(Connection inConnection) {
                TLog.log("ClientActivity 应答onConnected....");
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The target account is mAccout, so it is empty unless accepeTele has run before.
                bundle.putString("accout", mAccout);
                message.setData(bundle);
                message.what = 16;
                handler.sendMessageDelayed(message, 2000);

                iolTwilioConnectListener.onConnected(inConnection);
            }

            @Override
            public void onDisconnected(Connection inConnection) {
                TLog.log("ClientActivity 应答onDisconnected....");
                getInstance().stopHeartBeat();
                iolTwilioConnectListener.onDisconnected(inConnection);
            }

            @Override
            public void onDisconnected(Connection inConnection,
                                       int errorMessage, String eMessage) {
                TLog.log("ClientActivity 应答onDisconnected....");
                getInstance().stopHeartBeat();
                iolTwilioConnectListener.onDisconnected(inConnection, errorMessage, eMessage);
            }
        });
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the IolManager instance,
     * so messages 16 and 17 are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                Bundle bundle = msg.getData();
                String toAccount = bundle.getString("accout");
                // A heartbeat already running is kept, so a second message 16 does not stack
                // runners.
                getInstance().startHeartBeat(BUSY, flowId);
                // Sends the current flowId to the peer as a SENDFLOWIDTOTRANSNER tip message.
                WYIMManager.getInstance().sendTipMessage(toAccount, flowId,WYIMManager.SENDFLOWIDTOTRANSNER);
            }

            // Posted 3000 ms after a NIM accept. If cancelCall ran in between, the answered call
            // is hung up. Example: accept at 0 s and cancel at 1 s; stopHeartBeat removes the
            // message 16 due at 2 s, so no heartbeat starts, and at 3 s this branch hangs up.
            if (msg.what == 17){
                if (isCancel){
                    isCancel = false;
                    hangupByWY();
                }
            }
        }
    };

    /*
     *
     *界面注册twilio连接
     * */
    public void twilioAccept(Activity intent, IolTwilioConnectListener iolTwilioConnectListener) {
        // Same as the Intent overload; either disconnect callback also stops the
        // heartbeat.
        TwilioManager.getInstant().answer(intent, new IolConnectListener() {
            @Override
            public void onConnecting(Connection inConnection) {
                TLog.log("ClientActivity 应答onConnecting....");
                iolTwilioConnectListener.onConnecting(inConnection);
            }

            @Override
            public void onConnected(Connection inConnection) {
                TLog.log("ClientActivity 应答onConnected....");

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("accout", mAccout);
                message.setData(bundle);
                message.what = 16;
                handler.sendMessageDelayed(message, 2000);

                iolTwilioConnectListener.onConnected(inConnection);
            }

            @Override
            public void onDisconnected(Connection inConnection) {
                TLog.log("ClientActivity 应答onDisconnected....");
                getInstance().stopHeartBeat();
                iolTwilioConnectListener.onDisconnected(inConnection);
            }

            @Override
            public void onDisconnected(Connection inConnection,
                                       int errorMessage, String eMessage) {
                TLog.log("ClientActivity 应答onDisconnected....");
                getInstance().stopHeartBeat();
                iolTwilioConnectListener.onDisconnected(inConnection, errorMessage, eMessage);
            }

        });
    }

    /*
     *
     *移除接听注册事件
     * */
    public void callincomingCallListener() {
        // Reverses setincomingCallListner: clears both listeners and the flag, then removes the
        // same observer object.
        if (!isRegisterincomingCall) {
            TLog.log("未注册来电监听");
        } else {
            mIncomingCallListner = null;
            mIolAcceptTeleListener = null;
            isRegisterincomingCall = false;
            registerIncomingCallObserver(false, AVChatData);
        }
    }

    /**
     * Only forwards to accepeTele.
     */
    private void iolAcceptTele(IolAcceptTeleListener iolAcceptTeleListener, String accout) {
        accepeTele(iolAcceptTeleListener, accout);
    }

    /**
     * Must be called before iolLogin's NIM login succeeds, or Twilio is not initialised.
     */
    public void setTwilioConText(Context mContext, Class activity) {
        mTwilioActivity = activity;
        mTwilioContext = mContext;
    }

    /*
     *用户登录
     * */
    public void iolLogin(String account, IolIncomingCallListner iolIncomingCallListner, IolAcceptTeleListener iolAcceptTeleListener, IolKickOutListener kickOutListener, ApiClientListener apiClientListener) {
        // Steps: backend login, then NIM login with the returned userId, then observers and
        // Twilio. apiClientListener gets successDo only after NIM also succeeds; a NIM failure
        // reports errorDo even though the backend login worked.
        ApiClientHelper.loginIol(account, new ApiClientListener() {
            @Override
            public void errorDo() {
                TLog.log("初始化SDK失败");
                apiClientListener.errorDo();
            }

            // On a JSON error the exception is printed and apiClientListener gets errorDo.
            @Override
            public void successDo(String result, int status) {
                TLog.log("初始化SDK成功");
                try {
                    // Expects the fields ip, utcTimestamp, token and userId inside a data object.
                    // Any missing one throws JSONException, which reaches the catch below.
                    JSONObject data = new JSONObject(result).getJSONObject("data");

                    ip = data.getString("ip");
                    //utc时间用来解析
                    utcTimestamp = data.getString("utcTimestamp");
                    //当前时间用来对比
                    currentTimestamp = System.currentTimeMillis() + "";
                    token = data.getString("token");
                    mUserId = data.getString("userId");
                    WYIMManager.getInstance().login(mUserId, mUserId, new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            TLog.error("网易登录界面登录成功");
                            // Observers are registered only here, after NIM login, and only for
                            // listeners that are non-null.
                            if (kickOutListener != null) {
                                setiolKickOutListener(kickOutListener);
                            }
                            if (iolIncomingCallListner != null) {
                                setincomingCallListner(iolIncomingCallListner,iolAcceptTeleListener);
                            }
                            apiClientListener.successDo(result, status);
                            // Twilio starts after apiClientListener has been told of success.
                            if (mTwilioContext != null && mTwilioActivity != null) {
                                TwilioManager.getInstant().initTwilioSDK(mTwilioContext, mTwilioActivity);
                            }
                        }

                        @Override
                        public void onFailed(int i) {
                            TLog.error("网易登录界面登录失败");
                            // Uploads the failure with the current static flowId.
                            ApiClientHelper.uploadException("网易login", "网易登录界面登录失败", flowId, null);
                            apiClientListener.errorDo();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            TLog.error("网易登录界面登录异常");
                            ApiClientHelper.uploadException("网易login", "网易登录界面登录异常", flowId, null);
                            apiClientListener.errorDo();
                        }
                    });
                    // Runs right after the NIM login is started, without waiting for its result.
                    ApiClientHelper.getCountryByIp(ip);
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiClientListener.errorDo();
                }
            }
        });
    }

    /**
     * Sends no isWait and no extra params, and clears isCancel so a new call is not treated as
     * cancelled.
     */
    public static void callTranslator(String sourceLanguageId, String targetLanguageId, String translatorId, String serviceType, ApiClientListener apiClientListener) {
        isCancel = false;
        ApiClientHelper.call(sourceLanguageId, targetLanguageId, translatorId, serviceType, null, null, apiClientListener);
    }


    public void callTranslator(String sourceLanguageId, String targetLanguageId, String translatorId, String serviceType, String isWait, Map<String, String> extraParams, ApiClientListener apiClientListener) {

        // extraParams is changed in place and must be a non-null, mutable map; existing callerIcon
        // and callerName keys are overwritten.
        extraParams.put("callerIcon", mCallerIcon);
        extraParams.put("callerName", mCallerName);
        isCancel = false;
        ApiClientHelper.call(sourceLanguageId, targetLanguageId, translatorId, serviceType, isWait, extraParams, apiClientListener);
    }

    public void setCallNameAndIcon(String callerName, String callerIcon) {
        mCallerName = callerName;
        mCallerIcon = callerIcon;
    }

    /*
     * 取消呼叫译员接口
     * */
    public void cancelCall() {
        // Only sets the flag and stops the heartbeat; the hang-up itself happens in accepeTele,
        // message 17 or the isCancel branch of hangUpCall.
        isCancel = true;
        getInstance().stopHeartBeat();
    }

    /*
     * 直接呼叫译员挂断
     * */
    public void hangUpCallByTr(String account, String flowId, ApiClientListener apiClientListener) {
        // NIM calls only the backend hangCall, with no AVChat hang-up. Twilio only disconnects,
        // and apiClientListener is not called on that path.
        if (NIM.equals(linkType)) {
            ApiClientHelper.hangCall(account, flowId, new ApiClientListener() {
                @Override
                public void errorDo() {
                    TLog.log("tiancb", "挂断 = errorDo");
                    if (apiClientListener != null) {
                        apiClientListener.errorDo();
                    }
                }

                @Override
                public void successDo(String result, int status) {
                    if (apiClientListener != null) {
                        apiClientListener.successDo(result, status);
                    }
                    TLog.log("tiancb", "挂断 = " + result);
                }
            });
        } else if (TWILIO.equals(linkType)) {
            TwilioManager.getInstant().disconnect();

        }
    }

    /*
     *挂断电话接口
     * */
    public void hangUpCall(String account, String flowId, ApiClientListener apiClientListener) {
        // Four paths: NIM with a cancel calls only the backend; NIM without one stops the
        // heartbeat, hangs up in AVChat, then calls the backend. Twilio with a cancel calls the
        // backend; otherwise it disconnects without calling the listener.
        if (NIM.equals(linkType)) {
            if (isCancel) {
                ApiClientHelper.hangCall(account, flowId, new ApiClientListener() {
                    @Override
                    public void errorDo() {
                        TLog.log("tiancb", "挂断 = errorDo");
                        if (apiClientListener != null) {
                            apiClientListener.errorDo();
                        }
                    }

                    @Override
                    public void successDo(String result, int status) {
                        if (apiClientListener != null) {
                            apiClientListener.successDo(result, status);
                        }
                        TLog.log("tiancb", "挂断 = " + result);
                    }
                });
            } else {
                getInstance().stopHeartBeat();
                AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        isCalling = false;
                        // The backend is told only after the AVChat hang-up succeeds.
                        ApiClientHelper.hangCall(account, flowId, new ApiClientListener() {
                            @Override
                            public void errorDo() {
                                TLog.log("tiancb", "挂断 = errorDo");
                                if (apiClientListener != null) {
                                    apiClientListener.errorDo();
                                }
                            }

                            @Override
                            public void successDo(String result, int status) {
                                if (apiClientListener != null) {
                                    apiClientListener.successDo(result, status);
                                }
                                TLog.log("tiancb", "挂断 = " + result);
                            }
                        });
                    }
                    @Override
                    public void onFailed(int code) {
                        if (apiClientListener != null) {
                            apiClientListener.errorDo();
                        }
                        // On failure the peer in mAccout gets a hang-up tip; flowId here is the
                        // method parameter, not the static field.
                        WYIMManager.getInstance().sendTipMessage(mAccout, flowId, WYIMManager.HANGUP_CALL_MESSAGE);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (apiClientListener != null) {
                            apiClientListener.errorDo();
                        }
                        WYIMManager.getInstance().sendTipMessage(mAccout, flowId, WYIMManager.HANGUP_CALL_MESSAGE);
                    }
                });
            }
        } else if (TWILIO.equals(linkType)) {
            if (isCancel) {
                ApiClientHelper.hangCall(account, flowId, new ApiClientListener() {
                    @Override
                    public void errorDo() {
                        TLog.log("tiancb", "挂断 = errorDo");
                        if (apiClientListener != null) {
                            apiClientListener.errorDo();
                        }
                    }

                    @Override
                    public void successDo(String result, int status) {
                        if (apiClientListener != null) {
                            apiClientListener.successDo(result, status);
                        }
                        TLog.log("tiancb", "挂断 = " + result);
                    }
                });
            } else {
                TwilioManager.getInstant().disconnect();
            }

        }
    }

    /*
     *发送文本
     * */
    public void sendTextMessage(final IolIMMessage dialogueMessage, int type, IolSendMessageListener ioSendMessageListener) {
        // Delegates to WYIMManager; type is passed through unchanged.
        WYIMManager.getInstance().sendTextMessage(dialogueMessage, type, ioSendMessageListener);
    }

    /*
     *获取历史记录
     * */
    public void getChatRecordFromDB(IMMessage anchor, int limit, RequestCallback<List<IMMessage>> mRequestCallback) {
        // Loads up to limit stored messages relative to anchor through WYIMManager.
        WYIMManager.getInstance().getChatRecordFromDB(anchor, limit, mRequestCallback);
    }

    public void sendImageMessage(IolIMMessage dialogueMessage, int type, IolSendMessageListener wySendMessageListener) {
        // Images go through WYIMManager.sendPictureMessage.
        WYIMManager.getInstance().sendPictureMessage(dialogueMessage, type, wySendMessageListener);
    }

    public void sendVoiceMessage() {

    }

    /*
     *
     * 获取语言列表
     * */
    public void getLanguageList(ApiClientListener apiClientListener) {
        // Fetches the language list through ApiClientHelper and hands the result to
        // apiClientListener.
        ApiClientHelper.getLanguageList(apiClientListener);
    }

    /*
     *
     * 注册来电监听
     * */
    private void registerIncomingCallObserver(boolean register, Observer<AVChatData> AVChatData) {
        // register true adds the observer and false removes it; removal needs the same object that
        // was added.
        AVChatManager.getInstance().observeIncomingCall(AVChatData, register);
    }

    /*
     *注册网易云信挂断监听
     * */
    private Observer<AVChatCommonEvent> mHangUpObserver;

    public void registerHangupObserver(boolean register, final IolHangUpListener iolHangUpListener) {
        // The registered observer is kept so that calling with register=false removes it.
        if (register) {
            // Each register=true call builds a new observer and overwrites the stored one.
            mHangUpObserver = new Observer<AVChatCommonEvent>() {
                @Override
                public void onEvent(AVChatCommonEvent connect) {
                    // A hang-up notice stops the heartbeat before the listener is told.
                    getInstance().stopHeartBeat();
                    iolHangUpListener.OnSuccess(connect);
                }
            };
        }
        // Unregistering when nothing is stored does nothing.
        if (mHangUpObserver != null) {
            AVChatManager.getInstance().observeHangUpNotification(mHangUpObserver, register);
        }
        if (!register) {
            mHangUpObserver = null;
        }
    }

    /*
     *
     * 注册译员信息监听
     * */
    public void registerTranslatorInfo(IolTranslaterInfoListener iolTranslaterInfoListener) {
        WYIMManager.getInstance().registerTranslatorInfo(iolTranslaterInfoListener);
    }

    /*
     * 注册呼转超时监听
     * */
    private Observer<AVChatTimeOutEvent> mTimeOutObserver;

    public void registerobserveConnTimeOut(boolean register, final IolTimeOutEventListener iolTimeOutEventListener) {
        // Same as above: unregistering passes the observer object that was registered.
        if (register) {
            // Each register=true call replaces the stored observer with a new one.
            mTimeOutObserver = new Observer<AVChatTimeOutEvent>() {
                @Override
                public void onEvent(AVChatTimeOutEvent incoming) {
                    // Forwards the timeout event unchanged.
                    iolTimeOutEventListener.OnSuccess(incoming);
                }
            };
        }
        if (mTimeOutObserver != null) {
            AVChatManager.getInstance().observeTimeoutNotification(mTimeOutObserver, register);
        }
        if (!register) {
            mTimeOutObserver = null;
        }
    }

    /*
     *
     * 网易云信挂断
     * */
    public void hangupByWY() {
        // The only effect is clearing isCalling on success; the failure and exception callbacks do
        // nothing.
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {

            @Override
            public void onSuccess(Void data) {
                isCalling = false;
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /*
     *接听电话
     * */
    public void accepeTele(final IolAcceptTeleListener iolAcceptTeleListener, final String accout) {
        // The peer account is saved before the cancel check, so later tip messages and message 16
        // reach this peer.
        mAccout = accout;
        // A cancel made before answering turns the answer into a hang-up; the accept listener is
        // not called on this path.
        if (isCancel) {
            isCancel = false;
            hangupByWY();
        } else {
            AVChatManager.getInstance().accept(null, new AVChatCallback<Void>() {

                @Override
                public void onSuccess(Void data) {
                    TLog.error("接听成功");
                    isCalling = true;
                    // Message 17 is due 1 s after message 16, so the heartbeat may already be
                    // running when the cancel check hangs up.
                    handler.sendEmptyMessageDelayed(17,3000);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("accout", accout);
                    message.setData(bundle);
                    message.what = 16;
                    // Starts the BUSY heartbeat and sends the flowId to this peer 2000 ms after
                    // the accept.
                    handler.sendMessageDelayed(message, 2000);

                    iolAcceptTeleListener.onSuccess();
                }

                @Override
                public void onFailed(int code) {
                    TLog.error("接听失败");
                    // The peer gets an ACCEPT_ERROR tip before the listener hears of the failure.
                    WYIMManager.getInstance().sendTipMessage(accout, flowId, WYIMManager.ACCEPT_ERROR);
                    iolAcceptTeleListener.onFailed(code);
                }

                @Override
                public void onException(Throwable exception) {
                    TLog.error("接听异常");
                    WYIMManager.getInstance().sendTipMessage(accout, flowId, WYIMManager.ACCEPT_ERROR);
                    iolAcceptTeleListener.onException(exception);
                }
            });
        }
    }

    /*
     *麦克风静音设置
     * */
    public void setMute(boolean open) {
        // Delegates microphone mute to WYIMManager.
        WYIMManager.getInstance().setMute(open);
    }

    /*
     * 外放设置
     * */
    public void setSpeaker(boolean open) {
        // Delegates speaker output to WYIMManager.
        WYIMManager.getInstance().setSpeaker(open);
    }

    /*
     *通话状态监听
     * */
    public void registerChatState(boolean register, IolChatStateListener iolChatStateListener) {
        // Adds or removes the call-state observer through WYIMManager.
        WYIMManager.getInstance().observeAVChatState(register, iolChatStateListener);
    }

    /*
     * 注册IM接收监听
     * */
    public void registerReceiveMessage(IolNimMessageListener receiveListener, boolean register) {
        // Adds or removes the IM receive listener through WYIMManager.
        WYIMManager.getInstance().registerReceiveMessage(receiveListener, register);
    }

    /*
     *启动心跳
     * */
    public void startHeartBeat(String status, String flowId) {

        // Only one runner at a time. Example: startHeartBeat(BUSY, "a") then
        // startHeartBeat(ONLINE, "b") keeps BUSY and "a" until stopHeartBeat.
        if (myRunnable == null) {
            myRunnable = new MyRunnable(status, flowId);
            myRunnable.start();
            TLog.log("开始心跳");
        }
    }

    /*
     *停止心跳
     * */
    public void stopHeartBeat() {
        // Safe to call repeatedly; it also drops a pending heartbeat start (message 16).
        handler.removeMessages(16);
        // Cancel first, then null, so the next startHeartBeat builds a new runner.
        if (myRunnable != null) {
            myRunnable.cancel();
            myRunnable = null;
            TLog.log("停止心跳");
        }
    }

}
