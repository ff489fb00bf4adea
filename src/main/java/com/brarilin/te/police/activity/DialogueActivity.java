/*
 * Runs the client side of one interpreter call, from requesting a translator to hang-up. onCreate
 * shows a waiting SearchFragment and asks IolManager for a translator. The response decides
 * between a no-translator dialog, an offer to wait, or a countdown with a repeating connecting
 * tone. Listener callbacks and the two Handlers then move the screen to DialogueFragment once the
 * call is accepted. Every way a call ends passes through analysisHangupTelephoneType,
 * hangUpTelephone or passiveHangUpTelephone, and hangUp_dialogue, which either finishes the
 * activity or opens CommentActivity. Shared fields such as flowId, translatorUUID, leaveApp and
 * isHangUping carry state between these callbacks.
 */
package com.brarilin.te.police.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.brarilin.framework.AppConfig;
import com.brarilin.te.police.MainActivity;
import com.brarilin.te.police.R;
import com.brarilin.te.police.TeApplication;
import com.brarilin.te.police.Utils.DialogUtils;
import com.brarilin.te.police.Utils.MediaPlayTools;
import com.brarilin.te.police.Utils.SystemUtil;
import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.te.police.Utils.TeUtils;
import com.brarilin.te.police.Utils.Utils;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.bean.TranslatorInfo;
import com.brarilin.te.police.bean.User;
import com.brarilin.te.police.constant.AllocateTransltorState;
import com.brarilin.te.common.basecall.bean.HangUpType;
import com.brarilin.te.police.constant.LinkedType;
import com.brarilin.te.police.fragment.DialogueFragment;
import com.brarilin.te.police.fragment.SearchFragment;
import com.brarilin.te.police.http.resultbean.CallResult;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.te.iol8.telibrary.IolManager;
import com.te.iol8.telibrary.WYIMManager;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.IolAcceptTeleListener;
import com.te.iol8.telibrary.interf.IolChatStateListener;
import com.te.iol8.telibrary.interf.IolHangUpListener;
import com.te.iol8.telibrary.interf.IolNimMessageListener;
import com.te.iol8.telibrary.interf.IolIncomingCallListner;
import com.te.iol8.telibrary.interf.IolTimeOutEventListener;
import com.te.iol8.telibrary.interf.IolTranslaterInfoListener;
import com.te.iol8.telibrary.interf.IolTwilioConnectListener;
import com.twilio.client.Connection;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogueActivity extends BaseActivity {
    /**
     * Created lazily by gotoDialogue and reused afterwards; stays null until a call has been
     * accepted, which many callbacks below check before touching its views.
     */
    private DialogueFragment dialogueFragment;
    private SearchFragment searchFragment;
    private FragmentManager fm;
    /**
     * Set only after gotoDialogue commits its transaction; transinfo reads it so it updates the
     * translator's name and avatar only once the dialogue screen is in place.
     */
    private boolean dialogueFragmentTransaction;

    public User user;
    /**
     * Call start on the SystemClock.elapsedRealtime() clock, which wall-clock changes do not
     * affect; startCallTime keeps the same moment in System.currentTimeMillis().
     */
    public long chStartTime;
    public long startCallTime;
    public String userServiceType;
    public String mSrcLanId;
    public String mTarLanId;
    public LinkedType mLinkedType;
    public String translatorUUID;
    /**
     * Order id taken from each callTranslator response; starts empty so analytics and hang-up
     * calls made before any response send an empty string rather than null.
     */
    public String flowId = "";
    public String userAccountUUID;
    public boolean StartTiming = false;
    /**
     * Cleared when the server reports that no translator is online.
     */
    public boolean getTransltorStatus = true;
    /**
     * Set once hangupCallTips has shown its dialog, so later hang-up notifications for the same
     * call return early.
     */
    public boolean isHangUping = false;
    /**
     * Makes noCallingTask cancel the call at most once, even if it runs more than once.
     */
    public boolean TimeoutStartCancel;

    public TranslatorInfo mTranslatorInfo;
    private MediaPlayTools mediaPlayTools;
    /**
     * Bound to the thread that creates the activity, the main thread, so message 18 posted from
     * formRefresh and the delayed noCallingTask both touch fragment views on the UI thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    if (null != dialogueFragment) {
                        dialogueFragment.formRefresh();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private Bundle bundle;
    private IolManager iolManager;

    /**
     * True after the Home key or screen-off broadcast; it makes userConnSuccess skip the fragment
     * switch, and onStart performs that switch later and then clears the flag.
     */
    public boolean leaveApp = false;

    private EventBus eventBus;

    public Connection mConnection = null;
    public String mCountryName;
    private Map<String, String> extraParams;
    /**
     * Number of times the connecting tone plays in total: the first play plus replays from the
     * completion listener in getTranslator.
     */
    private int ringTime = 5;

    /**
     * Handles the second callTranslator request, sent with isWait "1" after the user chose to wait
     * for a busy translator. It restarts the connecting tone and parses the same CallResult as
     * getTranslator. The SearchFragment countdown restarts with "90" when all translators are
     * still busy, or "60" when one is free. Unlike the first request, the no-translator case and a
     * failed request both return to MainActivity instead of finishing this screen.
     */
    private ApiClientListener waitCallApiClientListener = new ApiClientListener() {
        @Override
        public void successDo(String result, int statusCode) {
            mediaPlayTools = MediaPlayTools.getInstance();
            if (mediaPlayTools.isPlaying()) {
                mediaPlayTools.stop();
            }
            mediaPlayTools.playVoice(AppConfig.VOICE_PATH + "avchat_connecting.mp3", false);
            TLog.error("result" + result + "  " + "statusCode" + statusCode);
            Gson gson = new Gson();
            CallResult callResult = gson.fromJson(result, CallResult.class);
            flowId = callResult.data.flowId;
            String allocateState = callResult.data.code;
            if (AllocateTransltorState.NONE_ONLINE.equals(allocateState)) {
                Utils.sendErrorToTCAgent(DialogueActivity.this, "等待译员接口返回没有译员", userAccountUUID, flowId);
                getTransltorStatus = false;
                DialogUtils.createDialogBox(DialogueActivity.this, "", getResources().getString(R.string.no_online_translator), "", getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
                    @Override
                    public void leftOnClick() {
                    }

                    @Override
                    public void rightOnClick() {
                        goActivity(MainActivity.class, true);
                    }
                });
            } else if (AllocateTransltorState.TR_BUSY.equals(allocateState)) {
                Utils.sendErrorToTCAgent(DialogueActivity.this, "等待译员接口返回繁忙", userAccountUUID, flowId);
                if (null != searchFragment) {
                    searchFragment.count_down_time = "90";
                    // Restarts the countdown only while no call is active, so a call that connects
                    // before this response arrives does not get a waiting timer again.
                    if (!IolManager.isCalling) {
                        searchFragment.initData();
                        searchFragment.starTimeKeeping();
                    }

                }
            } else {
                Utils.sendErrorToTCAgent(DialogueActivity.this, "等待译员接口返回空闲", userAccountUUID, flowId);
                if (null != searchFragment) {
                    searchFragment.count_down_time = "60";
                    if (!IolManager.isCalling) {
                        searchFragment.initData();
                        searchFragment.starTimeKeeping();
                    }
                }
            }
        }

        @Override
        public void errorDo() {
            //接口调用失败
            TeUtils.sendErrorToService(getApplicationContext(), "请求译员失败", "", flowId);
            Utils.sendErrorToTCAgent(DialogueActivity.this, "error等待译员接口调用失败", userAccountUUID, flowId);
            DialogUtils.createDialogBox(DialogueActivity.this, "", getResources().getString(R.string.call_translator_error), "", getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
                @Override
                public void leftOnClick() {
                }

                @Override
                public void rightOnClick() {
                    goActivity(MainActivity.class, true);
                }
            });
        }
    };

    /**
     * Order matters: init assigns iolManager and registers with EventBus before initData calls
     * iolManager.setCallNameAndIcon and sends the first translator request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dialogue);
        init();
        initData();
        registListener();
        registBroadcast();
    }

    private TelephonyManager tm;
    private MyPhoneStateListener listener;

    /**
     * Listens for native phone calls so an incoming GSM call can end the app call, asks SystemUtil
     * for audio focus, and registers this activity on the default EventBus for the "other_logined"
     * event.
     */
    private void init() {
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        listener = new MyPhoneStateListener();
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        SystemUtil.requestAudioFocus(this);

        eventBus = EventBus.getDefault();
        iolManager = IolManager.getInstance();
        eventBus.register(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        user = TeApplication.user;
        bundle = getIntent().getBundleExtra("bundle");
        mLinkedType = (LinkedType) bundle.getSerializable("linkedType");
        mCountryName = bundle.getString("countryname");
        iolManager.setCallNameAndIcon(user.getNickName(), user.getImage());
        initSrcActData();

    }

    /**
     * 根据联络方式决定向译员端传送的参数
     */
    public void initSrcActData() {
        Map<String, String> map = TeUtils.getDefaultParam(getApplicationContext());
        extraParams = new HashMap<>();
        extraParams.put("locale", map.get("locale"));
        switch (mLinkedType) {
            case FULLTIME:
                gotoSearchFragment();
                mSrcLanId = bundle.getString("srclan_id");
                mTarLanId = bundle.getString("tarlan_id");
                extraParams.put(LinkedType.LINKTYPE, mLinkedType.getLinkType());
                getTranslator(mSrcLanId, mTarLanId, "", "3");
                break;
            case SPECIFYTRANSLATOR:
                gotoSearchFragment();
                extraParams.put(LinkedType.LINKTYPE, mLinkedType.getLinkType());
                userServiceType = bundle.getString("type");

                extraParams.put("type", userServiceType);
                getTranslator("", "", bundle.getString("translator_id"), "1");
                break;
            case FIRSTPARTTHENFULL:
                gotoSearchFragment();
                extraParams.put(LinkedType.LINKTYPE, mLinkedType.getLinkType());
                mSrcLanId = bundle.getString("srclan_id");
                mTarLanId = bundle.getString("tarlan_id");
                userServiceType = bundle.getString("type");
                extraParams.put("type", userServiceType);
                getTranslator(mSrcLanId, mTarLanId, "", "4");
                break;
        }
    }

    //获取译员给译员端发送命令

    /**
     * @param srclan_id
     * @param tarlan_id
     * @param translator_id
     * @param state         服务类型 fulltime:3  partFull:4  指定译员:1
     */
    private void getTranslator(final String srclan_id, final String tarlan_id, final String translator_id, final String state) {
        // First request of a call, always sent with isWait "0". NONE_ONLINE shows a dialog whose
        // buttons either finish the screen or rerun initSrcActData. TR_BUSY offers to cancel,
        // which ends with ORDER_EXCEPTION, or to wait, which repeats the same request with isWait
        // "1" through waitCallApiClientListener. Any other code means a translator is free. The
        // countdown then starts at "60" and the connecting tone loops five times.
        userAccountUUID = user.getUserId();
        extraParams.put("isWait", "0");
        iolManager.callTranslator(srclan_id, tarlan_id, translator_id, state, "0", extraParams, new ApiClientListener() {
            @Override
            public void successDo(String result, int statusCode) {
                TLog.error("呼叫成功");
                Gson gson = new Gson();
                CallResult callResult = gson.fromJson(result, CallResult.class);
                CallResult.ReturnData returnData = callResult.data;
                flowId = returnData.flowId;
                if (AllocateTransltorState.NONE_ONLINE.equals(returnData.code)) {
                    //没有译员
                    Utils.sendErrorToTCAgent(DialogueActivity.this, "没有在线译员", userAccountUUID, flowId);
                    getTransltorStatus = false;
                    DialogUtils.createDialogTips(
                            DialogueActivity.this,
                            getResources().getString(R.string.no_online_translator),
                            R.drawable.tr_offline,
                            getResources().getString(R.string.i_never),
                            getResources().getString(R.string.call_again),
                            new DialogUtils.DialogOnClick() {
                                @Override
                                public void leftOnClick() {
                                    DialogueActivity.this.finish();
                                }

                                @Override
                                public void rightOnClick() {
                                    initSrcActData();
                                }
                            }
                    );

                } else if (AllocateTransltorState.TR_BUSY.equals(returnData.code)) {
                    Utils.sendErrorToTCAgent(DialogueActivity.this, "译员繁忙", userAccountUUID, flowId);
                    DialogUtils.createDialogTips(
                            DialogueActivity.this,
                            getResources().getString(R.string.translator_busy),
                            R.drawable.tr_busy,
                            getResources().getString(R.string.i_never),
                            getResources().getString(R.string.wait_moment),
                            new DialogUtils.DialogOnClick() {
                                @Override
                                public void leftOnClick() {
                                    //取消请求译员倒数
                                    iolManager.cancelCall();
                                    analysisHangupTelephoneType(HangUpType.ORDER_EXCEPTION);
                                    Utils.sendErrorToTCAgent(DialogueActivity.this, "译员繁忙不等待", userAccountUUID, flowId);
                                    DialogueActivity.this.finish();
                                }

                                @Override
                                public void rightOnClick() {
                                    Utils.sendErrorToTCAgent(DialogueActivity.this, "译员繁忙等待", userAccountUUID, flowId);
                                    //继续请求译员
                                    if (null != searchFragment) {
                                        // Only resent while a SearchFragment exists; the same
                                        // extraParams map is reused, so only the isWait entry
                                        // changes.
                                        extraParams.put("isWait", "1");
                                        iolManager.callTranslator(srclan_id, tarlan_id, translator_id, state, "1", extraParams, waitCallApiClientListener);
                                    }
                                }
                            }
                    );

                } else {
                    Utils.sendErrorToTCAgent(DialogueActivity.this, "有空闲译员", userAccountUUID, flowId);
                    //有译员
                    if (null != searchFragment) {
                        searchFragment.count_down_time = "60";
                        if (!IolManager.isCalling) {
                            searchFragment.initData();
                            searchFragment.starTimeKeeping();
                        }
                    }
                    mediaPlayTools = MediaPlayTools.getInstance();
                    // Reset on every successful allocation so a retry plays the full loop again.
                    // Trace: the first play starts here, and completions bring ringTime to 4, 3, 2
                    // and 1, each replaying. The fifth completion reaches 0 and stops, for five
                    // plays in all.
                    ringTime = 5;
                    if (mediaPlayTools.isPlaying()) {
                        mediaPlayTools.stop();
                    }
                    mediaPlayTools.playVoice(AppConfig.VOICE_PATH + "avchat_connecting.mp3", false);
                    mediaPlayTools.setOnVoicePlayCompletionListener(new MediaPlayTools.OnVoicePlayCompletionListener() {
                        @Override
                        public void OnVoicePlayCompletion() {
                            ringTime = ringTime - 1;
                            if (ringTime > 0) {
                                mediaPlayTools.playVoice(AppConfig.VOICE_PATH + "avchat_connecting.mp3", false);
                            }
                        }
                    });
                }
            }

            @Override
            public void errorDo() {
                TLog.error("呼叫失败");
                // On a failed request the flowId argument is empty, because no response carried
                // one.
                TeUtils.sendErrorToService(getApplicationContext(), "请求译员失败", "", "");
                //接口调用失败
                DialogUtils.createDialogBox(DialogueActivity.this, "", getResources().getString(R.string.call_translator_error), "", getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
                    @Override
                    public void leftOnClick() {
                    }

                    @Override
                    public void rightOnClick() {
                        DialogueActivity.this.finish();
                    }
                });
            }
        });

    }

    /**
     * Each observer registered here is released in onDestroy; the ones registered with true are
     * unregistered with false.
     */
    private void registListener() {
        iolManager.setincomingCallListner(mIolIncomingCallListner, mIolAcceptTeleListener);
        iolManager.registerHangupObserver(true, mIolHangUpListener);
        iolManager.registerReceiveMessage(mIolInComingMessageLister, true);
        iolManager.registerTranslatorInfo(mIolTranslaterInfoListener);
        iolManager.registerChatState(true, mIolChatStateListener);
        iolManager.registerobserveConnTimeOut(true, mIolTimeOutEventListener);
    }

    private IolIncomingCallListner mIolIncomingCallListner = new IolIncomingCallListner() {
        @Override
        public void incomingData(AVChatData data) {
            //纪录开始时间  和电话时间一致
            startCallTime = System.currentTimeMillis();
            if (mediaPlayTools == null) {
                mediaPlayTools = new MediaPlayTools();
            }
            if (mediaPlayTools.isPlaying()) {
                mediaPlayTools.stop();
            }
            // The caller's account identifies the translator; it is sent to CommentActivity and to
            // analytics.
            translatorUUID = data.getAccount();
        }
    };
    private IolAcceptTeleListener mIolAcceptTeleListener = new IolAcceptTeleListener() {
        @Override
        public void onSuccess() {
            //用户接听成功
            if (searchFragment != null && searchFragment.dialogBox != null) {
                searchFragment.dialogBox.dismiss();
            }
            Utils.sendErrorToTCAgent(DialogueActivity.this, "用户接听成功", translatorUUID, flowId);
            userConnSuccess();

        }

        @Override
        public void onFailed(int code) {
            //用户接听失败
            acceptFail(code);
        }

        @Override
        public void onException(Throwable exception) {
            acceptFail(exception);
        }
    };
    IolHangUpListener mIolHangUpListener = new IolHangUpListener() {
        @Override
        public void OnSuccess(AVChatCommonEvent chatCommonEvent) {
            // A hang-up from the AV chat SDK; hangupCallTips ignores it if another hang-up has
            // already shown its dialog.
            hangupCallTips(getResources().getString(R.string.end_dialogue));
        }
    };
    IolNimMessageListener mIolInComingMessageLister = new IolNimMessageListener() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Only the first message of each batch is used, and only while a call is active and
            // the dialogue screen exists.
            IMMessage message = messages.get(0);
            if (message != null) {
                if (dialogueFragment != null && IolManager.isCalling) {
                    dialogueFragment.acceptMessage(message);
                }
            }
        }
    };
    IolTranslaterInfoListener mIolTranslaterInfoListener = new IolTranslaterInfoListener() {
        @Override
        public void isAccept() {
            // 接收到有译员接听了
            searchFragment.stopTimeKeeping();

            if (null != searchFragment.llInformTranslator && null != searchFragment.tvInformTranslator) {
                searchFragment.llInformTranslator.setVisibility(View.GONE);
                searchFragment.tvInformTranslator.setVisibility(View.VISIBLE);
                searchFragment.tvInformTranslator.setText(R.string.translator_geted_order);
            }
            mhandler.postDelayed(noCallingTask, 1000 * 30);
        }

        @Override
        public void transinfo(String info) {
            // Keeps the text after the first colon and parses it as JSON. For example "info:{...}"
            // becomes "{...}". With no colon indexOf returns -1, so the whole string is parsed.
            String mTransnerInfo = info.substring(info.indexOf(":") + 1, info.length());
            TLog.error("译员信息：" + mTransnerInfo);
            Gson gson = new Gson();
            mTranslatorInfo = gson.fromJson(mTransnerInfo, TranslatorInfo.class);
            if (!leaveApp) {
                if (dialogueFragmentTransaction) {
                    if (null != dialogueFragment.dialogueTvUserName) {
                        dialogueFragment.setNickNameAndImage(mTranslatorInfo);
                    }
                }
            }
        }

        @Override
        public void acceptFail() {
            //取消电话
            if (null != dialogueFragment && null != dialogueFragment.dialogueChUsetime) {
                dialogueFragment.dialogueChUsetime.stop();
            }
            iolManager.cancelCall();
            dismissTabelDialog();
            analysisHangupTelephoneType(HangUpType.ORDER_EXCEPTION);
            TeUtils.sendErrorToService(getApplicationContext(), "建立通话失败", "译员端建立通话失败", flowId);
            DialogUtils.createDialogBox3(DialogueActivity.this, "", getResources().getString(R.string.dialogue_error), "", getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
                @Override
                public void leftOnClick() {
                }

                @Override
                public void rightOnClick() {
                    DialogueActivity.this.finish();

                }
            });
        }

        @Override
        public void hangUpBack(String msgType) {
        }

        @Override
        public void formRefresh() {
            // Forwards the refresh to mhandler because this listener may be called off the UI
            // thread, while formRefresh changes fragment views.
            mhandler.sendEmptyMessage(18);
        }
    };

    /**
     * Runs 30 seconds after isAccept. If no call has connected, a SearchFragment is still shown
     * and the timeout has not fired before, it cancels the call, sends an OVERTIME_CANCLE_ORDER
     * hang-up, which ends in finish, and lets SearchFragment show its overtime dialog.
     */
    private Runnable noCallingTask = new Runnable() {
        @Override
        public void run() {
            if (!IolManager.isCalling && searchFragment != null && !TimeoutStartCancel) {
                TimeoutStartCancel = true;
                TeUtils.sendErrorToService(getApplicationContext(), "建立通话30s超时", "客户端30s超时，提示用户是否重新请求译员", flowId);
                iolManager.cancelCall();
                analysisHangupTelephoneType(HangUpType.OVERTIME_CANCLE_ORDER);
                searchFragment.showOvertimeDialog();

            }
        }
    };
    IolChatStateListener mIolChatStateListener = new IolChatStateListener() {
        @Override
        public void onUserJoined(String account) {
        }

        @Override
        public void onUserLeave(String account, int event) {
            // The peer left or the heartbeat failed; handled like a translator hang-up, showing
            // the network error text.
            Utils.sendErrorToTCAgent(DialogueActivity.this, "网易网络断线或者心跳异常挂断", userAccountUUID, flowId);
            hangupCallTips(getResources().getString(R.string.net_error1));
        }

        @Override
        public void onProtocolIncompatible(int i) {

        }

        @Override
        public void onConnectionTypeChanged(int i, int i1) {

        }

        @Override
        public void onNetworkQuality(String s, int i) {
            // The signal icons belong to the dialogue screen; before it exists, quality reports
            // are dropped.
            if (null == dialogueFragment || null == dialogueFragment.dialogueIvSignal || null == dialogueFragment.dialogueIvOpenSignal) {
                return;
            }
            // A lower quality value shows more bars: 0 shows four, 3 shows one. Values outside 0
            // to 3 leave the icons as they are.
            switch (i) {
                case 0:
                    dialogueFragment.dialogueIvSignal.setImageResource(R.drawable.tele_signal_4);
                    dialogueFragment.dialogueIvOpenSignal.setImageResource(R.drawable.tele_signal_4);
                    break;
                case 1:
                    dialogueFragment.dialogueIvSignal.setImageResource(R.drawable.tele_signal_3);
                    dialogueFragment.dialogueIvOpenSignal.setImageResource(R.drawable.tele_signal_3);
                    break;
                case 2:
                    dialogueFragment.dialogueIvSignal.setImageResource(R.drawable.tele_signal_2);
                    dialogueFragment.dialogueIvOpenSignal.setImageResource(R.drawable.tele_signal_2);
                    break;
                case 3:
                    dialogueFragment.dialogueIvSignal.setImageResource(R.drawable.tele_signal_1);
                    dialogueFragment.dialogueIvOpenSignal.setImageResource(R.drawable.tele_signal_1);
                    break;
            }
        }

        @Override
        public void onDeviceEvent(String s, int i, String s1) {

        }

        @Override
        public void onTakeSnapshotResult(String s, boolean b, String s1) {

        }

        @Override
        public void onDisconnectServer() {

        }

    };

    IolTimeOutEventListener mIolTimeOutEventListener = new IolTimeOutEventListener() {
        @Override
        public void OnSuccess(AVChatTimeOutEvent event) {

            // The connection to the AV chat service timed out. If a call is in progress and the
            // dialogue screen exists, confirming the dialog hangs up normally and leads to the
            // comment screen; otherwise it only closes this screen.
            Utils.sendErrorToTCAgent(DialogueActivity.this, "网易网络超时", userAccountUUID, flowId);
            dismissTabelDialog();
            DialogUtils.createDialogBox3(DialogueActivity.this, "", getResources().getString(R.string.net_error1), "", getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
                @Override
                public void leftOnClick() {
                }

                @Override
                public void rightOnClick() {
                    if (IolManager.isCalling && dialogueFragment != null) {
                        analysisHangupTelephoneType(HangUpType.NORMAL_HANGUPTYPE);
                    } else {
                        DialogueActivity.this.finish();
                    }
                }
            });
        }
    };

    /**
     * 用户接听失败
     *
     * @param o
     */
    private void acceptFail(Object o) {
        //取消电话
        iolManager.cancelCall();
        analysisHangupTelephoneType(HangUpType.ORDER_EXCEPTION);
        showErrorDialog(getResources().getString(R.string.user_accept_error));
        TeUtils.sendErrorToService(getApplicationContext(), "接听电话失败", "错误信息：" + o.toString(), flowId);
        Utils.sendErrorToTCAgent(DialogueActivity.this, "error用户接听失败，挂断失败", translatorUUID, flowId);
    }

    /**
     * 译员挂断的电话提示框
     *
     * @param msg
     */
    public void hangupCallTips(String msg) {
        if (isHangUping) {
            return;
        }
        if (null != dialogueFragment && null != dialogueFragment.hangupDialogBox) {
            dialogueFragment.hangupDialogBox.dismiss();
        }
        if (null != dialogueFragment && null != dialogueFragment.dialoguePlPhone) {
            //关闭键盘
            SystemUtil.closeKey(DialogueActivity.this, dialogueFragment.dialoguePlPhone);
        }
        if (null != dialogueFragment && null != dialogueFragment.dialogueChUsetime) {
            dialogueFragment.dialogueChUsetime.stop();
            dialogueFragment.dialogueChOpenUsetime.stop();
            StartTiming = false;
            isHangUping = true;
            dismissTabelDialog();
            DialogUtils.createDialogBox3(this, "", msg, "", getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
                @Override
                public void leftOnClick() {
                }

                @Override
                public void rightOnClick() {
                    analysisHangupTelephoneType(HangUpType.PASSIVE_HANGUPTYPE);
                }
            });
        }
    }

    /**
     * Key and values of the "reason" extra that Android puts on ACTION_CLOSE_SYSTEM_DIALOGS
     * broadcasts.
     */
    private final static String SYSTEM_DIALOG_REASON_KEY = "reason";
    private final static String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private final static String SYSTEM_DIALOG_REASON_ASSIST = "assist";
    private final static String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private final static String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /**
     * Only a short Home press marks the user as having left the app; the other reasons are only
     * logged.
     */
    private BroadcastReceiver mHomeKeyReerver = new BroadcastReceiver() {
        private static final String LOG_TAG = "HomeReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    DialogueActivity.this.leaveApp = true;
                    Log.i(LOG_TAG, "homekey");
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(LOG_TAG, "lock");
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    // 长按Home键
                    Log.i(LOG_TAG, "assist");
                }
            }
        }
    };

    /**
     * Screen-off marks the user as away, like the Home key; screen-on and unlock are only logged.
     */
    private BroadcastReceiver mScreenReerver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //锁屏
                TLog.error("手机锁屏");
                DialogueActivity.this.leaveApp = true;

            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //亮屏
                TLog.error("手机亮屏");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //解锁
                TLog.error("手机开锁");
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        TLog.error("开始了onStart");
        if (leaveApp && IolManager.isCalling && !StartTiming) {
            TLog.error("开始了");
            gotoDialogue();
        }
        leaveApp = false;
    }

    /**
     * Both receivers are unregistered in onDestroy.
     */
    private void registBroadcast() {
        //过滤 home 键点击
        IntentFilter mHomeKeyFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReerver, mHomeKeyFilter);

        IntentFilter mScreenFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        mScreenFilter.addAction(Intent.ACTION_SCREEN_ON);
        mScreenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReerver, mScreenFilter);
    }


    private void gotoSearchFragment() {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // A new SearchFragment is created only while no dialogue screen exists; otherwise the
        // existing searchFragment is put back into the container.
        FragmentTransaction transaction1 = fm.beginTransaction();
        transaction1.setCustomAnimations(R.anim.search_fragment_in, R.anim.search_fragment_out);
        if (dialogueFragment == null) {
            searchFragment = new SearchFragment();
        }
        transaction1.replace(R.id.dialogue_fl, searchFragment);
        transaction1.commit();

    }

    /**
     * Carries the Twilio connection callbacks onto the main thread: message 16 means the user's
     * call connected, message 17 means it disconnected.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                // 用户接听成功
                if (searchFragment != null && searchFragment.dialogBox != null) {
                    searchFragment.dialogBox.dismiss();
                }
                Utils.sendErrorToTCAgent(DialogueActivity.this, "用户接听成功", translatorUUID, flowId);
                userConnSuccess();
            }

            if (msg.what == 17) {
                hangupCallTips(getResources().getString(R.string.end_dialogue));
            }
        }


    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TLog.analytics("onNewIntent");
        // Hands the new intent to IolManager to accept an incoming Twilio call. The connection is
        // kept in mConnection while connected and cleared on either disconnect callback.
        IolManager.getInstance().twilioAccept(intent, new IolTwilioConnectListener() {

            @Override
            public void onConnecting(Connection inConnection) {
                TLog.error(getClass().getName() + "  onConnecting ");
            }

            @Override
            public void onConnected(Connection inConnection) {
                mConnection = inConnection;
                TLog.error(getClass().getName() + "  onConnected ");
                handler.sendEmptyMessage(16);
            }

            @Override
            public void onDisconnected(Connection inConnection) {
                mConnection = null;
                TLog.error(getClass().getName() + "  onDisconnected ");
                handler.sendEmptyMessage(17);


            }

            @Override
            public void onDisconnected(Connection inConnection, int errorCode, String error) {
                mConnection = null;
                TLog.error(getClass().getName() + "  onDisconnected " + errorCode);

                handler.sendEmptyMessage(17);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reuses an existing DialogueFragment so its state survives a later call. commit can throw if
     * the activity state has already been saved; the catch logs it and leaves
     * dialogueFragmentTransaction false.
     */
    public void gotoDialogue() {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialogue_fragment_in, R.anim.dialogue_fragment_out);
            if (dialogueFragment == null) {
                dialogueFragment = new DialogueFragment();
            }
            transaction.replace(R.id.dialogue_fl, dialogueFragment);
            transaction.commit();
            dialogueFragmentTransaction = true;
        } catch (Exception e) {
            TLog.error("开启聊天界面异常:" + e.toString());
        }
    }

    /**
     * 用户接听成功
     */
    private void userConnSuccess() {
        // Stops the 30-second timeout so an accepted call is not cancelled, then restarts both
        // start times at the moment of answering.
        mhandler.removeCallbacks(noCallingTask);
        searchFragment.stopTimeKeeping();
        startCallTime = System.currentTimeMillis();
        chStartTime = SystemClock.elapsedRealtime();
        TLog.error(chStartTime + "时间");
        // While the user is away the fragment switch waits for onStart.
        if (!leaveApp) {
            gotoDialogue();
        }

    }

    /**
     * Every error dialog built here finishes the activity on confirm.
     */
    private void showErrorDialog(String tipsMessage) {
        DialogUtils.createDialogBox(this, "", tipsMessage, "", getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
            @Override
            public void leftOnClick() {
            }

            @Override
            public void rightOnClick() {
                DialogueActivity.this.finish();

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        IolManager.isCalling = false;
        iolManager.callincomingCallListener();
        iolManager.registerHangupObserver(false, mIolHangUpListener);
        iolManager.registerReceiveMessage(mIolInComingMessageLister, false);
        iolManager.registerChatState(false, mIolChatStateListener);
        iolManager.registerobserveConnTimeOut(false, mIolTimeOutEventListener);
        iolManager.registerTranslatorInfo(null);
        WYIMManager.getInstance().registerAVChatIncomingCallObserver(false);
        WYIMManager.getInstance().cancleIncomingCallListner();
        tm.listen(listener, PhoneStateListener.LISTEN_NONE);

        mhandler.removeCallbacks(noCallingTask);
        unregisterReceiver(mHomeKeyReerver);
        unregisterReceiver(mScreenReerver);
        eventBus.post("leave_dialogue");
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        //禁用物理 返回键
        if (IolManager.isCalling) {
            if (null != dialogueFragment) {
                dialogueFragment.showDialog();
            }
        } else {
            if (null != searchFragment) {
                searchFragment.showDialog();
            }
        }
    }

    /**
     * 监听其它设备的活动
     *
     * @param device
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String device) {
        //建立通话后收到在其他设备登录的消息
        if ("other_logined".equals(device) && IolManager.isCalling) {
            dismissTabelDialog();
            analysisHangupTelephoneType(HangUpType.OTHER_ABNORMAL_HANGUPTYPE);
        }
    }

    /**
     * 关闭Dialog框   放在Activity中   以防订单结束 dialog 显示还在显示
     */
    private void dismissTabelDialog() {
        if (null != dialogueFragment) {
            dialogueFragment.dismissTabelDialog();
        }
    }

    //分析挂断电话种类
    public void analysisHangupTelephoneType(final HangUpType mHangUpType) {
        if (mediaPlayTools == null) {
            mediaPlayTools = MediaPlayTools.getInstance();
        }
        if (mediaPlayTools.isPlaying()) {
            mediaPlayTools.stop();
        }
        switch (mHangUpType) {
            case NORMAL_CANCLE_ORDER:
                //正常方式取消订单
                DialogUtils.createLogoProgress(DialogueActivity.this, "");
                hangUpTelephone(mHangUpType);
                break;
            case OVERTIME_CANCLE_ORDER:
            case ORDER_EXCEPTION:
                hangUpTelephone(mHangUpType);
                break;
            case NORMAL_HANGUPTYPE:
                DialogUtils.createLogoProgress(DialogueActivity.this, "");
                hangUpTelephone(mHangUpType);
                break;
            case PASSIVE_HANGUPTYPE:
                passiveHangUpTelephone(mHangUpType);
                break;
            case ABNORMAL_HANGUPTYPE:
                hangUpTelephone(mHangUpType);
                break;
            case OTHER_ABNORMAL_HANGUPTYPE:
                hangUpTelephone(mHangUpType);
                break;
        }
    }

    //主动挂断电话
    private void hangUpTelephone(final HangUpType mHangUpType) {
        // Success and failure lead to the same result, so the screen always leaves even when the
        // server does not confirm the hang-up.
        iolManager.hangUpCall(userAccountUUID, flowId, new ApiClientListener() {
            @Override
            public void successDo(String result, int statusCode) {
                hangUp_dialogue(mHangUpType);

            }

            @Override
            public void errorDo() {
                hangUp_dialogue(mHangUpType);
            }
        });

    }

    //被动挂断电话（译员挂断电话）
    private void passiveHangUpTelephone(final HangUpType mHangUpType) {
        // Shows its own progress dialog and dismisses it in both callbacks before hangUp_dialogue.
        DialogUtils.createLogoProgress(DialogueActivity.this, "");
        iolManager.hangUpCallByTr(userAccountUUID, flowId, new ApiClientListener() {
            @Override
            public void successDo(String result, int statusCode) {
                //隐藏Loading框
                DialogUtils.dismiss(DialogueActivity.this);
                hangUp_dialogue(mHangUpType);
            }

            @Override
            public void errorDo() {
                DialogUtils.dismiss(DialogueActivity.this);
                hangUp_dialogue(mHangUpType);
            }
        });
    }

    /**
     * Order-level endings (cancel, timeout, exception, other-device login) finish the screen.
     * Ended calls (normal, passive, abnormal) open CommentActivity.
     */
    private void hangUp_dialogue(HangUpType mHangUpType) {
        switch (mHangUpType) {
            case NORMAL_CANCLE_ORDER:
                //正常方式挂断且取消订单
                DialogUtils.dismiss(DialogueActivity.this);
                finish();
                break;
            case OVERTIME_CANCLE_ORDER:
            case ORDER_EXCEPTION:
                finish();
                break;
            case NORMAL_HANGUPTYPE:
                DialogUtils.dismiss(DialogueActivity.this);
                gotoConnmentActivity();
                break;
            case PASSIVE_HANGUPTYPE:
                gotoConnmentActivity();
                break;
            case ABNORMAL_HANGUPTYPE:
                gotoConnmentActivity();
                break;
            case OTHER_ABNORMAL_HANGUPTYPE:
                //其他设备登录活动时   不评论
                finish();
                break;
        }
    }

    /**
     * Passes the order id, translator account and service type, all taken from the fields set
     * during the call; goActivity's true argument is the same flag used when leaving for
     * MainActivity.
     */
    private void gotoConnmentActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("flow_id", flowId);
        bundle.putSerializable("translator_id", translatorUUID);
        bundle.putSerializable("type", userServiceType);
        goActivity(CommentActivity.class, bundle, true);
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                //有电话接通
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    TLog.error("有电话来了");
                    if (null != dialogueFragment && null != dialogueFragment.dialogueChUsetime) {
                        dialogueFragment.dialogueChUsetime.stop();
                        dismissTabelDialog();
                        analysisHangupTelephoneType(HangUpType.ABNORMAL_HANGUPTYPE);
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    //挂机
                    break;
                default:
                    break;
            }
        }
    }

}
