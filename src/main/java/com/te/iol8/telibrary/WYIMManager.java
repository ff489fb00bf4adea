/*
 * A process-wide singleton wraps the NIM SDK for login, logout, call control, observer
 * registration and one-to-one text, image and tip messages. Outgoing messages and most incoming
 * ones go through saveMessageRecord, which uploads the text body or the image URL to the
 * chat-history API, tagged with the shared IolManager.flowId. Incoming tip messages are matched
 * against flow-tagged strings of the form "Type-flowId", the form sendTipMessage builds. Matches
 * become callbacks on the registered translator-info or chat-state listener, sometimes followed by
 * a hangup. Listeners live in fields set by the register and observe methods, and the SDK
 * observers that read them only deliver events after they are registered.
 */
package com.te.iol8.telibrary;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.te.iol8.telibrary.http.bean.IolIMMessage;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.IolAcceptTeleListener;
import com.te.iol8.telibrary.interf.IolChatStateListener;
import com.te.iol8.telibrary.interf.IolHangupCallListener;
import com.te.iol8.telibrary.interf.IolNimMessageListener;
import com.te.iol8.telibrary.interf.IolIncomingCallListner;
import com.te.iol8.telibrary.interf.IolKickOutListener;
import com.te.iol8.telibrary.interf.IolSendMessageListener;
import com.te.iol8.telibrary.interf.IolTranslaterInfoListener;
import com.te.iol8.telibrary.utils.TLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function :实现网易云信的相关功能
 */
public class WYIMManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one instance and
     * needs no locking.
     */
    private static WYIMManager mManager = new WYIMManager();
    /**
     * Set by setIncomingCallListner and cleared by cancleIncomingCallListner; mIncomingObserver
     * forwards calls only while this is non-null.
     */
    private IolIncomingCallListner incomingCallListner;
    AVChatCallback<AVChatData> mCallPhoneCallback;
    /**
     * Fetched on the first text or image send and then reused by later sends.
     */
    private MsgService msgService;
    private AuthService authService;
    /**
     * An incoming tip whose content equals this text exactly, with no flow suffix, makes
     * analysisTipMessage hang up.
     */
    public static String HANGUP_CALL_MESSAGE = "通话结束";  //挂断提示
    /**
     * Matched with a "-flowId" suffix; a match hangs up and then reports acceptFail to the
     * translator-info listener.
     */
    public static String ACCEPT_ERROR = "对方接听失败";  //提示接听错误
    /**
     * Sender account whose tip messages are read through their remote-extension map instead of
     * their text content.
     */
    public static String PUSH_SERVICE_ID = "core_server_system";  //推送Id

    /**
     * Matched as this text plus "-" plus the current flowId; a match reports isAccept to the
     * translator-info listener.
     */
    public static String TRANSLATOR_GETED_ORDER = "译员已接单正在呼叫用户";
    /**
     * Guards registerAVChatIncomingCallObserver so repeated true calls register the incoming-call
     * observer with the SDK only once.
     */
    private boolean myRegister = false;
    private IolKickOutListener mIolKickOutListener;
    /**
     * Built on the first observerStatusCode call and reused, so a later false call unregisters the
     * same object.
     */
    private Observer<StatusCode> mStatusCodeObserver;
    /**
     * Receives every batch whose first message is not a tip; set by registerReceiveMessage.
     */
    private IolNimMessageListener mIolInComingMessageLister;

    public static String SENDFLOWIDTOTRANSNER = "SendFlowIdToTransner";

    public static String HANGUPTWILLIO = "通话结束";
    /**
     * Set by observeAVChatState; read both by the AV state observer and by analysisTipMessage for
     * the abnormal-finish tip.
     */
    IolChatStateListener miolChatStateListener;
    private AVChatStateObserver mAVChatStateObserver;
    /**
     * Matched as this text plus "-flowId"; a match triggers formRefresh on the translator-info
     * listener.
     */
    public static String TIPS_CONMENT = "SendTipsToShowNewUpdate";
    /**
     * Set by registerTranslatorInfo; while it is null, the translator-related tips are still
     * recognised but no callback runs.
     */
    IolTranslaterInfoListener miolTranslaterInfoListener;

    //单例
    public static WYIMManager getInstance() {
        return mManager;
    }

    /**
     * 登录到云信
     *
     * @param userId:            用户id
     * @param Accid-用户Token
     * @param loginCallback      登录状态监听
     */
    public void login(String userId, String Accid, RequestCallback<LoginInfo> loginCallback) {
        // The userId becomes the SDK account and the second argument becomes the login token.
        LoginInfo info = new LoginInfo(userId, Accid);
        // The auth service is looked up once and cached for later logins.
        if (authService == null) {
            authService = NIMClient.getService(AuthService.class);
        }
        // Login is asynchronous; success or failure arrives only through loginCallback.
        authService.login(info).setCallback(loginCallback);
    }

    /**
     * @param observe:是否注册监听
     * @function:观察用户状态
     */
    public void observerStatusCode(boolean observe, IolKickOutListener iolKickOutListener) {
        // One observer object is created on first use and reused, so the observe flag applies to
        // the same object each time.
        mIolKickOutListener = iolKickOutListener;
        if (mStatusCodeObserver == null) mStatusCodeObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                Log.i("tag", "User status changed to: " + statusCode);
                // Only the KICKOUT status is acted on, and only while IolManager.mUserId is
                // non-null. The listener field is read when the event fires, so the listener from
                // the most recent call gets it.
                if (StatusCode.KICKOUT.equals(statusCode)) {
                    if (IolManager.mUserId != null) {
                        mIolKickOutListener.onEvent();
                        TLog.log("被踢掉");
                    }
                }
            }
        };
        // With observe true the shared observer is added; with false the same instance is removed.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mStatusCodeObserver, observe);

    }

    /**
     * 重复挂断
     *
     * @param mWYHangupCallListener
     */
    public void repeatedlyHangupCall(IolHangupCallListener mWYHangupCallListener) {
        // Same hangUp as hangupCall but with no logging and no exception upload; a null listener
        // simply gets no result.
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (mWYHangupCallListener != null) {
                    // On success the listener gets a null first argument and the fixed value 200.
                    mWYHangupCallListener.successDo(null, 200);
                }
            }

            @Override
            public void onFailed(int i) {
                if (mWYHangupCallListener != null) {
                    mWYHangupCallListener.errorDo();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (mWYHangupCallListener != null) {
                    mWYHangupCallListener.errorDo();
                }
            }
        });
    }

    /**
     * 挂断当前电话
     *
     * @param mWYHangupCallListener
     */
    public void hangupCall(IolHangupCallListener mWYHangupCallListener) {
        // Every caller inside this class passes null, so for those calls the outcome is only
        // logged and, on failure, uploaded.
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                TLog.error("挂断成功");
                if (mWYHangupCallListener != null) {
                    mWYHangupCallListener.successDo(null, 200);
                }
            }

            @Override
            public void onFailed(int i) {
                TLog.error("挂断失败");
                // Failures are reported to the backend together with the current IolManager.flowId
                // before the listener is told.
                ApiClientHelper.uploadException("网易hangupCall", "网易挂断失败", IolManager.flowId,null);
                if (mWYHangupCallListener != null) {
                    mWYHangupCallListener.errorDo();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                TLog.error("挂断异常");
                ApiClientHelper.uploadException("网易hangupCall", "网易挂断异常", IolManager.flowId,null);
                if (mWYHangupCallListener != null) {
                    mWYHangupCallListener.errorDo();
                }
            }
        });
    }

    /**
     * 观察用户状态
     */
    public void observerUserOnlineStatus() {
        // Registers a new anonymous observer that only logs status changes; each call adds another
        // registration.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            public void onEvent(StatusCode status) {
                Log.i("tag", "User status changed to: " + status);
            }
        }, true);
    }

    /**
     * 观察全量数据同步通知
     */
    public void observeLoginSyncDataStatus() {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(new Observer<LoginSyncStatus>() {
            public void onEvent(LoginSyncStatus status) {
                // Only the begin and completed statuses are logged; any other status is ignored.
                if (status == LoginSyncStatus.BEGIN_SYNC) {
                    Log.i("tag", "login sync data begin");
                } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
                    Log.i("tag", "login sync data completed");
                }
            }
        }, true);
    }

    /**
     * 登出
     */
    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 取消注册可能被挤下线的监听
     */
    public void unregistObserver() {
        // Removes mOnlineClientObserver from the SDK's other-client notifications by passing
        // false.
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(mOnlineClientObserver, false);
    }

    /**
     * 踢人监听
     */
    private Observer<List<OnlineClient>> mOnlineClientObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            // A null list is ignored and an empty one does nothing; each other client that is
            // reported is asked to go offline.
            if (onlineClients != null) {
                for (OnlineClient mOnlineClient : onlineClients) {
                    TLog.error("有其他端登录");
                    // Every kick request shares mRequestCallback, which only logs the outcome.
                    NIMClient.getService(AuthService.class).kickOtherClient(mOnlineClient)
                            .setCallback(mRequestCallback);
                }
            }
        }
    };

    /**
     * 踢人回馈
     */
    RequestCallback<Void> mRequestCallback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            // Kick results are only logged; no listener is told.
            TLog.error("踢出其他端登录成功");
        }

        @Override
        public void onFailed(int i) {
            TLog.error("踢出其他端登录失败");
        }

        @Override
        public void onException(Throwable throwable) {
            TLog.error("踢出其他端登录异常");
        }
    };

    /**
     * 查询本地数据
     *
     * @param imMessage
     * @param limit
     * @param mRequestCallback:请求回调
     */
    public void getChatRecordFromDB(IMMessage imMessage, int limit, RequestCallback<List<IMMessage>> mRequestCallback) {
        // Loads up to limit messages older than the anchor imMessage from local storage; the final
        // true asks the SDK for results in ascending time order.
        InvocationFuture<List<IMMessage>> listInvocationFuture = NIMClient.getService(MsgService.class).queryMessageListEx(imMessage,
                QueryDirectionEnum.QUERY_OLD, limit, true);
        // The query is asynchronous, so the list arrives only in the caller's callback.
        listInvocationFuture.setCallback(mRequestCallback);
    }

    /**
     * @param iolAcceptTeleListener:接听电话监听
     */
    public void accepeTele(IolAcceptTeleListener iolAcceptTeleListener) {
        // Each accept outcome is logged and then passed unchanged to iolAcceptTeleListener.
        AVChatCallback<Void> callback = new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                TLog.error("接听成功");
                iolAcceptTeleListener.onSuccess();
            }

            @Override
            public void onFailed(int i) {
                TLog.error("接听失败");
                iolAcceptTeleListener.onFailed(i);
            }

            @Override
            public void onException(Throwable throwable) {
                TLog.error("接听异常");
                iolAcceptTeleListener.onException(throwable);

            }
        };
        // Accepts the pending incoming call with a null first argument; the result arrives later
        // through callback.
        AVChatManager.getInstance().accept(null, callback);
        // When the static isDialogue flag is false, a hangup is issued right after the accept
        // request, without waiting for the accept callback. The flag starts as true, so by default
        // the call stays up.
        if (!isDialogue) {
            hangupCall(null);
        }
    }

    /**
     * 设置来电监听
     *
     * @param listener
     */
    public void setIncomingCallListner(IolIncomingCallListner listener) {
        incomingCallListner = listener;
    }

    /**
     * A true call registers only if myRegister is false; a false call always unregisters and
     * clears the flag. For example, true, true, false, true gives the SDK register, unregister,
     * register.
     */
    public void registerAVChatIncomingCallObserver(boolean register) {
        TLog.error("监听来电信息" + register);
        if (register) {
            if (!myRegister) {
                TLog.error("监听来电信息");
                myRegister = register;
                AVChatManager.getInstance().observeIncomingCall(mIncomingObserver, register);
            }
        } else {
            TLog.error("取消监听来电信息");
            myRegister = register;
            AVChatManager.getInstance().observeIncomingCall(mIncomingObserver, register);
        }
    }

    /**
     * 取消来电监听
     */
    public void cancleIncomingCallListner() {
        // Only the listener is dropped; the SDK observer stays registered and mIncomingObserver
        // then ignores incoming calls.
        incomingCallListner = null;
    }

    private Observer<AVChatData> mIncomingObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData chatData) {
            // Incoming calls that arrive while no listener is set are dropped without logging.
            if (incomingCallListner != null) {
                TLog.error("有来电");
                incomingCallListner.incomingData(chatData);
            }

        }
    };

    /**
     * 发送文本消息
     *
     * @param dialogueMessage
     * @param position
     * @param wySendMessageListener
     */
    public void sendTextMessage(IolIMMessage dialogueMessage, int position, IolSendMessageListener wySendMessageListener) {
        // The message goes one-to-one to dialogueMessage's userId with its content as the text
        // body.
        IMMessage imMessage = MessageBuilder.createTextMessage(dialogueMessage.getUserId(),
                SessionTypeEnum.P2P, dialogueMessage.getMessagecontent());
        // Each outgoing text or image carries the current flowId in its remote extension.
        Map<String, Object> data = new HashMap<>();
        data.put("flowId", IolManager.flowId);
        imMessage.setRemoteExtension(data);
        // The SDK-generated uuid is copied back so the caller can match this entry to the sent
        // message.
        dialogueMessage.setUuid(imMessage.getUuid());

        if (msgService == null) {
            msgService = NIMClient.getService(MsgService.class);
        }
        // History is uploaded before sending, so a record is saved even when the send later fails.
        saveMessageRecord(imMessage);
        // The boolean is the SDK's resend flag: true for text here, false for images and tips.
        msgService.sendMessage(imMessage, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        TLog.log("" + imMessage.toString());
                        // position is returned unchanged so the caller can find which entry
                        // succeeded or failed.
                        wySendMessageListener.successDo(position);

                    }

                    @Override
                    public void onFailed(int i) {
                        wySendMessageListener.errorDo(position);

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        wySendMessageListener.errorDo(position);
                    }
                });

    }

    /**
     * 发送图片消息
     *
     * @param dialogueMessage
     * @param position
     * @param wySendMessageListener
     */
    public void sendPictureMessage(IolIMMessage dialogueMessage, int position, IolSendMessageListener wySendMessageListener) {
        // The image is read from the local path held in dialogueMessage.
        File file = new File(dialogueMessage.getLocalImageUrl());
        IMMessage imMessage = MessageBuilder.createImageMessage(dialogueMessage.getUserId(),
                SessionTypeEnum.P2P, file, dialogueMessage.getImageName());
        Map<String, Object> data = new HashMap<>();
        data.put("flowId", IolManager.flowId);
        imMessage.setRemoteExtension(data);
        dialogueMessage.setUuid(imMessage.getUuid());
        if (msgService == null) {
            msgService = NIMClient.getService(MsgService.class);
        }
        // saveMessageRecord takes the "url" field from the attachment JSON as it stands before the
        // send starts.
        saveMessageRecord(imMessage);
        msgService.sendMessage(imMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        wySendMessageListener.successDo(position);
                    }

                    @Override
                    public void onFailed(int i) {
                        wySendMessageListener.errorDo(position);

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        wySendMessageListener.errorDo(position);
                    }
                });

    }

    /**
     * Registers the incoming-call observer, the default receive-message observer and the
     * callee-ack, hangup, timeout and local-phone auto-hangup observers, all with true.
     */
    public void registListener() {
        // Goes through the myRegister guard, so calling registListener again does not register the
        // incoming-call observer twice.
        getInstance().registerAVChatIncomingCallObserver(true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        observerCallState(true);
        observerHangup(true);
        observeConnTimeOut(true);
        observerAutoHangUp(true);
    }

    /**
     * Each of these helpers passes its flag straight to the SDK, so true and false add and remove
     * the same observer field.
     */
    private void observerCallState(boolean register) {
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
    }

    private void observerHangup(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
    }

    private void observeConnTimeOut(boolean register) {
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, register);
    }

    private void observerAutoHangUp(boolean register) {
        AVChatManager.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
    }

    /**
     * 处理cmd消息~
     *
     * @param imMessage
     * @param flowId
     */
    private void analysisTipMessage(IMMessage imMessage, String flowId) {
        // Tips from PUSH_SERVICE_ID are checked first, through their extension map; tips from
        // anyone else are matched on their text content, in the order below.
        String content = imMessage.getContent();
        TLog.error("挂断信息" + content);
        if (MsgTypeEnum.tip.equals(imMessage.getMsgType()) && PUSH_SERVICE_ID.equals(imMessage.getFromAccount())) {
            Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
            // The extension map is wrapped as JSON so the two keys can be read as strings.
            JSONObject jsonObject = new JSONObject(remoteExtension);
            String msgType = "";
            String mFlowId = "";
            // msgType is read first; if it is missing, both values stay "" and nothing matches. If
            // only flowId is missing, mFlowId stays "" and cannot equal a non-empty local flowId.
            try {
                msgType = jsonObject.getString("msgType");
                mFlowId = jsonObject.getString("flowId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Needs msgType "FinishabNormalCall", a non-empty local flowId and an equal flowId in
            // the extension. The listener gets ("", 0) and a hangup follows, but only when a
            // chat-state listener is set.
            if ("FinishabNormalCall".equals(msgType) && !TextUtils.isEmpty(flowId)) {
                if (mFlowId.equals(flowId)) {
                    if (miolChatStateListener != null) {
                        miolChatStateListener.onUserLeave("", 0);
                        hangupCall(null);
                    }
                }
            }
        } else if (HANGUP_CALL_MESSAGE.equals(content)) {
            // The plain end-of-call text, with no flow suffix, hangs up at once.
            hangupCall(null);
        } else if ((TRANSLATOR_GETED_ORDER + "-" + flowId).equals(content)) {
            /*
             * 译员已接单
             */
            if (miolTranslaterInfoListener != null) {
                // Reached when the content is the constant, a hyphen and flowId. For example,
                // flowId "F7" expects "译员已接单正在呼叫用户-F7"; a null flowId expects the text to end in
                // "-null".
                miolTranslaterInfoListener.isAccept();
            }
        } else if ((ACCEPT_ERROR + "-" + flowId).equals(content)) {
            /**
             * 接听错误并挂断
             */
            hangupCall(null);
            // The hangup happens even when no translator-info listener is set; the listener is
            // told only afterwards.
            if (miolTranslaterInfoListener != null) {
                miolTranslaterInfoListener.acceptFail();
            }
        } else if ((TIPS_CONMENT + "-" + flowId).equals(content)) {
            /*
             * 表单信息更改
             */
            if (miolTranslaterInfoListener != null) {
                // The content must be TIPS_CONMENT plus "-" plus the current flowId.
                miolTranslaterInfoListener.formRefresh();
            }
        } else {
            // Any other content that starts with this prefix is passed whole, prefix included, to
            // transinfo.
            if (!TextUtils.isEmpty(content) && content.startsWith("Local_IM_TransnerInfoJsonStr")) {
                if (miolTranslaterInfoListener != null) {
                    miolTranslaterInfoListener.transinfo(content);
                }
            }
        }
    }

    public void registerTranslatorInfo(IolTranslaterInfoListener miolTranslaterListener) {
        // Replaces any earlier listener; the next matched tip goes only to this one.
        miolTranslaterInfoListener = miolTranslaterListener;
    }

    public void registerReceiveMessage(IolNimMessageListener iolInComingMessageLister, boolean isFilterDialogueMessage) {
        mIolInComingMessageLister = iolInComingMessageLister;
        // The boolean is passed as the SDK's register flag: true adds mObserver and false removes
        // it. The listener field is set in both cases.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mObserver, isFilterDialogueMessage);
    }

    /**
     * 收到消息处理
     */
    private Observer<List<IMMessage>> mObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            // Only the first message of a batch decides the route; an empty batch would throw from
            // get(0).
            IMMessage imMessage = imMessages.get(0);
            if (imMessage != null) {
                if (MsgTypeEnum.tip.equals(imMessage.getMsgType())) {
                    // A tip is parsed against the current IolManager.flowId and is neither saved
                    // nor forwarded to the listener.
                    analysisTipMessage(imMessage, IolManager.flowId);
                } else {
                    // Only the first message is saved to history, but the whole batch is forwarded
                    // to the listener.
                    saveMessageRecord(imMessage);
                    mIolInComingMessageLister.onEvent(imMessages);
                }

            }
        }
    };

    /**
     * 本地来电时自动挂断网络通话的监听
     */
    private Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer type) {
            // Each of the four codes is only logged with a message describing that case; any other
            // value is ignored.
            switch (type.intValue()) {
                case 1:
                    TLog.error("作为被叫方：网络通话有来电还未接通，此时有本地来电，那么拒绝网络来电");
                    break;
                case 2:
                    TLog.error("作为主叫方：正在发起网络通话时有本地来电，那么挂断网络呼叫");
                    break;
                case 3:
                    TLog.error("双方正在进行网络通话，当有本地来电，用户接听时，挂断网络通话");
                    break;
                case 4:
                    TLog.error("如果发起网络通话，无论是否建立连接，用户又拨打本地电话，那么网络通话挂断");
                    break;
            }
        }
    };


    /**
     * 超时通知观察者
     */
    private Observer<AVChatTimeOutEvent> timeoutObserver = new Observer<AVChatTimeOutEvent>() {
        @Override
        public void onEvent(AVChatTimeOutEvent event) {
            // Only logs; the timeout event is not inspected.
            TLog.error("超时类型");
        }
    };

    /**
     * 挂断通知观察者
     */
    private Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent hangUpInfo) {
            // Only logs; the reaction to the other side leaving comes from onUserLeave in
            // observeAVChatState and from tip messages.
            TLog.error("网易挂断通知");
        }
    };

    /**
     * 被叫方听回复监听
     */
    private Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Busy, reject and agree are told apart, along with device readiness on agree, but
            // each outcome is only logged.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                TLog.error("对方正在忙");
                // 对方正在忙

            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                // 对方拒绝接听
                TLog.error("对方拒绝接听");
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                // 对方同意接听
                TLog.error("对方同意接听");
                if (ackInfo.isDeviceReady()) {
                    // 设备初始化成功，开始通话
                    TLog.error("设备初始化成功，开始通话");
                } else {
                    // 设备初始化失败，无法进行通话
                    TLog.error("设备初始化失败，无法进行通话");
                }
            }
        }
    };

    /**
     * 打开或关闭扬声器
     *
     * @param hrIsOpen
     */
    public void setSpeaker(boolean hrIsOpen) {
        // The log reads the state back from the SDK instead of echoing hrIsOpen.
        AVChatManager.getInstance().setSpeaker(hrIsOpen);
        TLog.error("扬声器是否打开" + AVChatManager.getInstance().speakerEnabled());
    }

    /**
     * @param account:对方Id
     * @function: 发送cmd信息
     */
    public void sendTipMessage(String account, String flowId, String Type) {
        // Content is Type + "-" + flowId, the form analysisTipMessage matches. For example,
        // ("acc", "F2", TIPS_CONMENT) sends "SendTipsToShowNewUpdate-F2".
        IMMessage message = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
        Map<String, Object> data = new HashMap<>();
        // The extension holds IolManager.flowId, not the flowId parameter, so the two can differ.
        data.put("flowId", IolManager.flowId);
        message.setRemoteExtension(data);
        message.setContent(Type + "-" + flowId);
        // Sent without a callback, so a failed send is not reported.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            // Only reads the first message's type and logs; nothing is dispatched from this
            // observer.
            IMMessage imMessage = imMessages.get(0);
            MsgTypeEnum msgType;
            if (imMessage != null) {
                msgType = imMessage.getMsgType();
                TLog.log("incomingMessageObserver");
            }
        }
    };


    public void setMute(boolean isMute) {
        // Mutes or unmutes the local audio stream; the log prints the requested flag.
        AVChatManager.getInstance().muteLocalAudio(isMute);
        TLog.error("扬声器是否打开" + isMute);
    }

    // 是否挂断标记位
    public static boolean isDialogue = true;

    /**
     * 注册音视频流状态监听
     *
     * @param register
     */
    public void observeAVChatState(boolean register, IolChatStateListener ChatStateListener) {
        // Replaces the listener on every call; the observer reads this field when each event
        // fires.
        miolChatStateListener = ChatStateListener;
        // Built once and reused so later register=false calls can remove it.
        if (mAVChatStateObserver == null) mAVChatStateObserver = new AVChatStateObserver() {
            @Override
            public void onTakeSnapshotResult(String s, boolean b, String s1) {
                if (miolChatStateListener != null) {
                    miolChatStateListener.onTakeSnapshotResult(s, b, s1);
                }
            }

            @Override
            public void onConnectionTypeChanged(int netType) {
                if (miolChatStateListener != null) {
                    // The second argument is always 0.
                    miolChatStateListener.onConnectionTypeChanged(netType, 0);
                }
            }

            @Override
            public void onLocalRecordEnd(String[] strings, int i) {

            }

            @Override
            public void onFirstVideoFrameAvailable(String s) {

            }

            @Override
            public void onFirstVideoFrameRendered(String s) {

            }

            @Override
            public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

            }

            @Override
            public void onVideoFpsReported(String s, int i) {

            }


            @Override
            public void onCallEstablished() {
            }

            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile) {
            }

            @Override
            public void onLeaveChannel() {
            }

            @Override
            public void onUserJoined(String account) {
                if (miolChatStateListener != null) {
                    miolChatStateListener.onUserJoined(account);
                }
            }

            /**
             * 对方离开时调用
             * @param s
             * @param code
             */
            @Override
            public void onUserLeave(String s, int code) {
                if (miolChatStateListener != null) {
                    miolChatStateListener.onUserLeave(s, code);
                    // When the other side leaves, the listener is told and a hangup follows;
                    // neither happens without a listener.
                    hangupCall(null);
                }

            }

            @Override
            public void onProtocolIncompatible(int status) {
                if (miolChatStateListener != null) {
                    miolChatStateListener.onProtocolIncompatible(status);
                }
            }

            @Override
            public void onDisconnectServer() {
                if (miolChatStateListener != null) {
                    miolChatStateListener.onDisconnectServer();
                }
            }

            @Override
            public void onNetworkQuality(String s, int i) {
                if (miolChatStateListener != null) {
                    miolChatStateListener.onNetworkQuality(s, i);
                }
            }

            @Override
            public void onDeviceEvent(int code, String desc) {
                if (miolChatStateListener != null) {
                    // desc is passed as both the first and the third argument, with code between
                    // them.
                    miolChatStateListener.onDeviceEvent(desc, code, desc);
                }

            }
        };

        // One observer object is built on first use and reused, so register applies to the same
        // object each time.
        AVChatManager.getInstance().observeAVChatState(mAVChatStateObserver, register);
    }

    /**
     * Shared by every history upload; outcomes are only logged.
     */
    ApiClientListener mApiClientListener = new ApiClientListener() {
        @Override
        public void successDo(String url, int ids) {
            TLog.error("****聊天记录保存成功****");
        }

        @Override
        public void errorDo() {
            TLog.error("****聊天记录保存失败****");
        }
    };

    private void saveMessageRecord(IMMessage saveDialogueMessage) {
        // The timestamp is the local time of the upload, not the message's own time.
        long time = System.currentTimeMillis();
        String dataValue = "";
        // Types are compared by their integer values; any type other than text or image leaves
        // dataValue "" and nothing is uploaded.
        if (saveDialogueMessage.getMsgType().getValue() == MsgTypeEnum.text.getValue()) {
            dataValue = saveDialogueMessage.getContent();
        } else if (saveDialogueMessage.getMsgType().getValue() == MsgTypeEnum.image.getValue()) {
            // For images the attachment JSON is parsed for "url". If parsing fails or the key is
            // missing, the exception is caught and the full attachment JSON is uploaded instead.
            dataValue = saveDialogueMessage.getAttachment().toJson(true);
            try {
                JSONObject jsonObject = new JSONObject(dataValue);
                dataValue = jsonObject.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Empty text, or an empty url, skips the upload; otherwise the time and type value are
        // sent as strings along with flowId, uuid and sender.
        if (!TextUtils.isEmpty(dataValue)) {
            ApiClientHelper.saveChatHistory(IolManager.flowId, saveDialogueMessage.getUuid(),
                    saveDialogueMessage.getFromAccount(), time + "", saveDialogueMessage.getMsgType().getValue() + "", dataValue, mApiClientListener);
        }
    }

}
