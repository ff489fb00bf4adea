/*
 * Runs one translator chat session for the IM screen. It places a call to a translator through
 * IolManager, or re-places it, then turns incoming XMPP stanzas into IMMessage rows and sends the
 * user's text, picture and voice messages. It also runs billing, package polling, hang-up and
 * translator-collection requests against the server. Library callbacks are funnelled into mHandler
 * on the main looper, which updates the IMView and starts billing once a translator accepts.
 * Session state is shared through mReturnData (flow id), mSendToAccount (peer account) and mCallId
 * (billing id), so initData must run before initIOLIM, and startCall must succeed before
 * per-message billing or the package poll have a call id.
 */
package com.brarilin.te.business.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.im.bean.CallBillingBean;
import com.brarilin.te.business.im.bean.CallBillingResultBean;
import com.brarilin.te.business.im.bean.CallTranslatorResult;
import com.brarilin.te.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.te.business.im.bean.HangCallBean;
import com.brarilin.te.business.im.bean.HangCallResult;
import com.brarilin.te.business.im.bean.ImRecallResultBean;
import com.brarilin.te.business.im.bean.KeepLiveResultBean;
import com.brarilin.te.business.im.bean.PackageBean;
import com.brarilin.te.business.im.bean.PaymentMessageBean;
import com.brarilin.te.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.te.business.im.bean.RecommendMessageBean;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.dao.manager.GreenDaoManager;
import com.brarilin.te.business.im.model.iml.ImModelIml;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.im.view.ImNotification;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.HangUpType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.MachineTranslateUtil;
import com.brarilin.te.util.TeUtil;
import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.core.AgoraManager;
import com.te.iol8.telibrary.core.ConnectionManager;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.data.bean.CallEntity;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.data.bean.SensitiveWord;
import com.te.iol8.telibrary.interf.AVConnectionListener;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.ApiProgressListener;
import com.te.iol8.telibrary.interf.CallListener;
import com.te.iol8.telibrary.interf.IolAcceptTeleListener;
import com.te.iol8.telibrary.interf.IolHangupCallListener;
import com.te.iol8.telibrary.interf.IolInComingMessageLister;
import com.te.iol8.telibrary.interf.IolInputingListener;
import com.te.iol8.telibrary.interf.MessageCheckListener;
import com.te.iol8.telibrary.interf.TipsMessageInterface;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BasePresenter, but only destroy has a body; start, stop, pause, resume and onError
 * are empty hooks, so lifecycle work such as removing delayed tasks has to be done through
 * cancelTimerTask.
 */
public class ImPresenter implements BasePresenter {

    /**
     * Message codes for mHandler. Each is posted from a library callback thread and handled on the
     * main looper; several of them only choose which hang-up dialog text the view shows.
     */
    private static final int IM_CONN_30S_TIME_OUT = 35;
    /**
     * Posted by timeoutStartCancel; the handler has an empty case for it, so the event is received
     * but changes nothing.
     */
    private static final int TRANSLATOR_CALL_OUTTIME = 32;
    /**
     * Posted when the IM server finishes the call with FinshType Sever; shows the first error
     * variant of the passive hang-up dialog.
     */
    private static final int FINISH_HANGUP = 33;
    /**
     * Posted when the call finishes with FinshType TimeOut; shows the network-error variant of the
     * passive hang-up dialog.
     */
    private static final int OVERTIME_HANGUP = 34;
    /**
     * Posted by IkillTheApp; shows its own variant of the passive hang-up dialog.
     */
    private static final int I_KILL_THEAPP = 36;
    /**
     * Has the same value, 20, as IM_HANGUP, so iHungUpTheCall lands in the IM_HANGUP case of the
     * handler and shows the passive hang-up dialog with the true flag.
     */
    private static final int SEHNGWANG_AUDIO_HANGUP = 20;
    /**
     * Posted when a remote user joins the audio channel; the handler has an empty case for it.
     */
    private static final int AUDIO_BUILD_SUCCESS = 19;
    /**
     * Carries the translator-accepted stanza as msg.obj; this is the point where the session
     * becomes active and billing starts.
     */
    private static final int TRANSLATOR_INFO = 25;
    /**
     * Posted when the translator is calling the user; the view shows its got-order state.
     */
    private static final int TRANSLATOR_GET_ORDER = 22;
    private static final int IM_HANGUP = 20;
    /**
     * Carries the upload quality in arg1 from onNetworkQuality.
     */
    private static final int NET_WORK_QUALITY = 18;
    private Context mContext;
    private ImModelIml mImModelIml;
    /**
     * Set once the first translator-accepted stanza has been processed, so repeated acceptance
     * reports don't restart billing or re-parse the translator; reset by initIOLIM for a new
     * session.
     */
    private boolean isHasGetTranslatorInfo;
    /**
     * Mirrors the first_accept_message preference, so the first-received-message tip appears once
     * per install rather than once per session.
     */
    private boolean mFirstAcceptMessage;
    private TeApplication mTeApplication;
    private IMView mIMView;
    private IolManager mIolManager;
    /**
     * Parsed from the acceptance stanza in the TRANSLATOR_INFO case;
     * setExceptionHangupTranslatorInfo, transaltorCall and the input-pause callback read it, and
     * it is null until acceptance.
     */
    public TranslatorInfoBean mTranslatorInfoBean;
    /**
     * Call info from the first callTranslator response, or created in transaltorCall. Its flowId
     * keys system messages, recall, hang-up, first-content commit, collection, sharing and billing
     * start, so those methods expect it to be set.
     */
    public CallEntity.CallInfo mReturnData;
    /**
     * Account of the peer translator, filled lazily from whichever source comes first: the
     * acceptance stanza, the sender of an incoming message, the translatorId of a SPECIFIES call,
     * or IolManager.getTranslatorId() when still empty at send time.
     */
    public String mSendToAccount;

    //收藏人标示 默认为false
    private boolean mIsCollectedTranslator;

    /**
     * Bound to the main looper, so every view update triggered from library threads happens on the
     * UI thread; the class-level lock also serialises handling across presenter instances.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (ImPresenter.class) {
                switch (msg.what) {
                    case NET_WORK_QUALITY:
                        // arg1 holds the upload (tx) quality; the download value that
                        // onNetworkQuality puts in arg2 is not used.
                        int txQuality = msg.arg1;
                        mIMView.changNetQuality(txQuality);
                        break;
                    case IM_HANGUP:
                        mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup), true);
                        break;
                    case AUDIO_BUILD_SUCCESS:
                        break;
                    case TRANSLATOR_INFO:
                        // Acceptance can be reported more than once; only the first report parses
                        // the translator and starts billing, and later ones are just logged.
                        if (isHasGetTranslatorInfo) {
                            TLog.e("" + isHasGetTranslatorInfo);
                        } else {
                            isHasGetTranslatorInfo = true;
                            // With a translator attached, the pending 3-second first-content tip
                            // is no longer wanted.
                            mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
                            org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) msg.obj;
                            String body = message.getBody();
                            // The body is JSON behind a fixed prefix; removing the prefix leaves
                            // the JSON for Gson, e.g. prefix followed by {...} becomes {...}.
                            String translatorInfo = body.replace("TransaltorAcceptedOrder:", "");
                            Gson gson = new Gson();
                            //翻译官的信息解析
                            mTranslatorInfoBean = gson.fromJson(translatorInfo, TranslatorInfoBean.class);
                            // From here on outgoing messages, chat ids and collection requests are
                            // addressed to this account.
                            mSendToAccount = mTranslatorInfoBean.getUserid();
                            mIMView.setTranslaotInfo(mTranslatorInfoBean);

                            // Every order type other than Voice, Picture included, switches the
                            // screen into text IM mode. Both branches then start billing, post the
                            // translator-for-service notice once, and stop the recall loop.
                            if (mIMView.getOrderType() != OrderType.Voice) {
                                mIMView.changeToIM(OrderType.Text);
                                //开始计费
                                startCall();
                                //系统消息方法
                                if (!TextUtils.isEmpty(mTranslatorInfoBean.getUserName()) && !isShowTranslatorInfo) {
                                    // isShowTranslatorInfo keeps the translator-for-service notice
                                    // to a single appearance for the session, and a blank user
                                    // name skips it without setting the flag.
                                    isShowTranslatorInfo = true;
                                    String format = String.format(mContext.getString(R.string.im_translator_for_service), mTranslatorInfoBean.getUserName());
                                    addSystemMessage(format);
                                }
                                // Stops the 83-second recall loop started by MyApiClientListener,
                                // since a translator is now attached.
                                mHandler.removeCallbacks(mRecallRunnable);

                            } else {
                                mIMView.changeToIM(OrderType.Voice);
                                //开始计费
                                startCall();
                                //系统消息方法
                                if (mTranslatorInfoBean != null) {
                                    if (!TextUtils.isEmpty(mTranslatorInfoBean.getUserName()) && !isShowTranslatorInfo) {
                                        isShowTranslatorInfo = true;
                                        String format = String.format(mContext.getString(R.string.im_translator_for_service), mTranslatorInfoBean.getUserName());
                                        addSystemMessage(format);
                                    }
                                }
                                mHandler.removeCallbacks(mRecallRunnable);
                            }
                            // Passes false so only the collect button state is refreshed; the
                            // collect guide and its system message wait for the first billed paid
                            // message.
                            checkCollectedTranslator(false);
                        }
                        break;
                    case TRANSLATOR_GET_ORDER:
                        mIMView.showTranslaorGetOrder();
                        break;
                    case TRANSLATOR_CALL_OUTTIME:
                        break;
                    case OVERTIME_HANGUP:
                        mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_net_error), false);
                        break;
                    case FINISH_HANGUP:
                        mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_error_0), false);
                        break;
                    case IM_CONN_30S_TIME_OUT:
                        mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_error_1), false);
                        break;
                    case I_KILL_THEAPP:
                        mIMView.showPassiveHangupDialog(mContext.getResources().getString(R.string.im_passive_hangup_error_2), false);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Mirrors the translator's typing state onto the view; the pause callback passes
     * mTranslatorInfoBean, which is still null if acceptance hasn't been processed.
     */
    private IolInputingListener mIolInputingListener = new IolInputingListener() {
        @Override
        public void inputComposing() {
            mIMView.onMessageInput();
        }

        @Override
        public void inputPause() {
            mIMView.onMessagePauseInput(mTranslatorInfoBean);
        }
    };

    /**
     * Audio-channel callbacks from the library; the events that matter are forwarded to mHandler
     * as messages instead of touching the view from the callback thread.
     */
    private AVConnectionListener mAVConnectionListener = new AVConnectionListener() {
        @Override
        public void onWarning(int warn) {
        }

        @Override
        public void onError(int err) {
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            TLog.d("onJoinChannelSuccess");
        }

        @Override
        public void onUserOffline(int uid, int reason) {
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Only signals the handler, whose AUDIO_BUILD_SUCCESS case is empty.
            mHandler.sendEmptyMessage(AUDIO_BUILD_SUCCESS);
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            TLog.d("onAudioQuality");
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
            // Leaving the channel is treated as the other side hanging up, so the passive hang-up
            // dialog is shown.
            mHandler.sendEmptyMessage(IM_HANGUP);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // obtainMessage puts txQuality into arg1 and rxQuality into arg2; sendToTarget queues
            // it on mHandler.
            mHandler.obtainMessage(NET_WORK_QUALITY, txQuality, rxQuality).sendToTarget();
        }

        @Override
        public void onConnectionLost() {

        }
    };

    /**
     * Ensures the new-order system message is sent at most once per presenter.
     */
    private boolean isSendNewOrder;
    /**
     * Rebuilt by each callTranslator or reCallTranslator call and passed to the library as the
     * call's extra fields.
     */
    private HashMap<String, String> mExtarHashMap;
    private String phonenumber;
    /**
     * Set by destroy; MyApiClientListener drops call results once it is true.
     */
    private boolean isDestory;//是否销毁
    /**
     * Set once the collect guide has been shown, after which checkCollectedTranslator makes no
     * more requests.
     */
    private boolean mIsShowCollecetMessage;
    private MachineTranslateUtil mMachineTranslateUtil;
    /**
     * Format template from resources with one placeholder; sensitive words or their asterisk masks
     * are inserted into it to build the displayed textContent.
     */
    private String mSensitiveCommonModel;
    /**
     * Retry counter shared by startCall and itemBilling; each allows three retries before giving
     * up and resetting it to 0.
     */
    private int mServiceAttemptTime;
    /**
     * Paid messages whose charge the server refused; sendItemBilingMessages bills each one again.
     */
    private ArrayList<IMMessage> mItemBilingFailMessages = new ArrayList<>();
    /**
     * Keeps the buy-package prompt from the package poll to a single showing.
     */
    private boolean mShowGoBuyPackage;
    /**
     * Package lists read from preferences in initData, used to resolve package recommendations by
     * Chinese or English id.
     */
    private ArrayList<PackageBean> mPackageBeanArrayListZh;
    private ArrayList<PackageBean> mPackageBeanArrayListEn;
    /**
     * Control stanzas from the IM server; each relevant event becomes a handler code, so dialogs
     * and billing run on the main thread.
     */
    private TipsMessageInterface mTipsMessageInterface = new TipsMessageInterface() {

        @Override
        public void isSupportVoice(org.jivesoftware.smack.packet.Message message) {

        }

        @Override
        public void iHungUpTheCall() {
            // Uses the code shared with IM_HANGUP, so the result is the passive hang-up dialog.
            mHandler.sendEmptyMessage(SEHNGWANG_AUDIO_HANGUP);
        }

        @Override
        public void transaltorAcceptedOrder(org.jivesoftware.smack.packet.Message message) {
            TLog.e(message.getBody() + "*********transaltorAcceptedOrder");
            // The whole stanza travels as msg.obj; the handler casts it back to a Smack Message to
            // read its body.
            mHandler.obtainMessage(TRANSLATOR_INFO, message).sendToTarget();
        }

        @Override
        public void transerIsCallingTheUser(org.jivesoftware.smack.packet.Message message) {
            mHandler.sendEmptyMessage(TRANSLATOR_GET_ORDER);
        }

        @Override
        public void timeoutStartCancel() {
            // The matching handler case is empty.
            mHandler.sendEmptyMessage(TRANSLATOR_CALL_OUTTIME);
        }

        @Override
        public void finishabNormalCall(ImEnum.FinshType finshType) {
            //结束通话
            switch (finshType) {
                // Only Sever and TimeOut produce a dialog; any other FinshType is ignored.
                case Sever:
                    mHandler.sendEmptyMessage(FINISH_HANGUP);
                    break;
                case TimeOut:
                    mHandler.sendEmptyMessage(OVERTIME_HANGUP);
                    break;
            }
        }

        @Override
        public void Iam30sTimeOut() {
            // Maps to the first timeout dialog text; hangupCallByEX reuses the same code.
            mHandler.sendEmptyMessage(IM_CONN_30S_TIME_OUT);
        }

        @Override
        public void IkillTheApp() {
            mHandler.sendEmptyMessage(I_KILL_THEAPP);
        }


        @Override
        public void hangupCallByEX(org.jivesoftware.smack.packet.Message message) {
            // Reuses the 30-second timeout code, so an external hang-up shows the same dialog text
            // as Iam30sTimeOut.
            mHandler.sendEmptyMessage(IM_CONN_30S_TIME_OUT);
        }

        @Override
        public void collectTransOnLine(org.jivesoftware.smack.packet.Message message) {

        }

        @Override
        public void sendFlowIdToTransner(org.jivesoftware.smack.packet.Message message) {

        }

        @Override
        public void transnerInfoJsonStr(org.jivesoftware.smack.packet.Message message) {
            TLog.e(message.getBody() + "*********transnerInfoJsonStr");
        }

        @Override
        public void orderMsg(org.jivesoftware.smack.packet.Message message) {

        }

        @Override
        public void builldCallLineError() {


        }
    };
    /**
     * Given to IolManager.callTranslator; only a failed call is surfaced, as the call-translator
     * error, while success and exceptions are silent.
     */
    private IolAcceptTeleListener mIolAcceptTeleListener = new IolAcceptTeleListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(int i) {
            mIMView.showCallTranslatorError();
        }

        @Override
        public void onException(Throwable throwable) {

        }
    };
    /**
     * Each run re-requests a translator with isRepeat true and then re-posts itself, giving a
     * recall every 83 s until the TRANSLATOR_INFO case or cancelTimerTask removes it. Example: a
     * first post at t=0 gives recalls at 83 s, 166 s, 249 s and so on.
     */
    private Runnable mRecallRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads all call parameters from the view on each tick, so a change in the view's
            // languages or translator applies to the next recall.
            reCallTranslator(mIMView.getCallType(), mIMView.getOrderType(), mIMView.getSrcLanId(), mIMView.getTarLanId(), mIMView.getTranslatorId(), true);
            reCallTranslator();
        }
    };

    /**
     * Schedules one run of mRecallRunnable after 83 000 ms; the runnable schedules each following
     * run itself.
     */
    private void reCallTranslator() {
        mHandler.postDelayed(mRecallRunnable, 83000);
    }

    /**
     * Posted 3 s after a first-content send from the non-IM send paths; it only adds the tip to
     * the list as a local system message.
     */
    private Runnable mFristContentSystemMessageRunnable = new Runnable() {
        @Override
        public void run() {
            addSystemMessage(mContext.getString(R.string.im_frist_content_3s_system_message));
        }
    };
    private boolean isFirstThreecall = true;

    /**
     * Polls the remaining package minutes for mCallId. A result of 1 with minute >= 0 re-arms the
     * poll for another 10 s; any other result, or an error, ends the polling.
     */
    private Runnable checkPakcageRunnable = new Runnable() {
        @Override
        public void run() {
            mImModelIml.checkPackge(mContext, mIMView.getOrderType(), mCallId, new FlexObserver<QueryMyCoinResultBean>() {
                @Override
                public boolean doInBackground(QueryMyCoinResultBean queryMyCoinResultBean) {
                    return false;
                }

                @Override
                public void onNext(@NonNull QueryMyCoinResultBean bean) {
                    if (1 == bean.getResult()) {

                        int minute = bean.getData();
                        // A negative minute count is taken as an exhausted package, and the else
                        // branch hangs up with ABNORMAL_HANGUPTYPE.
                        if (minute >= 0) {
                            checkPakcage();
                            //时间剩余不超过5分钟
                            if (minute <= 5) {
                                // The 5-minute notice goes to the user as a local system message
                                // and to the translator as a system message, once per presenter.
                                // Example: polls returning 6, 5, 4 give one notice at 5; a value
                                // of 3 or less also triggers the buy prompt below.
                                if (!mShowTimeinsufficient) {
                                    mShowTimeinsufficient = true;
                                    IMMessage imMessage = new IMMessage();
                                    imMessage.setMessageType(0);
                                    imMessage.setTextContent(mContext.getString(R.string.im_package_insufficient_system));
                                    mIMView.addSystemMessage(imMessage);

                                    // Sent only when mReturnData exists, because sendSystemMessage
                                    // needs its flow id.
                                    sendSystemMessage(mSendToAccount, mContext.getString(R.string.im_package_insufficient_system_totr));
                                }
                            }
                            //时间剩余不超过3分钟
                            if (minute <= 3) {
                                // The buy prompt is likewise shown at most once, on the first poll
                                // reporting 3 minutes or fewer.
                                if (!mShowGoBuyPackage) {
                                    mShowGoBuyPackage = true;
                                    mIMView.showGoBuyPackage(mContext.getString(R.string.im_package_insufficient), mContext.getString(R.string.im_package_insufficient_content));
                                }

                            }
                        } else {
                            analysisHangupTelephoneType(HangUpType.ABNORMAL_HANGUPTYPE);
                        }
                    }

                }


                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    /**
     * Billing call id from a successful startCall; itemBilling, the package poll and
     * serviceChangeToVoice send it, so they depend on billing having started.
     */
    private String mCallId;
    /**
     * Guards the single appearance of the translator-for-service notice.
     */
    private boolean isShowTranslatorInfo;
    /**
     * Guards the single appearance of the 5-minute remaining notice.
     */
    private boolean mShowTimeinsufficient;

    /**
     * Only stores collaborators; initData and then initIOLIM must run before messages or calls are
     * handled, since they set mGson, mTeApplication and the listeners.
     */
    public ImPresenter(Context context, IMView imView) {
        mContext = context;
        mIMView = imView;
        mImModelIml = new ImModelIml();
    }

    /**
     * Also set from outside through setCollectedTranslator, which likewise stops any further
     * collection check or request.
     */
    public boolean isCollectedTranslator() {
        return mIsCollectedTranslator;
    }

    public void setCollectedTranslator(boolean isCollectedTranslator) {
        mIsCollectedTranslator = isCollectedTranslator;
    }

    /**
     * Removes the delayed tasks this presenter owns by reference: the first-content tip, the
     * recall loop and the package poll. The anonymous call-local runnable posted by startCall is
     * not removed here.
     */
    public void cancelTimerTask() {
        mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
        mHandler.removeCallbacks(mRecallRunnable);
        mHandler.removeCallbacks(checkPakcageRunnable);
    }

    private Gson mGson;

    /**
     * Loads state that later steps need: mGson for parsing payment and recommendation bodies,
     * mTeApplication for the user and app language, and the sensitive-word display template.
     */
    public void initData() {
        mGson = new Gson();
        // Defaults to false, so a fresh install shows the first-accepted-message tip once.
        mFirstAcceptMessage = PreferenceHelper.readBoolean(mContext, "sp_app_config", "first_accept_message", false);
        mTeApplication = TeUtil.getTeApplication(mContext);
        //设置默认的敏感词展示模式
        mSensitiveCommonModel = mContext.getResources().getString(R.string.im_sensitive_common_model);

        // An anonymous TypeToken subclass keeps the generic ArrayList<PackageBean> type available
        // to Gson at runtime.
        Type type = new TypeToken<ArrayList<PackageBean>>() {
        }.getType();
        String listZh = PreferenceHelper.readString(mContext, "service_config", "package_list_zh", "");
        String listEn = PreferenceHelper.readString(mContext, "service_config", "package_list_en", "");
        // The recommendation lookup in dealMessageData checks these lists for null before using
        // them.
        mPackageBeanArrayListZh = mGson.fromJson(listZh, type);
        mPackageBeanArrayListEn = mGson.fromJson(listEn, type);
    }

    /**
     * Stores the current translator for a later recall only when both the translator info and the
     * peer account are known; the language pair is written as srcId-tarId from the view.
     */
    public void setExceptionHangupTranslatorInfo() {
        if (mTranslatorInfoBean != null && !TextUtils.isEmpty(mSendToAccount)) {
            TranslatorInfoBean bean = new TranslatorInfoBean(mTranslatorInfoBean.getUserName(),
                    mTranslatorInfoBean.getImage(),
                    mTranslatorInfoBean.getUserid(), mIMView.getSrcLanId() + "-" + mIMView.getTarLanId(), mTranslatorInfoBean.getTranslatorRemark());
            mTeApplication.setTranslatorRecallBean(bean);
        }
    }


    /**
     * Must run after initData, because it reads the user bean from mTeApplication. It resets the
     * acceptance guard so a new session can take a new acceptance.
     */
    public void initIOLIM() {
        mIolManager = IolManager.getInstance();

        isHasGetTranslatorInfo = false;

        // Routes audio-channel events to mAVConnectionListener, which forwards them to the
        // handler.
        mIolManager.addAVConnectionListener(mAVConnectionListener);
        //设置呼叫时使用的用户昵称和头像
        mIolManager.setCallNameAndIcon(mTeApplication.getUserBean().getNickName(), mTeApplication.getUserBean().getImage());

        // Typing and pause states from the translator reach the view through mIolInputingListener.
        ConnectionManager.getInstance().addInputingListener(mIolInputingListener);

        // Chat stanzas go to dealMessageData together with the sensitive words the library found;
        // control stanzas go to mTipsMessageInterface.
        mIolManager.setIncomingCallListner(new IolInComingMessageLister() {
            @Override
            public void onEvent(org.jivesoftware.smack.packet.Message message, ArrayList<SensitiveWord> words) {
                dealMessageData(message, words);
            }
        }, mTipsMessageInterface);
    }

    /**
     * Dispatches an incoming stanza by subject: text, image, voice, paid translation and
     * recommendation each build an IMMessage with direction 2. Except for paid messages, which
     * itemBilling stores only after billing, each one is skipped if the database already has it,
     * otherwise shown, stored, and announced by a notification in the background or the
     * new-message hint in the foreground.
     */
    private void dealMessageData(org.jivesoftware.smack.packet.Message message, ArrayList<SensitiveWord> words) {
        message.getSubject();
        if (ImEnum.MessageType.Text.getLabel().equals(message.getSubject())) {
            TLog.e("信息是文本信息");
            String textContent = message.getBody();

            //发送对象为空时，取消息来源的id
            String fromAccount = "";
            // The sender account is the part of the JID before '@'; e.g. a from value
            // tr88@host/res gives tr88. A sender without '@' leaves the account empty.
            if (!TextUtils.isEmpty(message.getFrom()) && message.getFrom().toString().contains("@")) {
                fromAccount = message.getFrom().toString().split("@")[0];
            }
            // Only the text branch requires a non-empty sender before adopting it as the peer; the
            // other branches adopt whatever was parsed whenever no peer is set.
            if (TextUtils.isEmpty(mSendToAccount) && !TextUtils.isEmpty(fromAccount)) {
                mSendToAccount = fromAccount;
            }
            IMMessage imMessage = new IMMessage();
            // The stanza's packet id becomes the message id, which is what the database duplicate
            // check keys on.
            imMessage.setMessageID(message.getPacketID());
            imMessage.setMsgDirict(2);
            // Direction 2 with type 1 is an incoming plain text from the translator.
            imMessage.setMessageType(1);
            // Two renderings are kept: readText replaces level-1 words with plain asterisks, while
            // textContent wraps words in the mSensitiveCommonModel template, asterisks for level 1
            // and the word itself for other levels. Example: level-1 word abc in x abc gives
            // readText x *** and textContent x followed by the template filled with ***.
            String readText = textContent;
            if (words != null && words.size() != 0) {
                for (SensitiveWord sensitiveWord : words) {
                    if ("1".equals(sensitiveWord.sensitiveLevel)) {
                        for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                            StringBuffer content = new StringBuffer();
                            // One asterisk per character, so the mask has the same length as the
                            // word.
                            for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                content.append("*");
                            }
                            readText = readText.replaceAll(sensitiveWordStr, content.toString());
                        }
                    }
                }
                imMessage.setReadText(readText);
                for (SensitiveWord sensitiveWord : words) {
                    if ("1".equals(sensitiveWord.sensitiveLevel)) {
                        for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                            StringBuffer content = new StringBuffer();
                            for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                content.append("*");
                            }
                            textContent = textContent.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                        }
                    }
                    if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                        for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                            textContent = textContent.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                        }
                    }
                    // Set inside the loop, but textContent accumulates every replacement, so the
                    // value left after the last word group is the fully processed text.
                    imMessage.setTextContent(textContent);
                }

            } else {
                imMessage.setTextContent(textContent);
                imMessage.setReadText(textContent);
            }
            imMessage.setMyUserId(fromAccount);
            // The chat id is the MD5 of the user's own id followed by the sender account, the same
            // form outgoing messages build from mSendToAccount.
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));
            imMessage.setSendState(1);
            imMessage.setCreatTime(System.currentTimeMillis());
            //查询数据库中是否有此条信息，true表示有，不添加信息
            if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(imMessage)) {
                return;
            }
            // The item is shown before it is stored, and the duplicate check above keeps a
            // re-delivered stanza from appearing twice.
            mIMView.addMessageItem(imMessage);
            mImModelIml.daoAddMessage(mContext, imMessage);
            // Runs the first-message tip and the new-user notice, each gated by its own flag.
            addAcceptSystemMessage();
            // In the background a notification carries the asterisk-masked readText; in the
            // foreground the view shows the in-screen hint with the same text.
            if (mIMView.getAPPisBackgroup()) {
                ImNotification.creatMessageNotification(mContext, IMActivity.class, imMessage.getReadText(), ImEnum.MessageType.Text);
            } else {
                mIMView.showNewMessage(ImEnum.MessageType.Text, imMessage.getReadText());
            }
        } else if (ImEnum.MessageType.Image.getLabel().equals(message.getSubject())) {
            TLog.e("收到图片信息");
            String imageSercviceUrl = message.getBody();
            // The local file name is everything after the last '/' of the server URL, placed under
            // COMPRESS_PHOTO_PATH; a URL without '/' keeps its whole text as the name.
            String imageName = imageSercviceUrl.substring(imageSercviceUrl.lastIndexOf("/") + 1, imageSercviceUrl.length());
            //发送对象为空时，取消息来源的id
            String fromAccount = "";
            if (!TextUtils.isEmpty(message.getFrom()) && message.getFrom().toString().contains("@")) {
                fromAccount = message.getFrom().toString().split("@")[0];
            }
            if (TextUtils.isEmpty(mSendToAccount)) {
                mSendToAccount = fromAccount;
            }

            IMMessage imMessage = new IMMessage();
            imMessage.setMessageID(message.getPacketID());
            imMessage.setMsgDirict(2);
            // Type 2 is an incoming image; its progress starts at 0.
            imMessage.setMessageType(2);
            imMessage.setImageSercviceUrl(imageSercviceUrl);
            imMessage.setImageLocalUrl(AppConfig.COMPRESS_PHOTO_PATH + imageName);
            imMessage.setImageSendPercent(0);
            imMessage.setMyUserId(fromAccount);
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));
            imMessage.setSendState(1);
            imMessage.setCreatTime(System.currentTimeMillis());

            if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(imMessage)) {
                return;
            }
            mIMView.addMessageItem(imMessage);
            mImModelIml.daoAddMessage(mContext, imMessage);
            addAcceptSystemMessage();

            if (mIMView.getAPPisBackgroup()) {
                ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Image);
            } else {
                mIMView.showNewMessage(ImEnum.MessageType.Image, "");
            }

        } else if (ImEnum.MessageType.Voice.getLabel().equals(message.getSubject())) {
            TLog.e("收到语音信息");
            // The body has a prefix ended by the first ':' followed by JSON; everything up to that
            // colon is dropped, e.g. tag:{...} becomes {...}.
            String voiceSercviceUrl = message.getBody();
            if (voiceSercviceUrl.contains(":")) {
                voiceSercviceUrl = voiceSercviceUrl.substring(voiceSercviceUrl.indexOf(":") + 1);
            }
            String voiceUrl = "";
            String voiceLength = "";
            // A body that isn't valid JSON, or lacks voiceUrl or voiceSize, is dropped after a
            // busy toast, before anything is stored or shown.
            try {
                JSONObject jsonObject = new JSONObject(voiceSercviceUrl);
                voiceUrl = jsonObject.getString("voiceUrl");
                voiceLength = jsonObject.getString("voiceSize");
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showMessage(R.string.common_net_busy);
                return;
            }
            String voiceName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1, voiceUrl.length());

            //发送对象为空时，取消息来源的id
            String fromAccount = "";
            if (!TextUtils.isEmpty(message.getFrom()) && message.getFrom().toString().contains("@")) {
                fromAccount = message.getFrom().toString().split("@")[0];
            }
            if (TextUtils.isEmpty(mSendToAccount)) {
                mSendToAccount = fromAccount;
            }

            IMMessage imMessage = new IMMessage();
            imMessage.setMessageID(message.getPacketID());
            imMessage.setMsgDirict(2);
            // Type 3 is an incoming voice message; voiceSize from the JSON is stored as its
            // duration text.
            imMessage.setMessageType(3);
            imMessage.setVoiceSercviceUrl(voiceUrl);
            imMessage.setVoiceLocalUrl(AppConfig.VOICE_PATH + voiceName);
            imMessage.setVoiceMessageTime(voiceLength);
            imMessage.setMyUserId(fromAccount);
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));
            imMessage.setSendState(1);
            imMessage.setCreatTime(System.currentTimeMillis());
            if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(imMessage)) {
                return;
            }
            mIMView.addMessageItem(imMessage);
            mImModelIml.daoAddMessage(mContext, imMessage);
            // Downloads the audio to the same VOICE_PATH file that voiceLocalUrl names, so
            // playback can use the local copy.
            TeUtil.downFile(voiceUrl, AppConfig.VOICE_PATH + voiceName);
            addAcceptSystemMessage();
            if (mIMView.getAPPisBackgroup()) {
                ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Voice);
            } else {
                mIMView.showNewMessage(ImEnum.MessageType.Voice, "");
            }

        } else if ("PaymentMessage".equals(message.getSubject())) {
            //收到付费信息
            String paymentBodyJson = message.getBody();
            TLog.e("收到付费信息" + paymentBodyJson);
            if (!TextUtils.isEmpty(paymentBodyJson)) {
                // Paid translations carry JSON whose paymentMessageType selects the stored type:
                // text2text 4, text2voice 5, picture2text 6, picture2voice 7, voice2text 8,
                // voice2voice 9; itemBilling maps these numbers back to source and target kinds.
                PaymentMessageBean paymentMessageBean = mGson.fromJson(paymentBodyJson, PaymentMessageBean.class);
                //发送对象为空时，取消息来源的id
                String fromAccount = "";
                if (!TextUtils.isEmpty(message.getFrom()) && message.getFrom().toString().contains("@")) {
                    fromAccount = message.getFrom().toString().split("@")[0];
                }
                if (TextUtils.isEmpty(mSendToAccount)) {
                    mSendToAccount = fromAccount;
                }
                IMMessage imMessage = new IMMessage();
                imMessage.setMessageID(message.getPacketID());
                imMessage.setMsgDirict(2);
                imMessage.setCreatTime(System.currentTimeMillis());
                // An unknown paymentMessageType leaves the message type unset, and itemBilling
                // then sends all content fields empty.
                if (paymentMessageBean.getPaymentMessageType().equals("text2text")) {
                    imMessage.setMessageType(4);
                    imMessage.setMsgDirict(2);
                    imMessage.setTextContent(paymentMessageBean.getTranslateContent());
                    imMessage.setMyUserId(fromAccount);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));
                    imMessage.setReadText(paymentMessageBean.getTranslateContent());
                    imMessage.setSrcMeesageContent(paymentMessageBean.getSrcMessageContent());
                } else if (paymentMessageBean.getPaymentMessageType().equals("text2voice")) {
                    String voicePath = paymentMessageBean.getTranslateContent();
                    imMessage.setMessageType(5);
                    imMessage.setMsgDirict(2);
                    imMessage.setVoiceSercviceUrl(voicePath);

                    // Downloads start here, before billing, so the file can be ready when the
                    // message is displayed.
                    String voiceName = voicePath.substring(voicePath.lastIndexOf("/") + 1, voicePath.length());
                    TeUtil.downFile(paymentMessageBean.getTranslateContent(), AppConfig.VOICE_PATH + voiceName);
                    imMessage.setVoiceLocalUrl(AppConfig.VOICE_PATH + voiceName);

                    // The translated audio's duration comes from the payment body rather than from
                    // the file.
                    imMessage.setVoiceMessageTime(paymentMessageBean.getTranslateVoiceTime());
                    imMessage.setMyUserId(fromAccount);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));
                    imMessage.setSrcMeesageContent(paymentMessageBean.getSrcMessageContent());

                } else if (paymentMessageBean.getPaymentMessageType().equals("picture2text")) {
                    imMessage.setMessageType(6);
                    imMessage.setTextContent(paymentMessageBean.getTranslateContent());
                    imMessage.setReadText(paymentMessageBean.getTranslateContent());
                    imMessage.setMyUserId(fromAccount);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));
                    String srcMeesageContent = paymentMessageBean.getSrcMessageContent();
                    imMessage.setSrcMeesageContent(srcMeesageContent);
                    // The source picture is cached under PHOTO_PATH, unlike received images, which
                    // use COMPRESS_PHOTO_PATH.
                    String srcImageName = srcMeesageContent.substring(srcMeesageContent.lastIndexOf("/") + 1, srcMeesageContent.length());
                    TeUtil.downFile(srcMeesageContent, AppConfig.PHOTO_PATH + srcImageName);
                    imMessage.setSrcMeesageLocalContent(AppConfig.PHOTO_PATH + srcImageName);
                    // 100 marks the source picture as complete, so no progress is shown for it.
                    imMessage.setImageSendPercent(100);
                } else if (paymentMessageBean.getPaymentMessageType().equals("picture2voice")) {
                    String voicePath = paymentMessageBean.getTranslateContent();
                    imMessage.setMessageType(7);
                    imMessage.setMsgDirict(2);
                    imMessage.setVoiceSercviceUrl(voicePath);
                    imMessage.setVoiceMessageTime(paymentMessageBean.getTranslateVoiceTime());

                    String voiceName = voicePath.substring(voicePath.lastIndexOf("/") + 1, voicePath.length());
                    TeUtil.downFile(paymentMessageBean.getTranslateContent(), AppConfig.VOICE_PATH + voiceName);
                    imMessage.setVoiceLocalUrl(AppConfig.VOICE_PATH + voiceName);
                    imMessage.setMyUserId(fromAccount);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));


                    String srcMeesageContent = paymentMessageBean.getSrcMessageContent();
                    imMessage.setSrcMeesageContent(srcMeesageContent);
                    String srcImageName = srcMeesageContent.substring(srcMeesageContent.lastIndexOf("/") + 1, srcMeesageContent.length());
                    TeUtil.downFile(srcMeesageContent, AppConfig.PHOTO_PATH + srcImageName);
                    imMessage.setSrcMeesageLocalContent(AppConfig.PHOTO_PATH + srcImageName);

                    imMessage.setImageSendPercent(100);
                } else if (paymentMessageBean.getPaymentMessageType().equals("voice2text")) {
                    imMessage.setMessageType(8);
                    imMessage.setMsgDirict(2);
                    imMessage.setTextContent(paymentMessageBean.getTranslateContent());
                    imMessage.setReadText(paymentMessageBean.getTranslateContent());
                    imMessage.setMyUserId(fromAccount);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));

                    String srcVoicePath = paymentMessageBean.getSrcMessageContent();
                    imMessage.setSrcMeesageContent(srcVoicePath);
                    String voiceName = srcVoicePath.substring(srcVoicePath.lastIndexOf("/") + 1, srcVoicePath.length());
                    TeUtil.downFile(srcVoicePath, AppConfig.VOICE_PATH + voiceName);
                    imMessage.setSrcMeesageLocalContent(AppConfig.VOICE_PATH + voiceName);
                    // Voice-source types also keep the source audio's duration for the source
                    // bubble.
                    imMessage.setSrcVoiceMessageTime(paymentMessageBean.getSrcVoiceTime());
                } else if (paymentMessageBean.getPaymentMessageType().equals("voice2voice")) {
                    String voicePath = paymentMessageBean.getTranslateContent();
                    imMessage.setMessageType(9);
                    imMessage.setMsgDirict(2);
                    imMessage.setVoiceSercviceUrl(voicePath);
                    imMessage.setVoiceMessageTime(paymentMessageBean.getTranslateVoiceTime());

                    String voiceName = voicePath.substring(voicePath.lastIndexOf("/") + 1, voicePath.length());
                    TeUtil.downFile(paymentMessageBean.getTranslateContent(), AppConfig.VOICE_PATH + voiceName);
                    imMessage.setVoiceLocalUrl(AppConfig.VOICE_PATH + voiceName);
                    imMessage.setMyUserId(fromAccount);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));

                    String srcVoicePath = paymentMessageBean.getSrcMessageContent();
                    imMessage.setSrcMeesageContent(srcVoicePath);
                    String srcVoiceName = srcVoicePath.substring(srcVoicePath.lastIndexOf("/") + 1, srcVoicePath.length());
                    TeUtil.downFile(srcVoicePath, AppConfig.VOICE_PATH + srcVoiceName);
                    imMessage.setSrcMeesageLocalContent(AppConfig.VOICE_PATH + srcVoiceName);
                    imMessage.setSrcVoiceMessageTime(paymentMessageBean.getSrcVoiceTime());

                }
                // Paid messages are not displayed here; itemBilling adds them to the list and
                // database only after the charge succeeds or its retries run out.
                itemBilling(imMessage);
            }
        } else if (message.getSubject().equals("RecommendMessage")) {
            //收到推荐信息
            TLog.e("信息是推荐信息");
            String textContent = message.getBody();

            //发送对象为空时，取消息来源的id
            String fromAccount = "";
            if (!TextUtils.isEmpty(message.getFrom()) && message.getFrom().toString().contains("@")) {
                fromAccount = message.getFrom().toString().split("@")[0];
            }
            if (TextUtils.isEmpty(mSendToAccount)) {
                mSendToAccount = fromAccount;
            }
            // The recommendation body is JSON whose type selects article (14, data shown as is) or
            // package (15).
            RecommendMessageBean recommendMessageBean = mGson.fromJson(textContent, RecommendMessageBean.class);
            IMMessage imMessage = new IMMessage();
            imMessage.setMessageID(message.getPacketID());
            imMessage.setMsgDirict(2);
            if ("article".equals(recommendMessageBean.getRecommendMessageType())) {
                imMessage.setMessageType(14);
                imMessage.setTextContent(recommendMessageBean.getRecommendData());
            } else if ("package".equals(recommendMessageBean.getRecommendMessageType())) {
                imMessage.setMessageType(15);
                // For packages the id in the message is matched against the cached list for the
                // app language: a language containing zh uses Chinese ids, anything else English
                // ids. The last matching entry wins and is stored as JSON; without a match the raw
                // data is kept.
                PackageBean packageBean = mGson.fromJson(recommendMessageBean.getRecommendData(), PackageBean.class);
                PackageBean packageBe = null;
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    String zhId = packageBean.getZhId();
                    if (mPackageBeanArrayListZh != null) {
                        for (PackageBean packageBa : mPackageBeanArrayListZh) {
                            if (packageBa.getZhId().equals(zhId)) {
                                packageBe = packageBa;
                            }
                        }
                    }
                    if (packageBe != null) {
                        imMessage.setTextContent(mGson.toJson(packageBe));
                    } else {
                        imMessage.setTextContent(recommendMessageBean.getRecommendData());
                    }
                } else {
                    String enId = packageBean.getEnId();
                    if (mPackageBeanArrayListEn != null) {
                        for (PackageBean packageBa : mPackageBeanArrayListEn) {
                            if (packageBa.getEnId().equals(enId)) {
                                packageBe = packageBa;
                            }
                        }
                    }
                    if (packageBe != null) {
                        imMessage.setTextContent(mGson.toJson(packageBe));
                    } else {
                        imMessage.setTextContent(recommendMessageBean.getRecommendData());
                    }
                }
            }
            // Any other recommendation type leaves the message type unset but is still stored and
            // shown.
            imMessage.setMyUserId(fromAccount);
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + fromAccount));
            imMessage.setSendState(1);
            imMessage.setCreatTime(System.currentTimeMillis());
            //查询数据库中是否有此条信息，true表示有，不添加记录
            if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(imMessage)) {
                return;
            }
            mIMView.addMessageItem(imMessage);
            mImModelIml.daoAddMessage(mContext, imMessage);
            addAcceptSystemMessage();
            // Only types 14 and 15 get a notification or hint, each with a fixed label instead of
            // the content.
            if (mIMView.getAPPisBackgroup()) {
                if (imMessage.getMessageType() == 14) {
                    ImNotification.creatMessageNotification(mContext, IMActivity.class, mContext.getString(R.string.im_recommend_artcial), ImEnum.MessageType.Text);
                } else if (imMessage.getMessageType() == 15) {
                    ImNotification.creatMessageNotification(mContext, IMActivity.class, mContext.getString(R.string.im_recommend_package), ImEnum.MessageType.Text);
                }
            } else {
                if (imMessage.getMessageType() == 14) {
                    mIMView.showNewMessage(ImEnum.MessageType.Text, mContext.getString(R.string.im_recommend_artcial));
                } else if (imMessage.getMessageType() == 15) {
                    mIMView.showNewMessage(ImEnum.MessageType.Text, mContext.getString(R.string.im_recommend_package));
                }
            }
        }
    }

    /**
     * Two one-off notices: the first-accepted-message tip, remembered in preferences across
     * sessions, and a newOrder_ system message to the translator, sent once per presenter while
     * the user's call count is 0.
     */
    private void addAcceptSystemMessage() {
        if (!mFirstAcceptMessage) {
            mFirstAcceptMessage = true;
            addSystemMessage(mContext.getString(R.string.im_first_accept_message_tips));
            PreferenceHelper.write(mContext, "sp_app_config", "first_accept_message", true);
        }
        if (mTeApplication.getUserStaticsInfo().getCallTimes() == 0) {
            if (!isSendNewOrder) {
                isSendNewOrder = true;
                // The text goes through sendSystemMessage, which adds its own SystemMessage:
                // prefix and sends nothing while mReturnData is null, though isSendNewOrder is
                // already set.
                sendSystemMessage(mSendToAccount, "newOrder_" + mContext.getString(R.string.im_new_user_order));
            }
        }
    }

    /**
     * Starts a call from the user side. A TranslatorCall accepts a call offered by the translator
     * through transaltorCall, and only when a flow id is known. Other call types build the extra
     * map and dispatch on order and call type to serviceCallTranslator: IM mode for Text, Picture
     * and FirstContent, VoiceChat for Voice.
     */
    public void callTranslator(CallType callType, OrderType orderType, String srcId, String tarId, String translatorId, boolean isRepeat) {


        if (callType == CallType.TranslatorCall) {
            if (mTranslatorInfoBean != null && !TextUtils.isEmpty(mTranslatorInfoBean.getFlowId())) {
                transaltorCall(mTranslatorInfoBean.getFlowId());

            }
            return;
        }

        // A fresh map per call. callType and orderType are filled only for the listed enum values,
        // so FirstContent orders carry no callType entry and other call types no orderType entry.
        mExtarHashMap = new HashMap<>();
        mExtarHashMap.put("isWait", "0");
        mExtarHashMap.put("locale", mTeApplication.getAppLanguage());
        mExtarHashMap.put("appVersionB", "216");

        switch (orderType) {
            case Text:
                mExtarHashMap.put("callType", "TEXT");
                break;
            case Picture:
                mExtarHashMap.put("callType", "IMAGE");
                break;
            case Voice:
                mExtarHashMap.put("callType", "VOICE");
                break;
        }
        switch (callType) {
            case All_Translator_Match_P10F:
                mExtarHashMap.put("orderType", "RANDOM");
                break;
            case SPECIFIES:
                mExtarHashMap.put("orderType", "DIRECT");
                break;
        }
        // callSource is sent only when the view has one.
        if (!TextUtils.isEmpty(mIMView.getCallSource())) {
            mExtarHashMap.put("callSource", mIMView.getCallSource());

        }
        // Order and call types not listed here, such as Machine, send no request at all.
        switch (orderType) {

            case Text:
            case Picture:
            case FirstContent:
                switch (callType) {
                    case All_Translator_Match_P10F:
                        mExtarHashMap.put("linkType", "FirstPartThenFull");
                        serviceCallTranslator(callType, IolManager.ConversationMode.IM, srcId, tarId, "", mExtarHashMap, isRepeat);
                        break;
                    case SPECIFIES:
                        mExtarHashMap.put("linkType", "SpecifyTranslator");
                        // For a specified translator the peer account is known in advance, so
                        // messages can be addressed before acceptance.
                        mSendToAccount = translatorId;
                        serviceCallTranslator(callType, IolManager.ConversationMode.IM, srcId, tarId, translatorId, mExtarHashMap, isRepeat);
                        break;
                }
                break;
            case Voice:
                switch (callType) {
                    case All_Translator_Match_P10F:
                        mExtarHashMap.put("linkType", "FirstPartThenFull");
                        serviceCallTranslator(callType, IolManager.ConversationMode.VoiceChat, srcId, tarId, "", mExtarHashMap, isRepeat);
                        break;
                    case SPECIFIES:
                        mExtarHashMap.put("linkType", "SpecifyTranslator");
                        mSendToAccount = translatorId;
                        serviceCallTranslator(callType, IolManager.ConversationMode.VoiceChat, srcId, tarId, translatorId, mExtarHashMap, isRepeat);
                        break;
                }
                break;
        }
    }

    /**
     * Same dispatch as callTranslator but through serviceReCallTranslator, which reuses the flow
     * id in mReturnData; the map lacks the callType, orderType and callSource entries.
     */
    public void reCallTranslator(CallType callType, OrderType orderType, String srcId, String tarId, String translatorId, boolean isRepeat) {

        mExtarHashMap = new HashMap<>();
        mExtarHashMap.put("isWait", "0");
        mExtarHashMap.put("locale", mTeApplication.getAppLanguage());
        mExtarHashMap.put("appVersionB", "216");
        switch (orderType) {

            case Text:
            case Picture:
            case FirstContent:
                switch (callType) {
                    case All_Translator_Match_P10F:
                        mExtarHashMap.put("linkType", "FirstPartThenFull");
                        serviceReCallTranslator(callType, IolManager.ConversationMode.IM, srcId, tarId, "", mExtarHashMap, isRepeat);
                        break;
                    case SPECIFIES:
                        mExtarHashMap.put("linkType", "SpecifyTranslator");
                        mSendToAccount = translatorId;
                        serviceReCallTranslator(callType, IolManager.ConversationMode.IM, srcId, tarId, translatorId, mExtarHashMap, isRepeat);
                        break;
                }
                break;
            case Voice:
                switch (callType) {
                    case All_Translator_Match_P10F:
                        mExtarHashMap.put("linkType", "FirstPartThenFull");
                        serviceReCallTranslator(callType, IolManager.ConversationMode.VoiceChat, srcId, tarId, "", mExtarHashMap, isRepeat);
                        break;
                    case SPECIFIES:
                        mExtarHashMap.put("linkType", "SpecifyTranslator");
                        mSendToAccount = translatorId;
                        serviceReCallTranslator(callType, IolManager.ConversationMode.VoiceChat, srcId, tarId, translatorId, mExtarHashMap, isRepeat);
                        break;
                }
                break;
        }
    }


    /**
     * Accepts a translator-initiated call for the given flow. On result 1 with data code 1 it
     * makes sure mReturnData exists with a flow id and, for voice orders, opens the voice channel;
     * any other outcome or an error shows the order-timeout dialog.
     */
    private void transaltorCall(final String flowId) {
        mIolManager.userReceive(flowId, new ApiClientListener() {
            @Override
            public void successDo(String s, int count) {
                TLog.e(s + "*****result");
                ImRecallResultBean imRecallResultBean = new Gson().fromJson(s, ImRecallResultBean.class);
                if (1 == imRecallResultBean.getResult()) {
                    if (imRecallResultBean.getData().getCode() == 1) {

                        CallEntity callEntity = new CallEntity();
                        if (mReturnData == null) {
                            // CallInfo is a non-static inner class of CallEntity, hence the
                            // callEntity.new syntax; existing call info is kept and only its flow
                            // id updated.
                            mReturnData = callEntity.new CallInfo();
                        }
                        // Prefers the translator's flow id and falls back to the library's current
                        // flow id.
                        if (!TextUtils.isEmpty(mTranslatorInfoBean.getFlowId())) {
                            mReturnData.setFlowId(mTranslatorInfoBean.getFlowId());
                        } else {
                            mReturnData.setFlowId(IolManager.getFlowId());
                        }
                        TLog.e(mTranslatorInfoBean.getFlowId() + "***FlowId");

                        // Text-type orders need no channel; the voice result callbacks are all
                        // empty, so a failed start isn't reported.
                        if (OrderType.Voice == mIMView.getOrderType()) {
                            IolManager.getInstance().startVoice(new IolAcceptTeleListener() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailed(int i) {

                                }

                                @Override
                                public void onException(Throwable throwable) {

                                }
                            });
                        }

                    } else {
                        mIMView.showPassiveHangupDialog(mContext.getString(R.string.im_order_timeout), false);
                    }
                } else {
                    mIMView.showPassiveHangupDialog(mContext.getString(R.string.im_order_timeout), false);
                }
            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {

            }

            @Override
            public void errorDo() {
                mIMView.showPassiveHangupDialog(mContext.getString(R.string.im_order_timeout), false);
            }
        });
    }

    //收藏信息
    public void collectMessage(IMMessage imMessage) {
        // Needs mReturnData for its flow id. On result 1 it toasts success and marks the
        // collection red point; refusals and errors are silent.
        mImModelIml.collectMessage(mContext, mReturnData.flowId, imMessage, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean teResultBean) {
                return false;
            }

            @Override
            public void onNext(@NonNull BaseHttpResultBean teResultBean) {
                if (1 == teResultBean.getResult()) {
                    ToastUtil.showMessage(R.string.im_collect_success);
                    RedPointLogic.getInstance().hasCollect(mContext);

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Bills again every paid message whose charge was refused; a charge accepted on retry removes
     * the message from mItemBilingFailMessages inside itemBilling's callback.
     */
    public void sendItemBilingMessages() {

        if (mItemBilingFailMessages.size() > 0) {
            for (IMMessage message : mItemBilingFailMessages) {
                itemBilling(message);
            }
        }
    }

    /**
     * Gates the call popup on two logins, the app account first and then the IM connection; when
     * IM is down it restarts IM login and asks the user to try again.
     */
    public void checkCanCall() {

        //检查是否登陆成功,未登陆去登陆
        if (TeUtil.isLogin(mContext)) {
            //检查IM是否登陆成功
            if (IolManager.getInstance().isConnected() && IolManager.getInstance().isLogin()) {
                mIMView.showImCallPopuwindow();
            } else {
                ImManager.getIntance().imLogin(mContext, TeUtil.getTeApplication(mContext).getUserBean().getUserId());
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        } else {
            mIMView.goLogin();
        }
    }

    /**
     * Voice orders check the voice balance (getTime), other orders the text balance (getTextTime);
     * zero or less shows the no-package dialog instead of starting. A failed lookup only hides the
     * loading view.
     */
    public void getUserPackageInfo(final OrderType orderType) {
        mIMView.creadLoading();
        TeUtil.getUserStaticsData(mContext, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                mIMView.dismissLoading();
                if (orderType != OrderType.Voice) {
                    if (userStaticsInfo.getTextTime() <= 0) {
                        mIMView.showNoPackageDialog(orderType);
                    } else {
                        mIMView.initCallData(orderType);
                    }
                } else {
                    if (userStaticsInfo.getTime() <= 0) {
                        mIMView.showNoPackageDialog(orderType);
                    } else {
                        mIMView.initCallData(orderType);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                mIMView.dismissLoading();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Only sets the flag that makes MyApiClientListener ignore late call results; delayed
        // tasks are removed separately through cancelTimerTask.
        isDestory = true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onError(String tag) {

    }


    /**
     * Passes the user's score and evaluated translator ids from the cached statistics; the result
     * goes to MyApiClientListener, which ignores it when isRepeat is set.
     */
    private void serviceCallTranslator(CallType callType, IolManager.ConversationMode conversationMode, String srcId, String tarId, String translatorId,
                                       HashMap<String, String> extarHashMap, boolean isRepeat) {
        UserStaticsEntity.UserStaticsInfo userStaticsInfo = mTeApplication.getUserStaticsInfo();
        mIolManager.callTranslator(srcId, tarId, conversationMode, translatorId, callType.getType(), "0", extarHashMap,
                new MyApiClientListener(isRepeat), mIolAcceptTeleListener, userStaticsInfo.getUserScore() + "", userStaticsInfo.getEvalTrIds());
    }

    /**
     * Recall results reach an empty CallListener, so the presenter learns of success only through
     * the acceptance stanza.
     */
    private void serviceReCallTranslator(CallType callType, IolManager.ConversationMode conversationMode, String srcId, String tarId, String translatorId,
                                         HashMap<String, String> extarHashMap, boolean isRepeat) {
        mIolManager.reCallTranslator(mReturnData.flowId, srcId, tarId, translatorId, conversationMode, callType.getType(), "0", extarHashMap,
                new CallListener() {
                    @Override
                    public void successDo(CallEntity callEntity, int count) {
                    }

                    @Override
                    public void errorDo() {
                    }
                });
    }


    //发送输入状态
    public void sendInputStatus() {
        // Machine-translation sessions have no human peer, so no chat states are sent.
        if (mIMView.getOrderType() == OrderType.Machine) {
            return;
        }
        // The flow id comes from mReturnData when it has one, otherwise from the library; with no
        // flow id or no peer nothing is sent.
        String flowId;
        if (mReturnData != null) {
            if (!TextUtils.isEmpty(mReturnData.getFlowId())) {
                flowId = mReturnData.getFlowId();
            } else {
                flowId = IolManager.getFlowId();
            }
        } else {
            flowId = IolManager.getFlowId();
        }
        if (TextUtils.isEmpty(flowId) || TextUtils.isEmpty(mSendToAccount)) {
            return;
        }
        ConnectionManager.getInstance().sendChatStateMessage(flowId, mSendToAccount, ChatState.composing, new ApiClientListener() {
            @Override
            public void successDo(String result, int code, Stanza stanza) {
            }

            @Override
            public void successDo(String result, int code) {
            }

            @Override
            public void errorDo() {
            }
        });

    }

    //发送暂停状态输入的命令消息
    public void sendPauseInputStatus() {
        if (mIMView.getOrderType() == OrderType.Machine) {
            return;
        }
        // Unlike sendInputStatus there is no library fallback: the paused state is sent only when
        // mReturnData holds a flow id.
        if (mReturnData == null || TextUtils.isEmpty(mReturnData.flowId) || TextUtils.isEmpty(mSendToAccount)) {
            return;
        }
        ConnectionManager.getInstance().sendChatStateMessage(mReturnData.flowId, mSendToAccount, ChatState.paused, new ApiClientListener() {
            @Override
            public void successDo(String result, int code, Stanza stanza) {
            }

            @Override
            public void successDo(String result, int code) {
            }

            @Override
            public void errorDo() {
            }
        });

    }

    //发送系统消息
    public void sendSystemMessage(String sendAccount, String sendText) {
        // The text goes out with a SystemMessage: prefix under the current flow; nothing is sent
        // before mReturnData exists.
        if (mReturnData != null) {
            ConnectionManager.getInstance().sendTipsMessage(sendAccount, mReturnData.flowId, "SystemMessage:" + sendText);
        }
    }

    //发送文字信息
    public void sendTextMessage(String textContent, boolean isSendIM) {
        // With isSendIM true the message goes to the peer and starts in state 0 (sending). With
        // false it is a first-content message sent with an empty account, marked sent (1) at once,
        // and the 3-second tip is armed.
        if (TextUtils.isEmpty(mSendToAccount)) {
            mSendToAccount = IolManager.getTranslatorId();
        }
        TLog.e(mSendToAccount);
        // A random UUID serves as the id of both the database row and the stanza, so a resend can
        // reuse it.
        final String messageID = UUID.randomUUID().toString();
        final IMMessage imMessage = new IMMessage();
        imMessage.setMessageID(messageID);
        imMessage.setMsgDirict(1);
        // Type 10 is an outgoing text with direction 1.
        imMessage.setMessageType(10);
        imMessage.setTextContent(textContent);
        imMessage.setMyUserId(mTeApplication.getUserBean().getUserId());
        imMessage.setReadText(textContent);
        imMessage.setCreatTime(System.currentTimeMillis());

        if (isSendIM) {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
            imMessage.setSendState(0);
        } else {
            imMessage.setSendState(1);
        }
        // Stored before sending, so the row exists even if the send fails; the view position
        // returned next is what every callback uses to redraw the item.
        mImModelIml.daoAddMessage(mContext, imMessage);
        final int position = mIMView.addMessageItem(imMessage);
        if (isSendIM) {
            TLog.e(mSendToAccount + "*********");
            mIolManager.sendTextMessage(mSendToAccount, textContent, messageID, new ApiClientListener() {
                @Override
                public void successDo(String result, int code, Stanza stanza) {
                    imMessage.setSendState(1);
                    // The stanza's packet id is used only when the message has no id yet; a
                    // message created here keeps its UUID.
                    if (stanza != null) {
                        if (TextUtils.isEmpty(imMessage.getMessageID())) {
                            imMessage.setMessageID(stanza.getPacketID());
                        }
                    }
                    mIMView.notifyItemChange(position);
                }

                @Override
                public void successDo(String result, int code) {

                }

                @Override
                public void errorDo() {
                    // State -1 marks the failure; a resend goes through sendTextMessage(position,
                    // message).
                    if (isSendIM) {
                        imMessage.setSendState(-1);
                        mIMView.notifyItemChange(position);
                    }
                }
            }, new MessageCheckListener() {
                @Override
                public void onEvent(String s, ArrayList<SensitiveWord> words) {
                    if (words != null && words.size() > 0) {
                        String textContent = imMessage.getTextContent();
                        for (SensitiveWord sensitiveWord : words) {
                            if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                    StringBuffer content = new StringBuffer();
                                    for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                        content.append("*");
                                    }
                                    textContent = textContent.replaceAll(sensitiveWordStr, content.toString());
                                }
                                imMessage.setReadText(textContent);
                            }
                        }
                        String textContent2 = imMessage.getTextContent();
                        for (SensitiveWord sensitiveWord : words) {
                            if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                    StringBuffer content = new StringBuffer();
                                    for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                        content.append("*");
                                    }
                                    textContent2 = textContent2.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                                }
                            }
                            if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                                for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                    textContent2 = textContent2.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                                }
                            }
                            imMessage.setTextContent(textContent2);
                        }
                    }
                    mIMView.notifyItemChange(position);
                    mImModelIml.daoUpdateMessage(mContext, imMessage);
                }
            });
        } else {
            mIolManager.sendTextMessage("", textContent, messageID, new ApiClientListener() {
                @Override
                public void successDo(String result, int code, Stanza stanza) {
                    imMessage.setSendState(1);
                    if (stanza != null) {
                        if (TextUtils.isEmpty(imMessage.getMessageID())) {
                            imMessage.setMessageID(stanza.getPacketID());
                        }
                    }
                    mIMView.notifyItemChange(position);
                }

                @Override
                public void successDo(String result, int code) {

                }

                @Override
                public void errorDo() {
                    // isSendIM is false in this branch, so a failed first-content send leaves the
                    // state at 1.
                    if (isSendIM) {
                        imMessage.setSendState(-1);
                        mIMView.notifyItemChange(position);
                    }
                }
            }, new MessageCheckListener() {
                @Override
                public void onEvent(String s, ArrayList<SensitiveWord> words) {
                }
            });
            // Removing before posting restarts the 3-second timer, so only the last of several
            // quick sends produces the tip. Example: sends at 0 s and 2 s give one tip at 5 s.
            mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
            mHandler.postDelayed(mFristContentSystemMessageRunnable, 3000);
        }

    }

    //发送一条文本信息并调用机器翻译
    public void sendMachineTextMessage(int position, String textContent, boolean isItemAdded) {
        // When the view already shows the item, as on a retry, its position is reused; otherwise a
        // new outgoing item in state 0 is added. Neither path writes the item to the database.
        if (!isItemAdded) {
            final String messageID = UUID.randomUUID().toString();
            IMMessage imMessage = new IMMessage();
            imMessage.setMessageID(messageID);
            imMessage.setMsgDirict(1);
            imMessage.setMessageType(10);
            imMessage.setTextContent(textContent);
            imMessage.setReadText(textContent);
            imMessage.setCreatTime(System.currentTimeMillis());
            imMessage.setSendState(0);
            position = mIMView.addMessageItem(imMessage);
        }

        //调用机器翻译
        machineTextTranslate(position, textContent);
    }

    /**
     * The translation helper is fetched once and reused; the listener keeps the position so the
     * result updates the right row.
     */
    private void machineTextTranslate(int position, String textContent) {
        if (mMachineTranslateUtil == null) {
            mMachineTranslateUtil = MachineTranslateUtil.getIntance();
        }

        mMachineTranslateUtil.tanslateTextContent(mContext, mIMView.getSrcLanId(), mIMView.getTarLanId(), textContent, new MyOnMachineTranlateListener(position));
    }

    //接收一条信息，来表现机器翻译的结果
    private void addTextMachineMessage(String tranlatorContent) {
        // Shows the machine translation as an incoming text (direction 2, type 1) with a new UUID;
        // it is displayed and announced, not stored.
        IMMessage imMessage = new IMMessage();
        imMessage.setMessageID(UUID.randomUUID().toString());
        imMessage.setMsgDirict(2);
        imMessage.setMessageType(1);
        imMessage.setSendState(1);
        imMessage.setTextContent(tranlatorContent);
        imMessage.setReadText(tranlatorContent);
        imMessage.setCreatTime(System.currentTimeMillis());
        mIMView.addMessageItem(imMessage);
        if (mIMView.getAPPisBackgroup()) {
            ImNotification.creatMessageNotification(mContext, IMActivity.class, imMessage.getReadText(), ImEnum.MessageType.Text);
        } else {
            mIMView.showNewMessage(ImEnum.MessageType.Text, imMessage.getReadText());
        }
    }

    //发送文字信息 重新发送文字信息 默认是IM 模式
    public void sendTextMessage(final int position, final IMMessage imMessage) {

        //检查并设置翻译员
        if (TextUtils.isEmpty(mSendToAccount)) {
            // Resends an existing outgoing message under its original id. If the peer wasn't known
            // when it was written, the chat id is recomputed from the peer resolved now and saved
            // before sending.
            mSendToAccount = IolManager.getTranslatorId();
            TLog.e(mSendToAccount);
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
        } else {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
        }
        mImModelIml.daoUpdateMessage(mContext, imMessage);
        TLog.e(imMessage.toString());
        mIolManager.sendTextMessage(mSendToAccount, imMessage.getTextContent(), imMessage.getMessageID(), new ApiClientListener() {
            @Override
            public void successDo(String result, int code, Stanza stanza) {
                imMessage.setSendState(1);
                if (stanza != null) {
                    if (TextUtils.isEmpty(imMessage.getMessageID())) {
                        imMessage.setMessageID(stanza.getPacketID());
                    }
                }
                mIMView.notifyItemChange(position);
            }

            @Override
            public void successDo(String result, int code) {

            }

            @Override
            public void errorDo() {
                imMessage.setSendState(-1);
                mIMView.notifyItemChange(position);
            }
        }, new MessageCheckListener() {
            @Override
            public void onEvent(String s, ArrayList<SensitiveWord> words) {

                // Builds the same two renderings as the first send, but here the result only
                // redraws the row; it is not written back to the database.
                if (words != null && words.size() > 0) {
                    String textContent = imMessage.getTextContent();
                    for (SensitiveWord sensitiveWord : words) {
                        if ("1".equals(sensitiveWord.sensitiveLevel)) {
                            for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                StringBuffer content = new StringBuffer();
                                for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                    content.append("*");
                                }
                                textContent = textContent.replaceAll(sensitiveWordStr, content.toString());
                            }
                            imMessage.setReadText(textContent);
                        }
                    }
                    String textContent2 = imMessage.getTextContent();
                    for (SensitiveWord sensitiveWord : words) {
                        if ("1".equals(sensitiveWord.sensitiveLevel)) {
                            for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                StringBuffer content = new StringBuffer();
                                for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                    content.append("*");
                                }
                                textContent2 = textContent2.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                            }
                        }
                        if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                            for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                textContent2 = textContent2.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                            }
                        }
                        imMessage.setTextContent(textContent2);
                    }
                }
                mIMView.notifyItemChange(position);
            }
        });

    }

    //发送图片信息
    public void sendPictureMessage(String sendFilePath, boolean isSendIM) {
        // Follows the text send: non-IM sends go to an empty account and arm the 3-second tip, IM
        // sends start at state 0 with a chat id. The server URL starts empty and is filled from
        // the success stanza.
        if (TextUtils.isEmpty(mSendToAccount)) {
            mSendToAccount = IolManager.getTranslatorId();
        }
        final String messageID = UUID.randomUUID().toString();
        final IMMessage imMessage = new IMMessage();
        imMessage.setMessageID(messageID);
        imMessage.setMsgDirict(1);
        // Type 11 is an outgoing picture.
        imMessage.setMessageType(11);
        imMessage.setImageLocalUrl(sendFilePath);
        imMessage.setImageSercviceUrl("");
        imMessage.setCreatTime(System.currentTimeMillis());
        imMessage.setMyUserId(mTeApplication.getUserBean().getUserId());
        if (isSendIM) {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
            imMessage.setSendState(0);
        } else {
            imMessage.setSendState(1);
        }
        mImModelIml.daoAddMessage(mContext, imMessage);

        imMessage.setImageSendPercent(0);
        final int position = mIMView.addMessageItem(imMessage);
        String sendAccount = isSendIM ? mSendToAccount : "";
        if (!isSendIM) {
            mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
            mHandler.postDelayed(mFristContentSystemMessageRunnable, 3000);
        }
        mIolManager.sendImageMessage(sendAccount, sendFilePath, messageID, new ApiProgressListener() {
            @Override
            public void progress(int percent) {
                // Upload progress is kept on the message and the row is redrawn at each step.
                imMessage.setImageSendPercent(percent);
                mIMView.notifyItemChange(position);
            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {
                imMessage.setSendState(1);
                // Casting a null stanza yields null, so the null checks after the cast still guard
                // the body access.
                org.jivesoftware.smack.packet.Message newmessage = (org.jivesoftware.smack.packet.Message) stanza;
                if (stanza != null) {
                    if (TextUtils.isEmpty(imMessage.getMessageID())) {
                        imMessage.setMessageID(newmessage.getPacketID());
                    }
                }
                if (stanza != null) {
                    // The reply stanza's body is the uploaded image's server URL, saved so the
                    // message reloads correctly from the database.
                    if (!TextUtils.isEmpty(newmessage.getBody())) {
                        String imagetServiceUrl = newmessage.getBody();
                        imMessage.setImageSercviceUrl(imagetServiceUrl);
                    }
                }
                mImModelIml.daoUpdateMessage(mContext, imMessage);
                mIMView.notifyItemChange(position);
            }

            @Override
            public void errorDo() {
                imMessage.setSendState(-1);
                mIMView.notifyItemChange(position);
            }
        });
    }

    //重新发送图片
    public void sendPictureMessage(final int position, final IMMessage imMessage) {
        //检查并设置翻译员
        if (TextUtils.isEmpty(mSendToAccount)) {
            // Resends a stored picture from its local file under its original message id, after
            // recomputing the chat id for the current peer.
            mSendToAccount = IolManager.getTranslatorId();
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
        } else {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
        }
        mImModelIml.daoUpdateMessage(mContext, imMessage);

        mIolManager.sendImageMessage(mSendToAccount, imMessage.getImageLocalUrl(), imMessage.getMessageID(), new ApiProgressListener() {
            @Override
            public void progress(int percent) {
                imMessage.setImageSendPercent(percent);
                mIMView.notifyItemChange(position);
            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {
                imMessage.setSendState(1);
                org.jivesoftware.smack.packet.Message newmessage = (org.jivesoftware.smack.packet.Message) stanza;
                if (stanza != null) {
                    if (TextUtils.isEmpty(imMessage.getMessageID())) {
                        imMessage.setMessageID(newmessage.getPacketID());
                    }
                }
                if (stanza != null) {
                    if (!TextUtils.isEmpty(newmessage.getBody())) {
                        String imagetServiceUrl = newmessage.getBody();
                        imMessage.setImageSercviceUrl(imagetServiceUrl);
                    }
                }
                mImModelIml.daoUpdateMessage(mContext, imMessage);
                mIMView.notifyItemChange(position);
            }

            @Override
            public void errorDo() {
                imMessage.setSendState(-1);
                mIMView.notifyItemChange(position);
            }
        });
    }

    //发送语音信息
    public void senVoiceMessage(String filePath, long sendTime, boolean isSendIM) {
        // A recorded duration of 0 is sent as 1, so a voice message never carries a zero length.
        if (sendTime == 0) {
            sendTime = 1;
        }
        if (TextUtils.isEmpty(mSendToAccount)) {
            mSendToAccount = IolManager.getTranslatorId();
        }
        final String messageID = UUID.randomUUID().toString();
        final IMMessage imMessage = new IMMessage();
        imMessage.setMessageID(messageID);

        imMessage.setMsgDirict(1);
        // Type 12 is an outgoing voice message; the duration is stored as text.
        imMessage.setMessageType(12);
        imMessage.setVoiceLocalUrl(filePath);
        imMessage.setVoiceSercviceUrl("");
        imMessage.setVoiceMessageTime(sendTime + "");
        imMessage.setCreatTime(System.currentTimeMillis());
        imMessage.setMyUserId(mTeApplication.getUserBean().getUserId());
        if (isSendIM) {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
            imMessage.setSendState(0);
        } else {
            imMessage.setSendState(1);
        }
        mImModelIml.daoAddMessage(mContext, imMessage);
        final int position = mIMView.addMessageItem(imMessage);
        String sendAccount = isSendIM ? mSendToAccount : "";
        if (!isSendIM) {
            mHandler.removeCallbacks(mFristContentSystemMessageRunnable);
            mHandler.postDelayed(mFristContentSystemMessageRunnable, 3000);
        }
        // Progress is ignored for voice uploads; only the final state and the server URL are
        // recorded.
        mIolManager.sendVoiceMessage(sendAccount, filePath, sendTime + "", messageID, new ApiProgressListener() {
            @Override
            public void progress(int percent) {

            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {
                imMessage.setSendState(1);
                org.jivesoftware.smack.packet.Message newmessage = (org.jivesoftware.smack.packet.Message) stanza;
                if (stanza != null) {
                    if (TextUtils.isEmpty(imMessage.getMessageID())) {
                        imMessage.setMessageID(newmessage.getPacketID());
                    }
                }
                if (stanza != null) {
                    if (!TextUtils.isEmpty(newmessage.getBody())) {
                        String voiceSercviceUrl = newmessage.getBody();
                        // The reply body has the same prefix:JSON form as incoming voice messages,
                        // and only voiceUrl is read. A parse failure leaves the message marked
                        // sent but without a server URL or a redraw.
                        if (voiceSercviceUrl.contains(":")) {
                            voiceSercviceUrl = voiceSercviceUrl.substring(voiceSercviceUrl.indexOf(":") + 1);
                        }
                        final String voiceUrl;
                        try {
                            JSONObject jsonObject = new JSONObject(voiceSercviceUrl);
                            voiceUrl = jsonObject.getString("voiceUrl");
                            imMessage.setVoiceSercviceUrl(voiceUrl);
                            mImModelIml.daoUpdateMessage(mContext, imMessage);
                            mIMView.notifyItemChange(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void errorDo() {
                imMessage.setSendState(-1);
                mIMView.notifyItemChange(position);
            }
        });
    }

    //重新发送语音信息
    public void senVoiceMessage(final int position, final IMMessage imMessage) {
        //检查并设置翻译员
        if (TextUtils.isEmpty(mSendToAccount)) {
            // Resends a stored voice file with its original duration and id, after recomputing the
            // chat id for the current peer.
            mSendToAccount = IolManager.getTranslatorId();
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
        } else {
            imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + mSendToAccount));
        }
        mImModelIml.daoUpdateMessage(mContext, imMessage);

        mIolManager.sendVoiceMessage(mSendToAccount, imMessage.getVoiceLocalUrl(), imMessage.getVoiceMessageTime() + "", imMessage.getMessageID(), new ApiProgressListener() {
            @Override
            public void progress(int percent) {

            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {
                imMessage.setSendState(1);
                org.jivesoftware.smack.packet.Message newmessage = (org.jivesoftware.smack.packet.Message) stanza;
                if (stanza != null) {
                    if (TextUtils.isEmpty(imMessage.getMessageID())) {
                        imMessage.setMessageID(newmessage.getPacketID());
                    }
                }
                if (stanza != null) {
                    if (!TextUtils.isEmpty(newmessage.getBody())) {
                        String voiceSercviceUrl = newmessage.getBody();
                        if (voiceSercviceUrl.contains(":")) {
                            voiceSercviceUrl = voiceSercviceUrl.substring(voiceSercviceUrl.indexOf(":") + 1);
                        }
                        final String voiceUrl;
                        try {
                            JSONObject jsonObject = new JSONObject(voiceSercviceUrl);
                            voiceUrl = jsonObject.getString("voiceUrl");
                            imMessage.setVoiceSercviceUrl(voiceUrl);
                            mImModelIml.daoUpdateMessage(mContext, imMessage);
                            mIMView.notifyItemChange(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void errorDo() {
                imMessage.setSendState(-1);
                mIMView.notifyItemChange(position);
            }
        });
    }

    /**
     * Maps the hang-up reason to a path: user cancel and normal hang-up show a loading view first,
     * PASSIVE_HANGUPTYPE goes through the translator-side hang-up, and all others go straight to
     * hangUpTelephone.
     */
    public void analysisHangupTelephoneType(HangUpType hangupType) {
        switch (hangupType) {
            case NORMAL_CANCLE_ORDER:
                mIMView.creadLoading();
                hangUpTelephone(hangupType);
                break;
            case OVERTIME_CANCLE_ORDER:
                hangUpTelephone(hangupType);
                break;
            case NORMAL_HANGUPTYPE:
                mIMView.creadLoading();
                hangUpTelephone(hangupType);
                break;
            case ORDER_EXCEPTION:
                hangUpTelephone(hangupType);
                break;
            case PASSIVE_HANGUPTYPE:
                passiveHangUpTelephone();
                break;
            case ABNORMAL_HANGUPTYPE:
                hangUpTelephone(hangupType);
                break;
            case OTHER_ABNORMAL_HANGUPTYPE:
                hangUpTelephone(hangupType);
                break;
        }
    }

    /**
     * Ends the call on the IM side with the flow id from mReturnData or the library, then reports
     * the returned hang-up data to the server; MYFlexObserver chooses the outcome from the reason
     * captured here.
     */
    private void hangUpTelephone(HangUpType hangupType) {
        String flowId;
        if (mReturnData != null) {
            if (!TextUtils.isEmpty(mReturnData.getFlowId())) {
                flowId = mReturnData.getFlowId();
            } else {
                flowId = IolManager.getFlowId();
            }
        } else {
            flowId = IolManager.getFlowId();
        }
        TLog.d("挂断电话" + flowId);
        // Copied into a final local so the anonymous listener can use it.
        final HangUpType mHangUpType = hangupType;
        mIolManager.hangUpCall(flowId, new IolHangupCallListener() {
            @Override
            public void successDo(HangCallEntity hangCallEntity, int i) {
                TLog.e(new Gson().toJson(hangCallEntity) + "*************hangUpCall");
                HangCallEntity.HangCallInfo data = hangCallEntity.getData();

                mImModelIml.teServiceHangeup(mContext, data, new MYFlexObserver<>(mHangUpType));
            }

            @Override
            public void errorDo() {
                TLog.e("*************errorDo");
                // With no hang-up data from the IM side, the view is handled by the reason alone.
                hangUp_error_dialogue(mHangUpType);
            }
        });
        // Called right after the hang-up request is issued, without waiting for its result.
        hangupThree();
    }

    /**
     * Carries the hang-up reason through the server report. T must be HangCallResult, because
     * onNext casts to it. Reasons without a case, such as OVERTIME_CANCLE_ORDER and
     * ORDER_EXCEPTION, leave the view as it is.
     */
    private class MYFlexObserver<T> extends FlexObserver<T> {
        private HangUpType mHangUpType;

        public MYFlexObserver(HangUpType hangUpType) {
            mHangUpType = hangUpType;
        }

        @Override
        public boolean doInBackground(T t) {
            return false;
        }

        @Override
        public void onNext(@NonNull T t) {
            HangCallResult hangCallResult = (HangCallResult) t;
            // Result 1 with a normal or abnormal hang-up opens the service-end screen with the
            // server's data; cancels and other abnormal ends just close the screen.
            if (1 == hangCallResult.getResult()) {
                HangCallBean data = hangCallResult.data;
                switch (mHangUpType) {
                    case NORMAL_CANCLE_ORDER:
                        mIMView.dismissLoading();
                        mIMView.finishActivity();
                        break;
                    case NORMAL_HANGUPTYPE:
                        mIMView.dismissLoading();
                        mIMView.gotoServiceEndUi(data);
                        break;
                    case ABNORMAL_HANGUPTYPE:
                        mIMView.gotoServiceEndUi(data);
                        break;
                    case OTHER_ABNORMAL_HANGUPTYPE:
                        mIMView.finishActivity();
                        break;
                }
            } else {
                // On a refusal every handled reason closes the screen; ABNORMAL_HANGUPTYPE also
                // tells the view to send an exception hang-up message.
                switch (mHangUpType) {
                    case NORMAL_CANCLE_ORDER:
                        mIMView.dismissLoading();
                        mIMView.finishActivity();
                        break;
                    case NORMAL_HANGUPTYPE:
                        mIMView.dismissLoading();
                        mIMView.finishActivity();
                        break;
                    case ABNORMAL_HANGUPTYPE:
                        mIMView.finishActivity();
                        mIMView.setSendExceptionHangupMessage(true);
                        break;
                    case OTHER_ABNORMAL_HANGUPTYPE:
                        mIMView.finishActivity();
                        break;
                }
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            switch (mHangUpType) {
                case NORMAL_CANCLE_ORDER:
                    mIMView.dismissLoading();
                    mIMView.finishActivity();
                    break;
                case NORMAL_HANGUPTYPE:
                    mIMView.dismissLoading();
                    mIMView.finishActivity();
                    break;
                case ABNORMAL_HANGUPTYPE:
                    mIMView.finishActivity();
                    mIMView.setSendExceptionHangupMessage(true);
                    break;
                case OTHER_ABNORMAL_HANGUPTYPE:
                    mIMView.finishActivity();
                    break;
            }
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Hang-up initiated by the translator: uses hangUpCallByTr with mReturnData's flow id (no
     * fallback), then reports to the server. Result 1 opens the service-end screen; any failure at
     * either step closes the screen.
     */
    private void passiveHangUpTelephone() {
        mIMView.creadLoading();
        mIolManager.hangUpCallByTr(mReturnData.flowId, new IolHangupCallListener() {
            @Override
            public void successDo(HangCallEntity hangCallEntity, int i) {
                HangCallEntity.HangCallInfo data = hangCallEntity.getData();
                mImModelIml.teServiceHangeup(mContext, data, new FlexObserver<HangCallResult>() {
                    @Override
                    public boolean doInBackground(HangCallResult hangCallResult) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull HangCallResult hangCallResult) {
                        mIMView.dismissLoading();
                        if (1 == hangCallResult.getResult()) {
                            mIMView.gotoServiceEndUi(hangCallResult.data);
                        } else {
                            mIMView.finishActivity();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mIMView.dismissLoading();
                        mIMView.finishActivity();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void errorDo() {
                mIMView.dismissLoading();
                mIMView.finishActivity();
            }
        });

    }

    //挂断中的二级方法
    public void hangUp_error_dialogue(HangUpType hangupType) {
        // Used when the IM-side hang-up itself fails; it applies the same view actions as a
        // refusal in MYFlexObserver, since no end-of-service data exists.
        switch (hangupType) {
            case NORMAL_CANCLE_ORDER:
                mIMView.dismissLoading();
                mIMView.finishActivity();
                break;
            case NORMAL_HANGUPTYPE:
                mIMView.dismissLoading();
                mIMView.finishActivity();
                break;
            case ABNORMAL_HANGUPTYPE:
                mIMView.finishActivity();
                mIMView.setSendExceptionHangupMessage(true);
                break;
            case OTHER_ABNORMAL_HANGUPTYPE:
                mIMView.finishActivity();
                break;
        }
    }

    //提交第一部分文本内容
    public void commitFristContent(String content) {
        // Uploads the user's first part of content under the current flow; on success coreKeepLive
        // decides whether the screen closes. Failures hide the loading view and show the server
        // message or a busy toast.
        mImModelIml.commitFristContent(mContext, mReturnData.flowId, content, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean teResultBean) {
                return false;
            }

            @Override
            public void onNext(@NonNull BaseHttpResultBean teResultBean) {
                if (1 == teResultBean.getResult()) {
                    coreKeepLive();
                } else {
                    mIMView.dismissLoading();
                    ToastUtil.showMessage(teResultBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mIMView.dismissLoading();
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void coreKeepLive() {
        // In a telephone session the keep-alive is skipped and only the loading view is closed.
        if (mIMView.getIsTelePhone()) {
            mIMView.dismissLoading();
            return;
        }
        //发送保活消息
        mIolManager.keepAliveByMsg(mReturnData.flowId, new ApiClientListener() {
            @Override
            public void successDo(final String result, int count) {
                // Posting through mHandler moves the view updates onto the main looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIMView.dismissLoading();
                        KeepLiveResultBean keepLiveResultBean = mGson.fromJson(result, KeepLiveResultBean.class);
                        // Code 3, or a switch to telephone meanwhile, marks an active dialogue and
                        // stops keep-alive while the screen stays open; any other code ends the
                        // session on this screen.
                        if (keepLiveResultBean.getData().getCode() == 3) {
                            AgoraManager.getInstance().isDialogue = true;
                            IolManager.isKeepAlive = false;

                        } else if (mIMView.getIsTelePhone()) {
                            AgoraManager.getInstance().isDialogue = true;
                            IolManager.isKeepAlive = false;

                        } else {
                            // The listeners are replaced before finishing, so stanzas arriving for
                            // this flow after the screen closes do nothing.
                            cancleListener();
                            // The success toast is shown only to the main caller, with wording
                            // that depends on whether the order is voice.
                            if (mIMView.getIsMainCall()) {
                                if (mIMView.getOrderType() != OrderType.Voice) {
                                    ToastUtil.showMessage(R.string.im_first_content_commit_text_success);
                                } else {
                                    ToastUtil.showMessage(R.string.im_first_content_commit_voice_success);
                                }
                            }
                            mIMView.finishActivity();
                        }


                    }
                });

            }

            @Override
            public void successDo(String result, int code, Stanza stanza) {

            }

            @Override
            public void errorDo() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(R.string.common_net_busy);
                        mIMView.dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * 开始计费
     */
    private void startCall() {
        // Starts billing for the accepted call. The translator id is the view's chosen translator
        // for SPECIFIES calls and otherwise the resolved peer account.
        String translatorId;
        CallType callType = mIMView.getCallType();
        if (callType == CallType.SPECIFIES) {
            translatorId = mIMView.getTranslatorId();
        } else {
            if (TextUtils.isEmpty(mSendToAccount)) {
                mSendToAccount = IolManager.getTranslatorId();
            }
            translatorId = mSendToAccount;
        }
        // The call-local text is sent as a system message 1 s later, and only when both it and the
        // translator id are non-empty.
        if (!TextUtils.isEmpty(translatorId) && !TextUtils.isEmpty(mIMView.getCallLocal())) {
            final String finalTranslatorId = translatorId;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSystemMessage(finalTranslatorId, mIMView.getCallLocal());
                }
            }, 1000);
        }
        // The one-off shake-time bonus is requested only while the application flag is set, and
        // the flag is cleared on success so it isn't requested again.
        if (mTeApplication.isAddShakeTime()) {
            mImModelIml.addShakeTime(mContext, new FlexObserver<BaseHttpResultBean>() {
                @Override
                public boolean doInBackground(BaseHttpResultBean teResultBean) {
                    return false;
                }

                @Override
                public void onNext(@NonNull BaseHttpResultBean teResultBean) {
                    if (1 == teResultBean.getResult()) {
                        mTeApplication.setAddShakeTime(false);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

        }

        // Unlisted order types send an empty order type, and unlisted call types an empty call
        // type.
        String orderTypeStr = "";
        switch (mIMView.getOrderType()) {
            case Text:
                orderTypeStr = "TEXT";
                break;
            case Picture:
                orderTypeStr = "IMAGE";
                break;
            case Voice:
                orderTypeStr = "VOICE";
                break;
        }
        String callTypeStr = "";
        switch (callType) {
            case All_Translator_Match_P10F:
                callTypeStr = "RANDOM";
                break;
            case SPECIFIES:
                callTypeStr = "DIRECT";
                break;
        }
        // Depends on mReturnData for the flow id; the view's order type is passed both as the enum
        // and as the string built above.
        mImModelIml.startCall(mContext, mReturnData.flowId, translatorId, mIMView.getSrcLanId(),
                mIMView.getTarLanId(), mIMView.getOrderType(), orderTypeStr, callTypeStr, mIMView.getCallSource(), new FlexObserver<CallBillingResultBean>() {
                    @Override
                    public boolean doInBackground(CallBillingResultBean teResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull CallBillingResultBean teResultBean) {
                        if (1 == teResultBean.getResult()) {
                            // Counts successful billing starts in preferences. While the count is
                            // not negative it is incremented, and once it passes 10 it is set to
                            // -1 and counting stops. Example: stored 10 becomes 11, which is then
                            // replaced by -1.
                            int count = PreferenceHelper.readInt(mContext, "sp_app_config", "total_call_time", 0);
                            if (count >= 0) {
                                count++;
                                PreferenceHelper.write(mContext, "sp_app_config", "total_call_time", count);
                                if (count > 10) {
                                    PreferenceHelper.write(mContext, "sp_app_config", "total_call_time", -1);
                                }
                            }
                            // The retry counter is shared with itemBilling, so a success here also
                            // resets any retries under way there.
                            mServiceAttemptTime = 0;
                            CallBillingBean callBillingBean = teResultBean.getData();
                            // A call id is stored and the 10-second package poll begins only when
                            // the charge is accepted; a refused charge hangs up with
                            // ABNORMAL_HANGUPTYPE.
                            if (callBillingBean.isSuccess()) {
                                packgeUserTime(callBillingBean);
                                mCallId = callBillingBean.getCallId();

                                //计时
                                checkPakcage();
                            } else {
                                //扣费失败，挂断
                                analysisHangupTelephoneType(HangUpType.ABNORMAL_HANGUPTYPE);
                            }

                        } else {
                            //计费失败
                            if (mServiceAttemptTime < 3) {
                                // Up to three retries follow the first attempt: the counter goes
                                // 0, 1, 2, 3, and the fourth failure resets it to 0 and gives up,
                                // leaving the call without a call id.
                                mServiceAttemptTime++;
                                startCall();
                            } else {
                                mServiceAttemptTime = 0;
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A transport error draws on the same three-retry budget as a server
                        // refusal.
                        if (mServiceAttemptTime < 3) {
                            mServiceAttemptTime++;
                            startCall();
                        } else {
                            mServiceAttemptTime = 0;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //计费
    private void itemBilling(final IMMessage imMessage) {

        // Maps the paid message type to source and target kinds and the matching content fields;
        // other types send every field empty. The target picture argument is passed as an empty
        // string.
        String srcType = "";
        String tarType = "";
        String srcTextContent = "";
        String tarTextContent = "";
        String srcPictureUrl = "";
        String tarVoiceUrl = "";
        String tarVoiceTime = "";
        String srcVoiceUrl = "";
        String srcVoiceTime = "";
        switch (imMessage.getMessageType()) {
            case 4:
                srcType = "TEXT";
                tarType = "TEXT";
                srcTextContent = imMessage.getSrcMeesageContent();
                tarTextContent = imMessage.getTextContent();
                break;
            case 5:
                srcType = "TEXT";
                tarType = "VOICE";
                srcTextContent = imMessage.getSrcMeesageContent();
                tarVoiceUrl = imMessage.getVoiceSercviceUrl();
                tarVoiceTime = imMessage.getVoiceMessageTime();
                break;
            case 6:
                srcType = "IMAGE";
                tarType = "TEXT";
                srcPictureUrl = imMessage.getSrcMeesageContent();
                tarTextContent = imMessage.getTextContent();
                break;
            case 7:
                srcType = "IMAGE";
                tarType = "VOICE";
                srcPictureUrl = imMessage.getSrcMeesageContent();
                tarVoiceUrl = imMessage.getVoiceSercviceUrl();
                tarVoiceTime = imMessage.getVoiceMessageTime();
                break;
            case 8:
                srcType = "VOICE";
                tarType = "TEXT";
                srcVoiceUrl = imMessage.getSrcMeesageContent();
                srcVoiceTime = imMessage.getSrcVoiceMessageTime();
                tarTextContent = imMessage.getTextContent();
                break;
            case 9:
                srcType = "VOICE";
                tarType = "VOICE";
                srcVoiceUrl = imMessage.getSrcMeesageContent();
                srcVoiceTime = imMessage.getSrcVoiceMessageTime();
                tarVoiceUrl = imMessage.getVoiceSercviceUrl();
                tarVoiceTime = imMessage.getVoiceMessageTime();
                break;
        }
        // mCallId must come from a successful startCall. The same message can come through here
        // several times, from retries and from sendItemBilingMessages.
        mImModelIml.itemBilling(mContext, mCallId, mIMView.getSrcLanId(), mIMView.getTarLanId(),
                mIMView.getOrderType(), srcType, tarType, srcTextContent, tarTextContent, srcPictureUrl,
                "", srcVoiceUrl, tarVoiceUrl, srcVoiceTime, tarVoiceTime, new FlexObserver<CallBillingResultBean>() {
                    // Holds the position of a message added after retries ran out in onNext.
                    private int position;

                    @Override
                    public boolean doInBackground(CallBillingResultBean teResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull CallBillingResultBean teResultBean) {
                        if (1 == teResultBean.getResult()) {
                            mServiceAttemptTime = 0;

                            CallBillingBean callBillingBean = teResultBean.getData();
                            if (callBillingBean.isSuccess()) {
                                //扣费成功
                                if (mItemBilingFailMessages.contains(imMessage)) {
                                    mItemBilingFailMessages.remove(imMessage);
                                }
                                // Only billed messages are shown and stored; the sensitive-word
                                // check then rewrites the stored copy at this position.
                                int position = mIMView.addMessageItem(imMessage);
                                mImModelIml.daoAddMessage(mContext, imMessage);
                                // true means an uncollected translator gets the collect guide and
                                // its system message the first time.
                                checkCollectedTranslator(true);
                                addAcceptSystemMessage();
                                // Text-result types (4, 6, 8) are announced as text, voice-result
                                // types (5, 7, 9) as voice; the background notification carries no
                                // text.
                                switch (imMessage.getMessageType()) {
                                    case 4:
                                    case 6:
                                    case 8:
                                        if (mIMView.getAPPisBackgroup()) {
                                            ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Text);
                                        } else {
                                            mIMView.showNewMessage(ImEnum.MessageType.Text, imMessage.getReadText());
                                        }
                                        break;
                                    case 5:
                                    case 7:
                                    case 9:
                                        if (mIMView.getAPPisBackgroup()) {
                                            ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Voice);
                                        } else {
                                            mIMView.showNewMessage(ImEnum.MessageType.Voice, "");
                                        }

                                        break;
                                }
                                checkSensitiveWord(position, imMessage);
                            } else {
                                // A refused charge keeps the message for sendItemBilingMessages
                                // and offers a package purchase or hang-up; the message is not
                                // displayed.
                                mItemBilingFailMessages.add(imMessage);
                                mIMView.showGoBuyPackageAndHangup(mContext.getString(R.string.im_translate_message_package_insufficient), mContext.getString(R.string.im_translate_message_package_insufficient_content));
                            }

                        } else {
                            //计费失败，重试
                            if (mServiceAttemptTime < 3) {
                                // Draws on the counter shared with startCall: up to three more
                                // attempts, after which the message is shown anyway, unbilled,
                                // unless the database already has it.
                                mServiceAttemptTime++;
                                itemBilling(imMessage);
                            } else {
                                mServiceAttemptTime = 0;
                                // The database check keeps a message that is billed again later
                                // from being added a second time.
                                if (GreenDaoManager.getInstance(mContext).queryHasIMMessage(imMessage)) {
                                    return;
                                }
                                position = mIMView.addMessageItem(imMessage);
                                mImModelIml.daoAddMessage(mContext, imMessage);
                                checkCollectedTranslator(true);
                                addAcceptSystemMessage();
                                switch (imMessage.getMessageType()) {
                                    case 4:
                                    case 6:
                                    case 8:
                                        if (mIMView.getAPPisBackgroup()) {
                                            ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Text);
                                        }
                                        break;
                                    case 5:
                                    case 7:
                                    case 9:
                                        if (mIMView.getAPPisBackgroup()) {
                                            ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Voice);
                                        }

                                        break;
                                }
                                //对消息内容时行关键字校验,并改变展示模式
                                checkSensitiveWord(position, imMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After three failed retries on transport errors the message is shown and
                        // stored, this time without the database duplicate check.
                        if (mServiceAttemptTime < 3) {
                            mServiceAttemptTime++;
                            itemBilling(imMessage);
                        } else {
                            mServiceAttemptTime = 0;
                            int position = mIMView.addMessageItem(imMessage);
                            mImModelIml.daoAddMessage(mContext, imMessage);
                            checkCollectedTranslator(true);
                            addAcceptSystemMessage();
                            switch (imMessage.getMessageType()) {
                                case 4:
                                case 6:
                                case 8:
                                    if (mIMView.getAPPisBackgroup()) {
                                        ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Text);
                                    }
                                    break;
                                case 5:
                                case 7:
                                case 9:
                                    if (mIMView.getAPPisBackgroup()) {
                                        ImNotification.creatMessageNotification(mContext, IMActivity.class, "", ImEnum.MessageType.Voice);
                                    }
                                    break;
                            }
                            //对消息内容时行关键字校验,并改变展示模式
                            checkSensitiveWord(position, imMessage);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks the text parts of a billed paid message and saves the rewritten text. Type 4 checks
     * both source and translation, 5 only the source text, 6 and 8 only the translation; 7 and 9
     * have no text and are skipped.
     */
    private void checkSensitiveWord(final int position, final IMMessage imMessage) {

        switch (imMessage.getMessageType()) {
            case 4:
                mImModelIml.checkSensitiveWord(imMessage.getSrcMeesageContent(), imMessage.getMessageID(), new MessageCheckListener() {
                    @Override
                    public void onEvent(String s, ArrayList<SensitiveWord> words) {
                        if (words != null && words.size() > 0) {
                            // The source text gets only the template rendering; readText stays as
                            // the translation.
                            String tarText = imMessage.getSrcMeesageContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                                    }
                                }
                                if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                                    }
                                }
                                // Saved and redrawn after each word group, so the final saved
                                // state reflects every group.
                                imMessage.setSrcMeesageContent(tarText);
                                mIMView.notifyItemChange(position);
                                mImModelIml.daoUpdateMessage(mContext, imMessage);
                            }
                        }
                    }
                });
                mImModelIml.checkSensitiveWord(imMessage.getTextContent(), imMessage.getMessageID(), new MessageCheckListener() {
                    @Override
                    public void onEvent(String s, ArrayList<SensitiveWord> words) {
                        if (words != null && words.size() > 0) {
                            // The translation gets both renderings, as incoming text does:
                            // asterisks in readText and template markers in textContent.
                            String tarTextContent = imMessage.getTextContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        tarTextContent = tarTextContent.replaceAll(sensitiveWordStr, content.toString());
                                    }
                                    imMessage.setReadText(tarTextContent);

                                }

                            }
                            String tarText = imMessage.getTextContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                                    }
                                }
                                if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                                    }
                                }
                                imMessage.setTextContent(tarText);
                                mIMView.notifyItemChange(position);
                                mImModelIml.daoUpdateMessage(mContext, imMessage);
                            }
                        }
                    }
                });
                break;
            case 5:
                mImModelIml.checkSensitiveWord(imMessage.getSrcMeesageContent(), imMessage.getMessageID(), new MessageCheckListener() {
                    @Override
                    public void onEvent(String s, ArrayList<SensitiveWord> words) {
                        if (words != null && words.size() > 0) {
                            String srcTextContent = imMessage.getSrcMeesageContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        srcTextContent = srcTextContent.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                                    }
                                }
                                if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        srcTextContent = srcTextContent.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                                    }
                                }
                                imMessage.setSrcMeesageContent(srcTextContent);
                                mIMView.notifyItemChange(position);
                                mImModelIml.daoUpdateMessage(mContext, imMessage);
                            }
                        }
                    }
                });
                break;
            case 6:
                mImModelIml.checkSensitiveWord(imMessage.getTextContent(), imMessage.getMessageID(), new MessageCheckListener() {
                    @Override
                    public void onEvent(String s, ArrayList<SensitiveWord> words) {
                        if (words != null && words.size() > 0) {
                            String tarTextContent = imMessage.getTextContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        tarTextContent = tarTextContent.replaceAll(sensitiveWordStr, content.toString());
                                    }
                                    imMessage.setReadText(tarTextContent);
                                }

                            }
                            String tarText = imMessage.getTextContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                                    }
                                }
                                if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                                    }
                                }
                                imMessage.setTextContent(tarText);
                                mIMView.notifyItemChange(position);
                                mImModelIml.daoUpdateMessage(mContext, imMessage);
                            }
                        }
                    }
                });
                break;
            case 8:
                mImModelIml.checkSensitiveWord(imMessage.getTextContent(), imMessage.getMessageID(), new MessageCheckListener() {
                    @Override
                    public void onEvent(String s, ArrayList<SensitiveWord> words) {
                        if (words != null && words.size() > 0) {
                            String tarTextContent = imMessage.getTextContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        tarTextContent = tarTextContent.replaceAll(sensitiveWordStr, content.toString());
                                    }
                                    imMessage.setReadText(tarTextContent);

                                }

                            }
                            String tarText = imMessage.getTextContent();
                            for (SensitiveWord sensitiveWord : words) {
                                if ("1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        StringBuffer content = new StringBuffer();
                                        for (int i = 0; i < sensitiveWordStr.length(); i++) {
                                            content.append("*");
                                        }
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, content.toString()));
                                    }
                                }
                                if (!"1".equals(sensitiveWord.sensitiveLevel)) {
                                    for (String sensitiveWordStr : sensitiveWord.sensitiveWords) {
                                        tarText = tarText.replaceAll(sensitiveWordStr, String.format(mSensitiveCommonModel, sensitiveWordStr));
                                    }
                                }
                                imMessage.setTextContent(tarText);
                                mIMView.notifyItemChange(position);
                                mImModelIml.daoUpdateMessage(mContext, imMessage);
                            }
                        }

                    }
                });
            case 9:
                break;
            case 7:
                break;
        }
    }

    /**
     * Asks the server to bill a switch from text to voice; changeToVoice opens the channel only
     * when the charge is accepted. A refusal offers a package purchase, and any failure posts a
     * failure notice and restores the text/voice switch UI.
     */
    public void serviceChangeToVoice() {
        CallType callType = mIMView.getCallType();
        String translatorId;
        if (callType == CallType.SPECIFIES) {
            translatorId = mIMView.getTranslatorId();
        } else {
            if (TextUtils.isEmpty(mSendToAccount)) {
                mSendToAccount = IolManager.getTranslatorId();
            }
            translatorId = mSendToAccount;
        }
        mImModelIml.serviceChangeToVoice(mContext, mCallId, mIMView.getSrcLanId(), mIMView.getTarLanId(), translatorId, new FlexObserver<CallBillingResultBean>() {
            @Override
            public boolean doInBackground(CallBillingResultBean teResultBean) {
                return false;
            }

            @Override
            public void onNext(@NonNull CallBillingResultBean teResultBean) {
                if (1 == teResultBean.getResult()) {
                    CallBillingBean billingBean = teResultBean.getData();
                    if (billingBean.isSuccess()) {
                        changeToVoice(billingBean);
                    } else {
                        mIMView.showGoBuyPackageAndHangup(mContext.getString(R.string.im_change_voice_message_package_insufficient), mContext.getString(R.string.im_translate_message_package_insufficient_content));
                        mIMView.showTextAndVoiceChangeUi();
                    }
                } else {
                    addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                    mIMView.showTextAndVoiceChangeUi();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                mIMView.showTextAndVoiceChangeUi();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens the voice channel only for non-voice orders. Success posts a notice, switches the view
     * to voice and records an analytics event; failure or exception posts the failure notice and
     * restores the switch UI.
     */
    public void changeToVoice(final CallBillingBean callBillingBean) {
        if (OrderType.Voice != mIMView.getOrderType()) {
            IolManager.getInstance().startVoice(new IolAcceptTeleListener() {
                @Override
                public void onSuccess() {
                    addSystemMessage(mContext.getString(R.string.im_system_message_build_success));
                    packgeUserTime(callBillingBean);
                    mIMView.changToVoice();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_im_tbar_voice_success", "图文转语音成功接通");

                }

                @Override
                public void onFailed(int i) {
                    addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                    mIMView.showTextAndVoiceChangeUi();
                }

                @Override
                public void onException(Throwable throwable) {
                    addSystemMessage(mContext.getString(R.string.im_system_message_build_fail));
                    mIMView.showTextAndVoiceChangeUi();


                }
            });
        }
    }

    /**
     * Called after each accepted charge; its body is empty.
     */
    private void packgeUserTime(CallBillingBean callBillingBean) {
    }

    private void checkPakcage() {
        // A single check 10 s from now; checkPakcageRunnable re-arms itself after each successful
        // check, and cancelTimerTask removes a pending one.
        mHandler.postDelayed(checkPakcageRunnable, 10 * 1000);
    }

    //增加系统消息
    public void addSystemMessage(String systemContent) {
        // Type 0 marks a local system notice; it goes only to the view, not to the database or the
        // peer.
        IMMessage imMessage = new IMMessage();
        imMessage.setMessageType(0);
        imMessage.setTextContent(systemContent);
        mIMView.addSystemMessage(imMessage);
    }

    //增加引导消息
    public void addGuideMessage(String systemContent) {
        // Type 13 marks a guide message; judgeHasMessage ignores it just as it ignores type 0.
        IMMessage imMessage = new IMMessage();
        imMessage.setMessageType(13);
        imMessage.setTextContent(systemContent);
        mIMView.addSystemMessage(imMessage);
    }

    /**
     * Empty; hangUpTelephone calls it right after issuing the hang-up.
     */
    public void hangupThree() {
    }

    //用空监听替换聊天室的语音连接和IM消息监听
    public void cancleListener() {
        // Does nothing if initIOLIM never ran. The replacement tips listener only logs translator
        // acceptance, so no dialog, billing or recall can start from later stanzas.
        if (mIolManager != null) {
            mIolManager.addAVConnectionListener(new AVConnectionListener() {
                @Override
                public void onWarning(int warn) {
                }

                @Override
                public void onError(int err) {
                }

                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                }

                @Override
                public void onAudioQuality(int uid, int quality, short delay, short lost) {
                }

                @Override
                public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
                }

                @Override
                public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                }

                @Override
                public void onConnectionLost() {
                }
            });
            mIolManager.setIncomingCallListner(new IolInComingMessageLister() {
                @Override
                public void onEvent(org.jivesoftware.smack.packet.Message message, ArrayList<SensitiveWord> words) {

                }
            }, new TipsMessageInterface() {
                @Override
                public void isSupportVoice(org.jivesoftware.smack.packet.Message message) {

                }

                @Override
                public void iHungUpTheCall() {
                }

                @Override
                public void transaltorAcceptedOrder(org.jivesoftware.smack.packet.Message message) {
                    TLog.e(message.getBody() + "cancleListener*********transaltorAcceptedOrder");
                }

                @Override
                public void transerIsCallingTheUser(org.jivesoftware.smack.packet.Message message) {
                }

                @Override
                public void timeoutStartCancel() {
                }

                @Override
                public void finishabNormalCall(ImEnum.FinshType finshType) {
                }

                @Override
                public void Iam30sTimeOut() {
                }

                @Override
                public void IkillTheApp() {
                }


                @Override
                public void hangupCallByEX(org.jivesoftware.smack.packet.Message message) {
                }

                @Override
                public void collectTransOnLine(org.jivesoftware.smack.packet.Message message) {

                }

                @Override
                public void sendFlowIdToTransner(org.jivesoftware.smack.packet.Message message) {
                }

                @Override
                public void transnerInfoJsonStr(org.jivesoftware.smack.packet.Message message) {
                }

                @Override
                public void orderMsg(org.jivesoftware.smack.packet.Message message) {
                }

                @Override
                public void builldCallLineError() {
                }
            });
        }
    }

    //初始化IM翻译员收藏状态，决定是否展示收藏引导窗口
    public void checkCollectedTranslator(final boolean isShowMessageInfo) {
        // No request is made once the guide has been shown or the translator is known to be
        // collected.
        if (mIsShowCollecetMessage) {
            return;
        }
        if (mIsCollectedTranslator) {
            return;
        }

        // Asks about mSendToAccount; the answer comes back as data.id and is compared with "0"
        // below.
        mImModelIml.requestHasCollectTransltor(mContext, mSendToAccount, new FlexObserver<CollectTranslatorResultBean>() {
            @Override
            public boolean doInBackground(CollectTranslatorResultBean collectTranslatorResultBean) {
                return false;
            }

            @Override
            public void onNext(@NonNull CollectTranslatorResultBean collectTranslatorResultBean) {
                if (1 == collectTranslatorResultBean.getResult()) {
                    if ("0".equals(collectTranslatorResultBean.getData().getId())) {
                        //没有收藏，isShowMessageInfo为true时展示收藏引导
                        if (isShowMessageInfo) {
                            // The analytics event, guide and system notice fire together once;
                            // mIsShowCollecetMessage then blocks further checks.
                            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_im_collect_tr", "收藏翻译官引导");
                            addGuideMessage(mContext.getResources().getString(R.string.im_collect_translator));
                            addSystemMessage(mContext.getResources().getString(R.string.im_collect_translator_system_message));
                            mIsShowCollecetMessage = true;
                            mIMView.showAndHideCollectTranslator(true);
                        } else {
                            mIMView.showAndHideCollectTranslator(true);
                        }
                    } else {
                        // mIsCollectedTranslator is set only when isShowMessageInfo is true, so
                        // calls passing false query the server again each time.
                        if (isShowMessageInfo) {
                            //收藏了
                            mIsCollectedTranslator = true;
                            mIMView.showAndHideCollectTranslator(false);
                        } else {
                            mIMView.showAndHideCollectTranslator(false);
                        }
                    }
                } else {
                    // A refusal shows the server's message; the collect button is left as it was.
                    ToastUtil.showMessage(collectTranslatorResultBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Collects the current translator under this flow. On success the button is hidden, the guide
     * message at position is rewritten to its plain text when given with position >= 0, and the
     * translator is told through a system message.
     */
    public void colleteTransaltor(final int position, final IMMessage imMessage) {
        if (mIsCollectedTranslator) {
            return;
        }
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_collect_tr_total", "收藏译员");
        // Depends on mReturnData for the flow id and on mSendToAccount for the translator.
        mImModelIml.collectTranslator(mContext, mSendToAccount, mReturnData.flowId, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                return false;
            }

            @Override
            public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {
                if (1 == baseHttpResultBean.getResult()) {
                    mIsCollectedTranslator = true;
                    ToastUtil.showMessage(R.string.im_collect_translator_success);
                    mIMView.showAndHideCollectTranslator(false);
                    if (imMessage != null && position >= 0) {
                        imMessage.setTextContent(mContext.getResources().getString(R.string.im_collect_translator_no_html));
                        mIMView.notifyItemChange(position);
                    }
                    RedPointLogic.getInstance().hasCollect(mContext);
                    sendSystemMessage(mSendToAccount, mContext.getString(R.string.im_send_collect_translator_message));

                } else {
                    ToastUtil.showMessage(baseHttpResultBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns true when totalMessages holds at least one real message missing from messages;
     * system (0) and guide (13) entries don't count. Example: [system, text, guide] against an
     * empty list gives a count of 1, so true.
     */
    public boolean judgeHasMessage(ArrayList<IMMessage> totalMessages, ArrayList<IMMessage> messages) {
        boolean hasMessage = false;
        int msgCout = 0;
        for (IMMessage imMessage : totalMessages) {
            // contains compares with IMMessage.equals, so what counts as already present depends
            // on that method.
            if (!messages.contains(imMessage)) {
                if (imMessage.getMessageType() == 0 || imMessage.getMessageType() == 13) {
                    continue;
                }
                msgCout++;
            }
        }
        if (msgCout > 0) {
            hasMessage = true;
        }
        return hasMessage;
    }

    //分享消息
    public void shareMessage(IMMessage imMessage) {
        // Depends on mReturnData for the flow id; the server returns the share data that the view
        // then presents.
        mImModelIml.shareMessage(mContext, mReturnData.flowId, mSendToAccount, imMessage, new FlexObserver<ShareImMessageResultBean>() {
            @Override
            public boolean doInBackground(ShareImMessageResultBean shareImMessageResultBean) {
                return false;
            }

            @Override
            public void onNext(@NonNull ShareImMessageResultBean shareImMessageResultBean) {
                if (1 == shareImMessageResultBean.getResult()) {
                    ShareBean shareBean = shareImMessageResultBean.getData();
                    mIMView.shareImMessage(shareBean);
                } else {
                    ToastUtil.showMessage(shareImMessageResultBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Result handler for the first call request. It stores the call info in mReturnData, logs the
     * result code, starts the view's countdown and begins the 83-second recall loop; results
     * arriving after destroy, or for repeat calls, are ignored.
     */
    private class MyApiClientListener implements CallListener {
        private final boolean isRepeat;

        public MyApiClientListener(boolean isRepeat) {
            this.isRepeat = isRepeat;
        }

        @Override
        public void successDo(CallEntity callEntity, int count) {
            TLog.e(callEntity.toString());
            if (isDestory || isRepeat) {
                return;
            }
            mReturnData = callEntity.getData();
            // Every result code, known or not, is only logged; the countdown and recall loop start
            // regardless.
            if (CallTranslatorResult.NO_TRANSLATOR.equals(callEntity.getData().getCode())) {
                //没有译员
                TLog.d("没有译员");
            } else if (CallTranslatorResult.NONE_ONLINE.equals(callEntity.getData().getCode())) {
                //译员不在线
                TLog.d("译员不在线");
            } else if (CallTranslatorResult.TR_BUSY.equals(callEntity.getData().getCode())) {
                //译员繁忙
                TLog.d("译员繁忙");
            } else {
                TLog.d("没有译员");
            }

            mIMView.sartCountDown();
            reCallTranslator();
        }

        @Override
        public void errorDo() {

            // A failed request shows the call error and starts neither the countdown nor the
            // recall loop.
            mIMView.showCallTranslatorError();
        }

    }

    /**
     * Keeps the position of the user's outgoing item, so the translation result marks that row
     * sent (1) or failed (-1); success also adds the translation as an incoming row.
     */
    private class MyOnMachineTranlateListener implements MachineTranslateUtil.OnMachineTranlateListener {
        private int mPosition;

        public MyOnMachineTranlateListener(int position) {
            mPosition = position;
        }

        @Override
        public void onSuccess(String translateContent) {
            // The position indexes the view's current message list, so rows inserted before it
            // while the translation runs would shift which row is updated.
            mIMView.getIMMessages().get(mPosition).setSendState(1);
            mIMView.notifyItemChange(mPosition);
            addTextMachineMessage(translateContent);
        }

        @Override
        public void onFail() {
            mIMView.getIMMessages().get(mPosition).setSendState(-1);
            mIMView.notifyItemChange(mPosition);
        }
    }
}
