/*
 * Runs one translation session: it reads the call parameters from the launch bundle, optionally
 * fills the chat with "first content" messages passed in as JSON, places the call through
 * ImPresenter, and switches the screen between a call-wait fragment, a first-content composer, a
 * text or picture chat, a voice call and a machine-translation chat. The presenter does the
 * network and message work and reports back through the IMView methods here, several of which hop
 * to the UI thread with runOnUiThread. mIMMessages is the list shown by ImAdapter and handed to
 * the presenter through getIMMessages; mMachineIMMessages holds the messages from a machine chat
 * so they are never sent or committed as first content. mCurrentShowType, set only in
 * changeCallWaitUi and changeToIM, decides how typed text, recordings and pictures are sent. Every
 * hang-up or cancel path ends in analysisHangupTelephoneType with a HangUpType.
 */
package com.brarilin.te.business.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.emoji.EmojiconPage;
import com.brarilin.framework.emoji.EmojiconsView;
import com.brarilin.framework.emoji.emoji.Emojicon;
import com.brarilin.framework.emoji.util.EmojiUtil;
import com.brarilin.framework.interf.ImageCompressCallBack;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.NewMediaRecorderUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.im.adapter.ImAdapter;
import com.brarilin.te.business.im.bean.ArticalBean;
import com.brarilin.te.business.im.bean.FristContentDataBean;
import com.brarilin.te.business.im.bean.HangCallBean;
import com.brarilin.te.business.im.bean.PackageBean;
import com.brarilin.te.business.im.bean.PicturePathBean;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.inter.TelephoneClickListener;
import com.brarilin.te.business.im.presenter.IMView;
import com.brarilin.te.business.im.presenter.ImPresenter;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.HangUpType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseIMActivity;
import com.brarilin.te.common.lingyun.LingYunUtil;
import com.brarilin.te.common.widget.RecordView;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;
import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.core.IolManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * function:IM
 */
public class IMActivity extends BaseIMActivity implements IMView, View.OnLayoutChangeListener {
    /**
     * Request code passed with the ArticleWebViewActivity launch in goArticalWebView.
     */
    private static final int GOTO_ARTICAL = 81;
    private static final int IM_NOTIFYCATION_TIME = 3;
    @BindView(R.id.im_iv_top_stop_telephone)
    ImageView mImIvTopStopTelephone;
    @BindView(R.id.im_tv_top_nick_name)
    TextView mImTvTopNickName;
    @BindView(R.id.im_chme_top_telephone_time)
    Chronometer mImChmeTopTelephoneTime;
    @BindView(R.id.im_ll_top_telephone_time)
    LinearLayout mImLlTopTelephoneTime;
    @BindView(R.id.im_iv_top_voice_call)
    ImageView mImIvTopVoiceCall;
    @BindView(R.id.im_iv_top_telephone_quality)
    ImageView mImIvTopTelephoneQuality;
    @BindView(R.id.im_iv_top_collect_translator)
    ImageView mImIvTopCollectTranslator;
    @BindView(R.id.im_rl_top)
    RelativeLayout mImRlTop;
    @BindView(R.id.im_rl_call_telephone)
    RelativeLayout mImRlCallTelephone;
    @BindView(R.id.im_crv_im_content)
    CommonRecyclerListView mImCrvImContent;
    @BindView(R.id.im_ev_bottom_emoji)
    EmojiconsView mImEvBottomEmoji;
    @BindView(R.id.im_rl_bottom_select_more)
    RelativeLayout mImRlBottomSelectMore;
    @BindView(R.id.im_iv_recording_db)
    ImageView mImIvRecordingDb;
    @BindView(R.id.im_tv_recording_cancle_tips)
    TextView mImTvRecordingCancleTips;
    @BindView(R.id.im_iv_bottom_select_mul)
    ImageView mImIvBottomSelectMul;
    @BindView(R.id.im_tv_bottom_camare)
    TextView mImTvBottomCamare;
    @BindView(R.id.im_tv_bottom_photo_album)
    TextView mImTvBottomPhotoAlbum;
    @BindView(R.id.im_tv_bottom_call_phone)
    TextView mImTvBottomCallPhone;
    @BindView(R.id.im_ll_bottom_select_more)
    LinearLayout mImLlBottomSelectMore;
    @BindView(R.id.im_rl_recording_tips)
    RelativeLayout mImRlRecordingTips;
    @BindView(R.id.im_fl)
    FrameLayout mImFl;
    @BindView(R.id.im_rl)
    RelativeLayout mImRl;

    @BindView(R.id.im_tv_top_proir_content_cancle)
    TextView mImTvTopProirContentCancle;
    @BindView(R.id.im_tv_top_prior_complete)
    TextView mImTvTopPriorComplete;
    @BindView(R.id.im_ch_call_telephone)
    Chronometer mImChCallTelephone;
    /**
     * Created in initRecycleView over mIMMessages, so it is null until initView has run; that is
     * why several callers check it before calling stopCurrentPaly.
     */
    private ImAdapter mImAdapter;
    @BindView(R.id.im_iv_bottom_emoji)
    ImageView mImIvBottomEmoji;
    @BindView(R.id.im_recordv_bottom_send_voice)
    RecordView mImRecordvBottomSendVoice;
    @BindView(R.id.im_iv_bottom_voice_or_text_change)
    ImageView mImIvBottomVoiceOrTextChange;
    @BindView(R.id.im_et_bottom_seng_text)
    EditText mImEtBottomSengText;
    @BindView(R.id.im_bt_bottom_send)
    Button mImBtBottomSend;
    /**
     * Created on the thread that builds the activity, so its runnables run on the main thread: the
     * 500 ms keyboard opening, the 5 s typing pause, the 1 s first-content send, the 2 s voice
     * switch and the 2 s refresh after a purchase all go through it. onDestroy removes
     * mFristChangeVoiceCallRunnable from it.
     */
    private Handler mHandler = new Handler();
    /**
     * 0 means the text field is showing, 1 means the hold-to-record view replaces it; every branch
     * that shows the text field again also resets this to 0 and swaps the toggle icon back to
     * im_record.
     */
    private int mInputType = 0;
    @BindView(R.id.im_iv_call_telephone_guide)
    ImageView mImIvCallTelephoneGuide;
    @BindView(R.id.im_iv_im_bg)
    ImageView mImIvImBg;

    /**
     * Seven level images chosen by the recorder's dB callback; onDbValue caps the level at 6 so
     * the index stays inside 0 to 6.
     */
    private int[] mImRecordingDBStatus = new int[]{R.drawable.im_recording_duijiangji_1, R.drawable.im_recording_duijiangji_2, R.drawable.im_recording_duijiangji_3,
            R.drawable.im_recording_duijiangji_4, R.drawable.im_recording_duijiangji_5, R.drawable.im_recording_duijiangji_6, R.drawable.im_recording_duijiangji_7};
    /**
     * Message list behind ImAdapter; the adapter is built with this list, and positions coming
     * from adapter callbacks, the presenter and the dialogs are used directly as indexes into it.
     * First-content messages parsed in initData are added before the adapter exists.
     */
    private ArrayList<IMMessage> mIMMessages = new ArrayList<>();
    private Gson mGson;
    private EventBus mEventBus;
    /**
     * Drawable resource id for the chat background and the voice-call dialog background; 0 means
     * none was chosen and is never applied.
     */
    private Integer mCallWaitBg = 0;
    /**
     * True while a typing notification is outstanding; set on the first keystroke and cleared by
     * the runnable posted 5 s later, so at most one sendInputStatus goes out per window.
     */
    private boolean mIsTextInputing;
    /**
     * Adapter position of the collect-translator system prompt, recorded by addSystemMessage;
     * stays -1 until that prompt has been added.
     */
    private int mHasShowCollectTranslatorPosition = -1;

    public Integer getCallWaitBg() {
        return this.mCallWaitBg;
    }

    /**
     * Stores the id but applies it only when positive, so passing 0 leaves the current background
     * image in place.
     */
    public void setCallWaitBg(Integer callWaitBg) {
        this.mCallWaitBg = callWaitBg;
        if (mCallWaitBg > 0) {
            mImIvImBg.setImageResource(mCallWaitBg);
        }
    }

    /**
     * elapsedRealtime when the live text, picture or voice session began in changeToIM; stays 0
     * before that, which showHangupDialog turns into a zero-length call.
     */
    private long mImBuildTime;
    /**
     * Last speaker choice reported by the voice-call dialog.
     */
    private boolean mVoiceMicModle;
    private FragmentManager mFragmentManager;
    private AudioManager mAudioManager;
    /**
     * Kept current by onLayoutChange; the emoji and plus buttons read it to close the keyboard
     * first and delay opening their panel by 200 ms.
     */
    private boolean mKeyboardIsOpen;

    private boolean isMainCall;
    private TeApplication mTeApplication;
    private SayHelloDialog mSayHelloDialog;
    private TelephoneDialog mTelephoneDialog;
    private OrderType mOrderType;
    private CallType mCallType;
    /**
     * Becomes true once changeToIM enters a Text, Picture or Voice session; onStart combines it
     * with mIsClickHome to drop the call-wait fragment after the user comes back, and the
     * presenter reads it through getIsTelePhone.
     */
    private boolean mIsTelephone;
    private String mTranslatorId;
    private String mSrcLanId;
    public String mTarLanId;
    private String mCallLocal;
    private String mCallSource;
    /**
     * Mode currently on screen; null while only the call-wait fragment is up. It picks the send
     * path for text, voice and pictures and tells changeToIM whether queued first content must be
     * sent.
     */
    private OrderType mCurrentShowType;
    private ImPresenter mImPresenter;
    /**
     * Snapshot of mIMMessages taken in initCallData when a machine chat becomes a translator call;
     * sendFirstContent and fristContentCommit skip any message found here. Lookups use
     * List.contains, so they rely on IMMessage.equals.
     */
    private ArrayList<IMMessage> mMachineIMMessages = new ArrayList<>();
    /**
     * Set when the top call button is tapped during first content; changeToIM then posts
     * mFristChangeVoiceCallRunnable 2 s after a Text or Picture session starts.
     */
    private boolean mFristContentClickVoiceCall;
    private PopupWindow mCallTranslatorPopupWindow;
    private CallWaitFragment mCallWaitFragment;
    /**
     * Set once a hang-up is under way, either from the passive dialog or from a confirmed hang-up,
     * so showPassiveHangupDialog shows its dialog at most once.
     */
    private boolean isshowPassiveHangupDialog;
    /**
     * Headset state received through erjiStateStatusChange; a value of 1 forces earpiece playback
     * in changeCurrentPalyMode and is also passed on to the voice-call dialog.
     */
    private int mErjiState;
    /**
     * Set by the presenter through setSendExceptionHangupMessage; when true, onDestroy calls
     * TeUtil.sendExceptionHangup.
     */
    private boolean mIsSendExceptionHangupMessage;
    /**
     * Wall-clock time taken at the start of initData; fristContentCancle measures against it to
     * choose between the under-5-second cancel dialog and the later one.
     */
    private long mStartCountDown;
    /**
     * Cancel prompts from the waiting stage; changeToIM dismisses any of them still showing once a
     * translator session begins.
     */
    private CommonDialog mCommonCancleFirstContentDialog;
    private CommonDialog mCancle5sCommonDialog;
    private CommonDialog mMax5SCommonDialog;
    /**
     * Makes the first-content image tip and automatic plus-panel opening in cancleSelectPicture
     * happen only once.
     */
    private boolean mShowFristContentImageSystemMessage;

    /**
     * Steps run in a fixed order: the screen is kept on for the call, views are bound, initData
     * fills mIMMessages and the order fields, initView then builds the adapter over them, and only
     * after that is the translator called. Machine orders never place a call from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_im);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
        if (OrderType.Machine != mOrderType) {
            callTraslator();
        }
    }

    /**
     * Everything comes from the bundle stored under BUNDLE, so the launching screen must supply
     * it. The EventBus registration made here is undone in onDestroy, and the presenter is created
     * before the bundle is read.
     */
    @Override
    public void initData() {
        mStartCountDown = System.currentTimeMillis();
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calling", "");
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mTeApplication = (TeApplication) getApplicationContext();
        mFragmentManager = getSupportFragmentManager();
        mGson = new Gson();
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        mImPresenter = new ImPresenter(getApplicationContext(), this);
        mImPresenter.initData();
        //获取数据
        Bundle bundleExtra = getIntent().getBundleExtra(BUNDLE);
        // Language ids, translator id, call source and flags are copied into fields; the presenter
        // reads them back through the getters further down.
        mSrcLanId = bundleExtra.getString("src_lan_id");
        mTarLanId = bundleExtra.getString("tar_lan_id");
        mTranslatorId = bundleExtra.getString("translator_id");
        mCallLocal = bundleExtra.getString("call_local");
        mCallSource = bundleExtra.getString("call_source");
        mOrderType = (OrderType) bundleExtra.getSerializable("order_type");
        mCallType = (CallType) bundleExtra.getSerializable("call_type");
        isMainCall = bundleExtra.getBoolean("main_call");
        //初始化IM环云通信
        if (mOrderType != OrderType.Machine) {
            // Machine orders start without the IM link; initCallData starts it later if the user
            // switches to a translator.
            mImPresenter.initIOLIM();
        }
        //获取背景图片
        if (mCallType == CallType.TranslatorCall) {
            //如果是呼叫指定译员直接加载上次呼叫等待页的背景
            mCallWaitBg = PreferenceHelper.readInt(getApplicationContext(), "sp_app_config", "last_callwait_bg_id", 0);
        } else {
            // Background choice: translator calls reuse the id saved as last_callwait_bg_id;
            // otherwise Voice orders keep 0 and every other order derives it from the target
            // language. With no target language the last saved one is used, defaulting to "1" when
            // the app language contains "zh" and "2" otherwise, e.g. app language "zh-CN" with
            // nothing saved gives "1".
            if (OrderType.Voice != mOrderType) {
                //没有目标语言时使用上次呼叫的目标语言
                String tarLanId = mTarLanId;
                if (TextUtils.isEmpty(tarLanId)) {
                    if (mTeApplication.getAppLanguage().contains("zh")) {
                        tarLanId = PreferenceHelper.readString(getApplicationContext(), "sp_app_config", "last_call_tar_lan", "1");
                    } else {
                        tarLanId = PreferenceHelper.readString(getApplicationContext(), "sp_app_config", "last_call_tar_lan", "2");
                    }
                }
                mCallWaitBg = TeUtil.getIMBackgroup(getApplicationContext(), tarLanId);
            }
        }
        //判断译员信息
        TranslatorInfoBean translatorInfoBean = (TranslatorInfoBean) bundleExtra.getSerializable("translator_info");
        // A translator passed in with a non-empty user id becomes the presenter's send-to account
        // before any call is made.
        if (translatorInfoBean != null && !TextUtils.isEmpty(translatorInfoBean.getUserid())) {
            mImPresenter.mSendToAccount = translatorInfoBean.getUserid();
            mImPresenter.mTranslatorInfoBean = translatorInfoBean;

        }
        //如果是网页直接带首次内容过来，处理首次内容
        String firstContentDatas = bundleExtra.getString("first_content");
        // First content is a JSON array; an entry whose messageType is "0", "1" or "2" becomes a
        // local message of type 10 (text), 11 (image) or 12 (voice) with sendState 1 and direction
        // 1, and any other type is dropped. Every chat id is built from translatorInfoBean's user
        // id, so a translator info must come with first content.
        if (!TextUtils.isEmpty(firstContentDatas)) {
            Gson gson = new Gson();
            //把首次内容中的内容转化为集合
            ArrayList<FristContentDataBean> fristContentDatas = gson.fromJson(firstContentDatas, new TypeToken<ArrayList<FristContentDataBean>>() {
            }.getType());
            for (FristContentDataBean fristContentData : fristContentDatas) {
                String fristContentDataType = fristContentData.getMessageType();
                IMMessage imMessage = null;
                if ("0".equals(fristContentDataType)) {
                    //文字类型的内容
                    imMessage = new IMMessage();
                    imMessage.setMessageID(fristContentData.getMessageId());
                    imMessage.setMessageType(10);
                    imMessage.setTextContent(fristContentData.getMessageContent());
                    imMessage.setReadText(fristContentData.getMessageContent());
                    imMessage.setSendState(1);
                    imMessage.setMsgDirict(1);
                    imMessage.setCreatTime(System.currentTimeMillis());
                    // Chat id is the MD5 of the user id followed by the translator id.
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + translatorInfoBean.getUserid()));
                } else if ("1".equals(fristContentDataType)) {
                    //图片类型的内容
                    imMessage = new IMMessage();
                    imMessage.setMessageID(fristContentData.getMessageId());
                    imMessage.setMessageType(11);
                    imMessage.setImageSercviceUrl(fristContentData.getMessageContent());
                    if (TextUtils.isEmpty(fristContentData.getMessageLocalContent())) {
                        // Without a local path the image is placed under AppConfig.PHOTO_PATH
                        // using the name FileUtil.getFileName takes from the server URL; downFile
                        // then fetches the server copy to that path.
                        imMessage.setImageLocalUrl(AppConfig.PHOTO_PATH + FileUtil.getFileName(fristContentData.getMessageContent()));
                    } else {
                        imMessage.setImageLocalUrl(fristContentData.getMessageLocalContent());
                    }
                    imMessage.setSendState(1);
                    imMessage.setCreatTime(System.currentTimeMillis());
                    imMessage.setMsgDirict(1);
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + translatorInfoBean.getUserid()));
                    TeUtil.downFile(imMessage.getImageSercviceUrl(), imMessage.getImageLocalUrl());
                } else if ("2".equals(fristContentDataType)) {
                    //语音类型的内容
                    imMessage = new IMMessage();
                    imMessage.setMessageID(fristContentData.getMessageId());
                    imMessage.setMessageType(12);
                    imMessage.setVoiceSercviceUrl(fristContentData.getMessageContent());
                    if (TextUtils.isEmpty(fristContentData.getMessageLocalContent())) {
                        imMessage.setVoiceLocalUrl(AppConfig.VOICE_PATH + FileUtil.getFileName(fristContentData.getMessageContent()));
                    } else {
                        imMessage.setVoiceLocalUrl(fristContentData.getMessageLocalContent());
                    }
                    // The voice length is copied from the entry so fristContentCommit can write it
                    // back unchanged.
                    imMessage.setVoiceMessageTime(fristContentData.getVoiceMessageTime());
                    imMessage.setSendState(1);

                    imMessage.setMsgDirict(1);
                    imMessage.setCreatTime(System.currentTimeMillis());
                    imMessage.setChatId(Utils.getMD5String(mTeApplication.getUserBean().getUserId() + translatorInfoBean.getUserid()));
                    TeUtil.downFile(imMessage.getVoiceSercviceUrl(), imMessage.getVoiceLocalUrl());
                }
                // Entries of an unknown type leave imMessage null and are skipped.
                if (imMessage != null) {
                    mIMMessages.add(imMessage);
                }
            }
        }
    }

    @Override
    public void initView() {
        // Root layout changes are how keyboard opening and closing are detected (see
        // onLayoutChange); the listener is removed again in onDestroy.
        mImRl.addOnLayoutChangeListener(this);
        // A single emoji page is configured; a tapped emoji is inserted into the text field
        // through EmojiUtil.
        EmojiconPage emojiconPage = new EmojiconPage(1, null, false, 0);
        mImEvBottomEmoji.setPages(Arrays.asList(emojiconPage));
        mImEvBottomEmoji.setOnEmojiconViewClickedListener(new EmojiconsView.OnEmojiconViewClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                EmojiUtil.input(mImEtBottomSengText, emojicon);
            }
        });
        //注册监听
        registerViewListener();
        //要在监听注册之后
        initRecycleView();
        //根据呼叫类型显示对应的呼叫页面
        changeCallWaitUi();
    }

    private void changeCallWaitUi() {
        //根据呼叫类型显示对应的呼叫页面
        if (mCallType != CallType.TranslatorCall) {
            //语音直接在呼叫等待页显示等待页
            //文字图片（首次进入文字直接显示首次内容页面）
            //图片直接弹出选照片
            //机器直接显示首次内容
            switch (mOrderType) {
                // Text orders open the first-content composer while the call is pending. The
                // keyboard is opened 500 ms later only when first_enter_text_order is already
                // false, which changeToIM writes after the first Text or Picture session.
                case Text:
                    changeToIM(OrderType.FirstContent);
                    if (!PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "first_enter_text_order", true)) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SystemUtil.openKey(getApplicationContext(), mImEtBottomSengText);
                                mImEtBottomSengText.requestFocus();
                            }
                        }, 500);
                    }
                    break;
                // Picture orders go straight to the camera on top of the composer; cancelling it
                // comes back through cancleSelectPicture.
                case Picture:
                    changeToIM(OrderType.FirstContent);
                    selectPictureFromCamera();
                    break;
                // Voice orders keep the chat hidden behind the call-wait fragment.
                case Voice:
                    changeToCallWaitFragment();
                    break;
                // Machine chat needs no translator, so it shows the machine input and opens the
                // keyboard after 500 ms.
                case Machine:
                    changeToIM(OrderType.Machine);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemUtil.openKey(getApplicationContext(), mImEtBottomSengText);
                            mImEtBottomSengText.requestFocus();
                        }
                    }, 500);

                    break;
            }
        } else {
            //这是如果是呼叫指定译员，是直接显示调首次内容的页面
            mCurrentShowType = OrderType.FirstContent;
            mImTvTopNickName.setVisibility(View.VISIBLE);
            mImTvTopNickName.setText(R.string.im_frist_content_top_tips);
        }
    }


    /**
     * mIsClickHome is inherited. If the user left through home during a live session, the
     * call-wait fragment, when present, has its countdown stopped and is removed, and its
     * container hidden; the flag is cleared on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mIsClickHome && mIsTelephone) {
            if (mCallWaitFragment != null) {
                mCallWaitFragment.stopCountTime();
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.remove(mCallWaitFragment);
                ft.commit();
            }
            mImFl.setVisibility(View.GONE);

        }
        mIsClickHome = false;
    }

    /**
     * 注册控件监听
     */

    private void registerViewListener() {

        //设置点击屏幕，软键盘弹窗隐藏
        mImCrvImContent.setOnTouchListener(new View.OnTouchListener() {
            // Touching the list closes the keyboard and the bottom panel; returning false leaves
            // the touch to the list so it still scrolls.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //关闭软键盘
                        if (mKeyboardIsOpen) {
                            SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        }
                        //收起下拉弹窗界面

                        if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                            mImRlBottomSelectMore.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Hold-to-record callbacks. mStartRecordSuccess becomes true only when the recorder
        // reports success, and mIsRecordMaxTime marks a take already sent by the time limit;
        // completeVoice sends only a take that started, was not cancelled and did not hit the
        // limit.
        mImRecordvBottomSendVoice.setTouchViewListener(new RecordView.TouchViewListener() {
            // Last cancel state reported while dragging; read when the finger is lifted.
            private boolean mIsCancle;
            private String mFilePath;

            // Called when recording is not allowed in the current mode; only a toast is shown.
            @Override
            public void unableRecord() {
                TLog.d("unableRecord");
                ToastUtil.showMessage(R.string.im_model_unabe_send_voice_tips);
            }

            // Stops any playing message first and resets both flags so a previous take cannot
            // affect this one.
            @Override
            public void startRecord() throws IOException {

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_im_sendvoice", "图文消息时，点击语音麦克风");
                TLog.d("startRecord");
                mImAdapter.stopCurrentPaly();
                mStartRecordSuccess = false;
                mIsRecordMaxTime = false;
                // Each take gets a fresh file: the MD5 of the current millis plus a fixed suffix,
                // with .mp3, under AppConfig.VOICE_PATH.
                mFilePath = AppConfig.VOICE_PATH + Utils.getMD5String(System.currentTimeMillis() + "android_iol_te") + ".mp3";
                NewMediaRecorderUtil.getInstance().startRecorder(mFilePath, new NewMediaRecorderUtil.MediaRecorderStateListener() {

                    @Override
                    public void onDbValue(int db) {
                        TLog.d("onDbValue");
                        // Levels above 6 are clamped to the last image, e.g. a level of 9 shows
                        // index 6.
                        if (db > 6) {
                            db = 6;
                        }
                        mImIvRecordingDb.setImageResource(mImRecordingDBStatus[db]);
                    }

                    @Override
                    public void maxTimeRunOut(String filePath) {
                        TLog.d("maxTimeRunOut");
                        NewMediaRecorderUtil.getInstance().stopRecorder();
                        mImRlRecordingTips.setVisibility(View.GONE);
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.senVoiceMessage(filePath, 60L, false);
                        } else {
                            mImPresenter.senVoiceMessage(filePath, 60L, true);
                        }
                        // Keeps completeVoice from sending the same file again when the finger is
                        // lifted afterwards.
                        mIsRecordMaxTime = true;
                        mStartRecordSuccess = false;

                    }


                    @Override
                    public void onSuccess(String filePath) {
                        TLog.d("onSuccess");
                        mStartRecordSuccess = true;
                        mImRlRecordingTips.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail() {
                        TLog.d("onFail");
                    }
                });
            }

            @Override
            public void completeVoice(long recodTime) {
                TLog.d("completeVoice");
                mImRlRecordingTips.setVisibility(View.GONE);
                NewMediaRecorderUtil.getInstance().stopRecorder();
                if (!mIsCancle && mStartRecordSuccess) {
                    if (!mIsRecordMaxTime) {
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.senVoiceMessage(mFilePath, recodTime / 1000L, false);
                        } else {
                            mImPresenter.senVoiceMessage(mFilePath, recodTime / 1000L, true);
                        }
                    }
                }
                // Reset after every release so picture taps work again, since onClickPicture
                // ignores taps while this is true.
                mStartRecordSuccess = false;
            }

            @Override
            public void cancleRecord(boolean isCancle) {
                mIsCancle = isCancle;
                TLog.d("cancleRecord");
                if (isCancle) {
                    mImTvRecordingCancleTips.setBackgroundResource(R.drawable.common_shape_corn_bg_red_10);
                    mImTvRecordingCancleTips.setText(R.string.im_recording_cancel_send);
                } else {
                    mImTvRecordingCancleTips.setText(R.string.im_recording_move_up_to_cancel);
                    mImTvRecordingCancleTips.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void recordTimeShort() {
                TLog.d("recordTimeShort");
                ToastUtil.showMessage(R.string.im_recording_time_short);
                mImRlRecordingTips.setVisibility(View.GONE);
                NewMediaRecorderUtil.getInstance().stopRecorder();
                mStartRecordSuccess = false;

            }
        });


        //设置编辑框输入监听，改变发送按钮得可见性
        mImEtBottomSengText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    mImBtBottomSend.setVisibility(View.VISIBLE);
                    mImIvBottomSelectMul.setVisibility(View.GONE);
                } else {
                    mImBtBottomSend.setVisibility(View.GONE);
                    if (mOrderType != OrderType.Machine) {
                        mImIvBottomSelectMul.setVisibility(View.VISIBLE);
                    }
                }
                // Typing notifications go out only in a live session, not in first content or
                // before a mode is set. The first change sends sendInputStatus and posts a pause 5
                // s later; changes inside that window send nothing, e.g. keystrokes at 0 s, 2 s
                // and 4 s give one input status at 0 s and one pause at 5 s.
                if (mCurrentShowType != null && mCurrentShowType != OrderType.FirstContent) {
                    if (!mIsTextInputing) {
                        mIsTextInputing = true;
                        mImPresenter.sendInputStatus();
                        //5秒后发送暂停输入状态
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIsTextInputing = false;
                                mImPresenter.sendPauseInputStatus();
                            }
                        }, 5000);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mImEtBottomSengText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Focusing the text field hides the bottom emoji or plus panel.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //关闭下拉弹窗界面
                    if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                        mImRlBottomSelectMore.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Runs after registerViewListener; items are spaced by a 13 dp divider, and item gestures are
     * routed to the presenter or to other screens.
     */
    private void initRecycleView() {


        mImAdapter = new ImAdapter(this, mIMMessages);
        mImCrvImContent.setAdapter(mImAdapter);
        mImCrvImContent.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getApplicationContext(), 13)));
        mImCrvImContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Each scroll state change tells the adapter the first visible position.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                mImAdapter.setFirstVisiablePosition(firstVisiblePosition);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter is told the order type now; changeToIM and changToVoice update it whenever
        // the mode changes.
        mImAdapter.setOrderType(mOrderType);
        mImAdapter.setImClickItemListener(new ImAdapter.ImClickItemListener() {
            // Message the latest click refers to, shared by the picture and double-click handlers.
            private IMMessage mIMMessage;

            // Ignored while a voice take is recording. The viewer list holds every image-bearing
            // message in chat order, and index is the clicked one's place among them only.
            @Override
            public void onClickPicture(int position) {
                if (mStartRecordSuccess) {
                    return;
                }
                mIMMessage = mIMMessages.get(position);

                ArrayList<PicturePathBean> picturePaths = new ArrayList<PicturePathBean>();
                int index = 0;
                int i = 0;
                for (IMMessage imMessage : mIMMessages) {
                    // Types 2 and 11 contribute their local and server image paths, types 6 and 7
                    // their source content paths; e.g. [text, image A, text, image B] with B
                    // clicked gives [A, B] and index 1.
                    if (imMessage.getMessageType() == 2 || imMessage.getMessageType() == 11) {
                        if (mIMMessage == imMessage) {
                            index = i;
                        }
                        i++;
                        picturePaths.add(new PicturePathBean(imMessage.getImageLocalUrl(), imMessage.getImageSercviceUrl()));

                    }
                    if (imMessage.getMessageType() == 6 || imMessage.getMessageType() == 7) {
                        if (mIMMessage == imMessage) {
                            index = i;
                        }
                        i++;
                        picturePaths.add(new PicturePathBean(imMessage.getSrcMeesageLocalContent(), imMessage.getSrcMeesageContent()));
                    }
                }

                // A message whose image send percent is below 100 gets a loading toast instead of
                // the viewer.
                if (mIMMessage.getImageSendPercent() < 100) {
                    ToastUtil.showMessage(getString(R.string.picture_loading));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("im_picture_data", picturePaths);
                    bundle.putInt("current_picture_index", index);
                    goActivity(PictureWatchActivity.class, bundle, false);

                }
            }

            // Double-click opens the full-text dialog only for message types 1, 4, 6, 8 and 10;
            // other types do nothing.
            @Override
            public void onDoubleClick(int position) {
                mIMMessage = mIMMessages.get(position);
                switch (mIMMessage.getMessageType()) {
                    case 1:
                    case 4:
                    case 6:
                    case 8:
                    case 10:
                        showWatchText(position);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onSendErrorResend(int position) {
                showResendDialog(position);
            }

            // Collect, share and collect-translator actions pass the message at that position
            // straight to the presenter.
            @Override
            public void onCollectMessage(int position) {
                mImPresenter.collectMessage(mIMMessages.get(position));
            }

            @Override
            public void onShareMessage(int position) {
                mImPresenter.shareMessage(mIMMessages.get(position));
            }

            @Override
            public void onCollectTranslator(int position) {
                mImPresenter.colleteTransaltor(position, mIMMessages.get(position));
            }

            // Type 15 messages carry a PackageBean as JSON in their text content. The Chinese or
            // English package id is chosen by whether the app language contains "zh", and the
            // goods page opens with pageFrom=inCall and the current translator account; other
            // types do nothing.
            @Override
            public void onClickMessage(int position) {
                IMMessage imMessage = mIMMessages.get(position);
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                switch (imMessage.getMessageType()) {
                    case 15:
                        PackageBean packageBean = gson.fromJson(imMessage.getTextContent(), PackageBean.class);
                        HashMap<String, String> params = new HashMap<>();
                        String urlMedia;
                        params.put("pageFrom", "inCall");
                        if (mTeApplication.getAppLanguage().contains("zh")) {
                            params.put("id", packageBean.getZhId());
                            params.put("translatorId", mImPresenter.mSendToAccount);
                            urlMedia = TeUtil.formatUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/" + "goodsInfo", params, true);
                        } else {
                            params.put("id", packageBean.getEnId());
                            params.put("translatorId", mImPresenter.mSendToAccount);
                            urlMedia = TeUtil.formatUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/" + "goodsInfo", params, true);
                        }
                        bundle.putString("web_url", urlMedia);
                        bundle.putBoolean("telephone_goto_buy_package", true);
                        goActivity(PackageWebViewActivity.class, bundle, false);
                        break;
                }
            }


            // Type 14 messages hold a JSON list of ArticalBean; innerPosition picks the tapped
            // card, which opens through goArticalWebView.
            @Override
            public void onMultViewClick(int position, int innerPosition) {
                IMMessage imMessage = mIMMessages.get(position);
                Gson gson = new Gson();
                switch (imMessage.getMessageType()) {
                    case 14:
                        List<ArticalBean> articalBeans = gson.fromJson(imMessage.getTextContent(), new TypeToken<List<ArticalBean>>() {
                        }.getType());
                        ArticalBean articalBean = articalBeans.get(innerPosition);
                        goArticalWebView(articalBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Does nothing for an article without a URL. The page URL gets pageFrom=inCall and a callType
     * of text, img or voice from the order type; a null order type counts as voice, while
     * FirstContent and Machine add no callType. The share fields use URLs formatted without
     * parameters.
     */
    @Override
    public void goArticalWebView(ArticalBean articalBean) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(articalBean.getArticleURL())) {
            HashMap<String, String> params = new HashMap<>();
            String urlMedia;
            params.put("pageFrom", "inCall");
            if (mOrderType != null) {
                switch (mOrderType) {
                    case Text:
                        params.put("callType", "text");
                        break;
                    case Picture:
                        params.put("callType", "img");
                        break;
                    case Voice:
                        params.put("callType", "voice");
                        break;
                }
            } else {
                params.put("callType", "voice");
            }
            urlMedia = TeUtil.formatUrl(getApplicationContext(), articalBean.getArticleURL(), params, true);
            bundle.putString("web_url", urlMedia);
            bundle.putString("article_title", articalBean.getTitle());
            bundle.putString("article_url", TeUtil.formatUrl(getApplicationContext(), articalBean.getArticleURL(), null, false));
            bundle.putString("article_text", articalBean.getDescription());
            bundle.putString("article_image", TeUtil.formatUrl(getApplicationContext(), articalBean.getImage(), null, false));
            bundle.putBoolean("artical_web_change_speaker", true);
            goActivity(ArticleWebViewActivity.class, bundle, false, GOTO_ARTICAL);
        }
    }

    /**
     * Confirming resets the item to sendState 0 and redraws it, then resends by type: 10 through
     * the machine or the translator text path, 11 as a picture, 12 as voice. In first-content mode
     * picture and voice items are set back to sendState 1 before the send call; other types are
     * only reset.
     */
    private void showResendDialog(int positon) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("", getString(R.string.im_resend_message), getString(R.string.common_no), getString(R.string.common_yes));
        dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {


            }

            @Override
            public void clickRight(Dialog dialog) {
                IMMessage imMessage = mIMMessages.get(positon);
                imMessage.setSendState(0);
                mImAdapter.notifyItemChanged(positon);
                switch (imMessage.getMessageType()) {
                    case 10:
                        if (OrderType.Machine == mOrderType) {
                            mImPresenter.sendMachineTextMessage(positon, mIMMessages.get(positon).getTextContent(), true);
                        } else {
                            mImPresenter.sendTextMessage(positon, mIMMessages.get(positon));
                        }
                        break;
                    case 11:
                        if (OrderType.FirstContent == mCurrentShowType) {
                            imMessage.setSendState(1);
                            mImPresenter.sendPictureMessage(positon, mIMMessages.get(positon));
                        } else {
                            mImPresenter.sendPictureMessage(positon, mIMMessages.get(positon));
                        }
                        break;
                    case 12:
                        if (OrderType.FirstContent == mCurrentShowType) {
                            imMessage.setSendState(1);
                            mImPresenter.senVoiceMessage(positon, mIMMessages.get(positon));
                        } else {
                            mImPresenter.senVoiceMessage(positon, mIMMessages.get(positon));
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens the full text with the message's current play state; read-aloud is offered (flag 1)
     * only in Voice orders. Playing goes through the adapter for the same position, and stopping
     * sets play state 0 and redraws the item.
     */
    private void showWatchText(int position) {
        IMMessage imMessage = mIMMessages.get(position);
        WatchTextContentDialog watchTextContentDialog = new WatchTextContentDialog(this);
        watchTextContentDialog.setMessageContent(imMessage.getTextContent(), imMessage.getPlayVoiceState());
        if (mOrderType != OrderType.Voice) {
            watchTextContentDialog.setIsPlayingAble(0);
        } else {
            watchTextContentDialog.setIsPlayingAble(1);
        }
        watchTextContentDialog.setOnClickPlayingListener(new WatchTextContentDialog.OnClickPlayingListener() {
            @Override
            public void onClickPlay() {
                mImAdapter.lingyunRead(position);
            }

            @Override
            public void onStopPlay() {
                imMessage.setPlayVoiceState(0);
                mImAdapter.notifyItemChanged(position);
            }
        });
        watchTextContentDialog.show();
    }

    /**
     * Uses the current field values each time, so a retry from showCallTranslatorError repeats the
     * same request; the last argument is always false here.
     */
    private void callTraslator() {
        //拨打译员电话
        mImPresenter.callTranslator(mCallType, mOrderType, mSrcLanId, mTarLanId, mTranslatorId, false);
    }

    @Override
    public OrderType getCurrentShowType() {
        return mCurrentShowType;
    }


    /**
     * Only the share URL is formatted; an error shows the install-app toast, while completion and
     * cancel show their own toasts.
     */
    @Override
    public void shareImMessage(ShareBean shareBean) {
        String shareUrl = TeUtil.formatUrl(getApplicationContext(), shareBean.getShareUrl(), null, false);
        ShareSDKUtils.showShare(getApplicationContext(), shareBean.getShareTitle(), shareUrl, shareBean.getShareText(), shareBean.getShareImage(),
                true, null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                    }
                }, "im_chat", 0);
    }

    @Override
    public void showAndHideCollectTranslator(boolean isShow) {
        if (isShow) {
            mImIvTopCollectTranslator.setVisibility(View.VISIBLE);
        } else {
            mImIvTopCollectTranslator.setVisibility(View.GONE);

        }
    }

    @Override
    public void setSendExceptionHangupMessage(boolean sendExceptionHangupMessage) {
        mIsSendExceptionHangupMessage = sendExceptionHangupMessage;
    }

    /**
     * Posts the text on the default EventBus as a String prefixed with im_message_content:, for
     * screens subscribed to String events.
     */
    @Override
    public void showImMessageNotifycation(String content) {


        EventBus.getDefault().post("im_message_content:" + content);
    }

    /**
     * Each popup option asks the presenter for package info with its own order type; the popup
     * hangs under the top call icon, shifted 45 dp left.
     */
    @Override
    public void showImCallPopuwindow() {
        mCallTranslatorPopupWindow = ImPopupwindow.imCalltTranslatorPopupwindow(this, new ImPopupwindow.ImCallTranslatorListener() {
            @Override
            public void onClickTextCall(View view) {
                mImPresenter.getUserPackageInfo(OrderType.Text);

            }

            @Override
            public void onClickPictureCall(View view) {
                mImPresenter.getUserPackageInfo(OrderType.Picture);


            }

            @Override
            public void onClickVoiceCall(View view) {
                mImPresenter.getUserPackageInfo(OrderType.Voice);

            }
        });
        mCallTranslatorPopupWindow.showAsDropDown(mImIvTopVoiceCall, -SystemUtil.dip2qx(getApplicationContext(), 45), 0);
    }

    /**
     * Turns machine chat into a translator call. Existing messages are copied into
     * mMachineIMMessages before anything else so they are never sent as first content; then the IM
     * link starts, the new order type is set and first content is shown.
     */
    @Override
    public void initCallData(OrderType orderType) {
        mImAdapter.setUserImage();
        mImAdapter.stopCurrentPaly();
        mMachineIMMessages.clear();
        mMachineIMMessages.addAll(mIMMessages);
        mImPresenter.initIOLIM();
        mOrderType = orderType;
        changeToIM(OrderType.FirstContent);
        // Text opens the keyboard after 500 ms, Picture opens the camera, Voice forces text input
        // and hides the voice toggle; the translator is called in every case.
        switch (mOrderType) {
            case Text:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtil.openKey(getApplicationContext(), mImEtBottomSengText);
                        mImEtBottomSengText.requestFocus();
                    }
                }, 500);
                break;
            case Picture:
                selectPictureFromCamera();
                break;
            case Voice:
                //恢复为文字输入
                mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                mImRecordvBottomSendVoice.setVisibility(View.GONE);
                mImEtBottomSengText.setVisibility(View.VISIBLE);
                mInputType = 0;
                //这里隐藏掉转语音按钮
                mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
                break;
        }
        callTraslator();
    }

    /**
     * Voice orders get their own tip text; the right button opens the package mall flagged
     * telephone_goto_buy_package.
     */
    @Override
    public void showNoPackageDialog(OrderType orderType) {
        String tips = orderType != OrderType.Voice ? getResources().getString(R.string.call_no_package_tips) : getResources().getString(R.string.call_no_package_tips_voice);
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(getString(R.string.im_package_insufficient), tips, getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_go_shopping));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                String formatUrl = TeUtil.formatUrl(getApplicationContext(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", formatUrl);
                bundle.putBoolean("telephone_goto_buy_package", true);
                goActivity(PackageWebViewActivity.class, bundle, false);

            }
        });
        commonDialog.show();
    }

    @Override
    public void goLogin() {
        goActivity(LoginActivity.class, false);
    }

    @Override
    public ArrayList<IMMessage> getIMMessages() {
        return mIMMessages;
    }

    /**
     * Replaces whatever is in im_fl and keeps the fragment so changeToIM and onStart can stop and
     * remove it.
     */
    @Override
    public void changeToCallWaitFragment() {
        //显示呼叫等待界面
        mCallWaitFragment = new CallWaitFragment();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.im_fl, mCallWaitFragment);
        ft.commit();
    }

    /**
     * An order already of type FirstContent goes straight to the chat; any other plays the
     * connecting sound through the loudspeaker and starts the fragment's countdown when a fragment
     * exists.
     */
    @Override
    public void sartCountDown() {
        if (OrderType.FirstContent == mOrderType) {
            changeToIM(mOrderType);
        } else {
            MediaUtils.getInstance().playerResounreID(getApplicationContext(), R.raw.avchat_connecting, false);
            mAudioManager.setSpeakerphoneOn(true);
            if (mCallWaitFragment != null) {
                mCallWaitFragment.startCountTime(mOrderType);
            }
        }
    }

    /**
     * Central mode switch; each case sets the whole top and bottom bar for its mode. The call-wait
     * fragment is removed only on the first switch, when no mode is set yet, and not while the app
     * is in the background.
     */
    @Override
    public void changeToIM(OrderType orderType) {
        //1.切换时候停止语音播放
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }
        //2.判断切换的时候是否是从呼叫等待页面的切换，如果是，隐藏掉呼叫等待界面
        if (!mIsClickHome && mCurrentShowType == null) {
            if (mCallWaitFragment != null) {
                mCallWaitFragment.stopCountTime();
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.remove(mCallWaitFragment);
                ft.commit();
            }
            mImFl.setVisibility(View.GONE);
        }
        // Captured before the switch overwrites mCurrentShowType, for the translator-call check at
        // the end.
        OrderType previousShowType = mCurrentShowType;
        //3.切换上边栏
        switch (orderType) {
            // First content: dark top bar with a cancel action, white call icon, title by order
            // type, in-call controls hidden, plus and voice toggle shown. Only Text orders add the
            // first-content system tip.
            case FirstContent:
                mCurrentShowType = orderType;
                mImAdapter.setOrderType(orderType);
                mImRlTop.setBackgroundColor(Color.parseColor("#0D0B0B"));
                mImTvTopProirContentCancle.setVisibility(View.VISIBLE);
                mImIvTopStopTelephone.setVisibility(View.GONE);
                mImIvTopVoiceCall.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setImageResource(R.drawable.im_top_call_phone_white);
                mImTvTopNickName.setVisibility(View.VISIBLE);
                switch (mOrderType) {
                    case Text:
                        mImTvTopNickName.setText(R.string.im_frist_content_top_tips);
                        break;
                    case Picture:
                        mImTvTopNickName.setText(R.string.im_frist_content_top_tips_image);
                        break;
                    case Voice:
                        break;
                    case Machine:
                        break;
                }
                mImTvTopNickName.setTextColor(Color.WHITE);
                mImLlTopTelephoneTime.setVisibility(View.GONE);
                mImChmeTopTelephoneTime.setVisibility(View.GONE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.GONE);
                mImRlCallTelephone.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.INVISIBLE);
                mImIvBottomVoiceOrTextChange.setVisibility(View.VISIBLE);
                mImIvBottomSelectMul.setVisibility(View.VISIBLE);
                mImEtBottomSengText.setHint(R.string.im_et_input_hint);
                if (OrderType.Text == mOrderType) {
                    mImPresenter.addSystemMessage(getString(R.string.im_frist_content_system_message_tips));
                }
                break;
            // Text and Picture sessions. The very first time, the keyboard is closed, the call
            // guide shown and first_enter_text_order saved as false.
            case Text:
            case Picture:
                if (PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "first_enter_text_order", true)) {
                    //隐藏掉键盘
                    SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                    mImIvCallTelephoneGuide.setVisibility(View.VISIBLE);
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config", "first_enter_text_order", false);
                }
                // Coming from first content sends the queued messages; any cancel dialog still
                // open is dismissed because the call is now connected.
                if (OrderType.FirstContent == mCurrentShowType) {
                    sendFirstContent();
                }
                if (mCommonCancleFirstContentDialog != null && mCommonCancleFirstContentDialog.isShowing()) {
                    mCommonCancleFirstContentDialog.dismiss();
                }
                if (mCancle5sCommonDialog != null && mCancle5sCommonDialog.isShowing()) {
                    mCancle5sCommonDialog.dismiss();
                }
                if (mMax5SCommonDialog != null && mMax5SCommonDialog.isShowing()) {
                    mMax5SCommonDialog.dismiss();
                }
                // Both chronometers share one base, so the top bar and the call bar show the same
                // duration, and mImBuildTime keeps it for the hang-up dialog.
                mCurrentShowType = orderType;
                mImAdapter.setOrderType(orderType);
                mIsTelephone = true;
                mImBuildTime = SystemClock.elapsedRealtime();
                mImChmeTopTelephoneTime.setBase(mImBuildTime);
                mImChCallTelephone.setBase(mImBuildTime);
                mImChCallTelephone.start();
                mImChmeTopTelephoneTime.start();
                mImIvTopStopTelephone.setImageResource(R.drawable.im_stop_telephone);
                mImRlTop.setBackgroundColor(Color.parseColor("#F7F7F7"));
                mImTvTopNickName.setVisibility(View.VISIBLE);
                mImTvTopNickName.setTextColor(Color.parseColor("#333333"));
                mImLlTopTelephoneTime.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setImageResource(R.drawable.im_top_call_phone);
                mImChmeTopTelephoneTime.setVisibility(View.VISIBLE);
                mImTvTopProirContentCancle.setVisibility(View.GONE);
                mImIvTopStopTelephone.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setVisibility(View.VISIBLE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.GONE);
                mImRlCallTelephone.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.VISIBLE);
                mImAdapter.stopCurrentPaly();
                // A call button tapped during first content turns into a voice switch 2 s after
                // the session starts.
                if (mFristContentClickVoiceCall) {
                    mHandler.postDelayed(mFristChangeVoiceCallRunnable, 2000);
                }
                break;
            // Voice sessions: like Text and Picture but without the guide, with the loudspeaker
            // turned off, the signal icon and call bar shown, and the call bar clicked in code so
            // the voice-call dialog opens at once.
            case Voice:
                if (OrderType.FirstContent == mCurrentShowType) {
                    sendFirstContent();

                }
                if (mCommonCancleFirstContentDialog != null && mCommonCancleFirstContentDialog.isShowing()) {
                    mCommonCancleFirstContentDialog.dismiss();
                }
                if (mCancle5sCommonDialog != null && mCancle5sCommonDialog.isShowing()) {
                    mCancle5sCommonDialog.dismiss();
                }
                if (mMax5SCommonDialog != null && mMax5SCommonDialog.isShowing()) {
                    mMax5SCommonDialog.dismiss();
                }
                mCurrentShowType = orderType;
                mImAdapter.setOrderType(orderType);
                mIsTelephone = true;
                mAudioManager.setSpeakerphoneOn(false);
                mImBuildTime = SystemClock.elapsedRealtime();
                mImChmeTopTelephoneTime.setBase(mImBuildTime);
                mImChCallTelephone.setBase(mImBuildTime);
                mImChCallTelephone.start();
                mImChmeTopTelephoneTime.start();
                mImIvTopStopTelephone.setImageResource(R.drawable.im_stop_telephone);
                mImRlTop.setBackgroundColor(Color.parseColor("#F7F7F7"));
                mImTvTopNickName.setVisibility(View.VISIBLE);
                mImTvTopNickName.setTextColor(Color.parseColor("#333333"));
                mImTvTopNickName.setVisibility(View.VISIBLE);
                mImChmeTopTelephoneTime.setVisibility(View.VISIBLE);
                mImTvTopProirContentCancle.setVisibility(View.GONE);
                mImIvTopStopTelephone.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setVisibility(View.GONE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.VISIBLE);
                mImRlCallTelephone.setVisibility(View.VISIBLE);
                mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.INVISIBLE);
                mImRlCallTelephone.performClick();
                mImAdapter.stopCurrentPaly();
                break;

            // Machine chat: back icon in place of hang-up, call-translator icon, no timers, no
            // plus or voice toggle, and the machine input hint.
            case Machine:
                mCurrentShowType = orderType;
                mImAdapter.setOrderType(orderType);
                mImRlTop.setBackgroundColor(Color.parseColor("#F7F7F7"));
                mImTvTopProirContentCancle.setVisibility(View.GONE);
                mImIvTopStopTelephone.setVisibility(View.VISIBLE);
                mImIvTopStopTelephone.setImageResource(R.drawable.im_back);
                mImIvTopVoiceCall.setVisibility(View.VISIBLE);
                mImIvTopVoiceCall.setImageResource(R.drawable.im_call_translator);
                mImTvTopNickName.setVisibility(View.VISIBLE);
                mImTvTopNickName.setText(R.string.im_frist_content_top_tips);
                mImTvTopNickName.setTextColor(Color.parseColor("#333333"));
                mImLlTopTelephoneTime.setVisibility(View.GONE);
                mImChmeTopTelephoneTime.setVisibility(View.GONE);
                mImTvTopPriorComplete.setVisibility(View.GONE);
                mImIvTopTelephoneQuality.setVisibility(View.GONE);
                mImRlCallTelephone.setVisibility(View.GONE);
                mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
                mImIvBottomSelectMul.setVisibility(View.GONE);
                mImTvBottomCallPhone.setVisibility(View.INVISIBLE);
                mImEtBottomSengText.setHint(R.string.im_et_machine_input_hint);
                break;
        }
        //如果是呼叫指定译员，直接发送首次内容
        if (mCallType == CallType.TranslatorCall && !(OrderType.FirstContent == previousShowType
                && (OrderType.Text == orderType || OrderType.Picture == orderType || OrderType.Voice == orderType))) {
            // Translator calls send first content on every switch except FirstContent to Text,
            // Picture or Voice, where the case above already sent it. E.g. a translator call shown
            // in first content that connects as Text sends once, inside the Text case.
            sendFirstContent();
        }
    }

    /**
     * 发送呼叫中选择的首次内容
     */
    private void sendFirstContent() {
        // Stops playback, then 1 s later sends every message not in mMachineIMMessages: each is
        // set to sendState 0 and redrawn, then sent by type (10 text, 11 picture, 12 voice) with
        // its list index so the presenter can update that item. Other types are skipped. The work
        // runs on mHandler, so the list is read on the main thread.
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIMMessages.size() > 0) {
                    for (int i = 0; i < mIMMessages.size(); i++) {
                        IMMessage imMessage = mIMMessages.get(i);
                        if (!mMachineIMMessages.contains(imMessage)) {
                            imMessage.setSendState(0);
                            mImAdapter.notifyItemChanged(i);
                            switch (imMessage.getMessageType()) {
                                case 10:
                                    mImPresenter.sendTextMessage(i, imMessage);
                                    break;
                                case 11:
                                    mImPresenter.sendPictureMessage(i, imMessage);
                                    break;
                                case 12:
                                    mImPresenter.senVoiceMessage(i, imMessage);
                                    break;

                            }
                        }
                    }

                }
            }
        }, 1000);
    }

    /**
     * The left button closes the activity; the right one retries with callTraslator.
     */
    @Override
    public void showCallTranslatorError() {
        CommonDialog callTranslatorForError = new CommonDialog(this);
        callTranslatorForError.setContent("", getResources().getString(R.string.im_call_translator_error), getResources().getString(R.string.common_cancle), getResources().getString(R.string.im_recall_translator));
        callTranslatorForError.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                finish();
            }

            @Override
            public void clickRight(Dialog dialog) {

                callTraslator();

            }
        });
        callTranslatorForError.show();
    }

    @Override
    public void changNetQuality(int quality) {
        TLog.d("changNetQuality   " + quality);
        //根据网络质量切换信号图标
        switch (quality) {
            // Quality 0 to 3 maps to signal images 1 to 4, e.g. 2 shows im_tele_signal_3; any
            // other value keeps the current icon.
            case 0:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_1);
                break;
            case 1:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_2);
                break;
            case 2:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_3);
                break;
            case 3:
                mImIvTopTelephoneQuality.setImageResource(R.drawable.im_tele_signal_4);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTranslaotInfo(TranslatorInfoBean translatorInfo) {
        // Title becomes the translator name plus the for-service suffix; the adapter gets the
        // avatar for incoming items.
        mImTvTopNickName.setText(translatorInfo.getUserName() + getString(R.string.im_top_translator_for_service));
        //设置译员头像
        mImAdapter.setTranslatorImage(translatorInfo.getImage());
    }

    /**
     * The adapter add runs on the calling thread and the position is returned at once so the
     * presenter can refer to the item later; refresh and scroll are posted to the UI thread. The
     * list jumps to the new item only when not already smooth-scrolling.
     */
    @Override
    public int addMessageItem(IMMessage imMessage) {
        final int position = mImAdapter.addMessage(imMessage);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImAdapter.notifyDataSetChanged();
                if (!mImCrvImContent.linearLayoutManager.isSmoothScrolling() && mImCrvImContent.linearLayoutManager.canScrollVertically()) {
                    mImCrvImContent.linearLayoutManager.scrollToPosition(position);
                }
            }
        });

        return position;

    }

    @Override
    public void changeMessageItem(int position, IMMessage imMessage) {

    }

    @Override
    public void initDateToView() {

    }

    /**
     * The redraw is posted to the UI thread, so the presenter may call this from a background
     * thread.
     */
    @Override
    public void notifyItemChange(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * These getters hand the launch-bundle values and session flags to the presenter.
     */
    @Override
    public CallType getCallType() {
        return mCallType;
    }

    @Override
    public OrderType getOrderType() {
        return mOrderType;
    }

    @Override
    public String getSrcLanId() {
        return mSrcLanId;
    }

    @Override
    public String getTarLanId() {
        return mTarLanId;
    }

    @Override
    public String getTranslatorId() {
        return mTranslatorId;
    }

    @Override
    public String getCallLocal() {
        return mCallLocal;
    }

    @Override
    public String getCallSource() {
        return mCallSource;
    }

    @Override
    public boolean isFristContentClickVoiceCall() {
        return mFristContentClickVoiceCall;
    }

    @Override
    public boolean getIsMainCall() {
        return isMainCall;
    }

    @Override
    public boolean getIsTelePhone() {
        return mIsTelephone;
    }

    @Override
    public void creadLoading() {
        creatTeLoading(false, null);
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Ignores the bean and lets the presenter run the normal-cancel hang-up dialogue.
     */
    @Override
    public void gotoServiceEndUi(HangCallBean hangCallBean) {
        mImPresenter.hangUp_error_dialogue(HangUpType.NORMAL_CANCLE_ORDER);
    }

    /**
     * Playback stops first. The dialog appears once per activity, and not after the user confirmed
     * a hang-up; it stops both timers. Its single button reports a passive hang-up, or for an
     * abnormal end an abnormal hang-up plus the translator info for it.
     */
    @Override
    public void showPassiveHangupDialog(String tips, final boolean isNormal) {
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }
        if (!isshowPassiveHangupDialog) {
            isshowPassiveHangupDialog = true;
            mImChCallTelephone.stop();
            mImChmeTopTelephoneTime.stop();
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContent("", tips, "", getString(R.string.common_sure));
            dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {
                }

                @Override
                public void clickRight(Dialog dialog) {
                    if (isNormal) {
                        mImPresenter.analysisHangupTelephoneType(HangUpType.PASSIVE_HANGUPTYPE);
                    } else {
                        mImPresenter.analysisHangupTelephoneType(HangUpType.ABNORMAL_HANGUPTYPE);
                        mImPresenter.setExceptionHangupTranslatorInfo();
                    }


                }
            });
            dialog.show();
        }

    }

    /**
     * Updates the fragment only while it is visible; otherwise the event is dropped.
     */
    @Override
    public void showTranslaorGetOrder() {
        if (mCallWaitFragment != null && mCallWaitFragment.isVisible()) {
            mCallWaitFragment.changeTextTranslatorGetOrder();
        }
    }

    /**
     * Shows the typing text in the title; onMessagePauseInput below puts the translator name back
     * when translator info is given.
     */
    @Override
    public void onMessageInput() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImTvTopNickName.setText(R.string.im_inputing_message);
            }
        });
    }

    @Override
    public void onMessagePauseInput(final TranslatorInfoBean translatorInfoBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (translatorInfoBean != null) {
                    mImTvTopNickName.setText(translatorInfoBean.getUserName() + getString(R.string.im_top_translator_for_service));
                }
            }
        });
    }

    /**
     * A proximity reading of 0 means the phone is against the face: mDistanceState becomes 1 and
     * playback mode is recomputed. In Voice orders the inherited mLocalWakeLock is held while near
     * and released when the reading changes; switching off reference counting first makes one
     * release enough.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (its == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            System.out.println("its[0]:" + its[0]);
            if (its[0] == 0.0) {
                mDistanceState = 1;
                changeCurrentPalyMode();
                if (mOrderType == OrderType.Voice) {
                    if (!mLocalWakeLock.isHeld()) {
                        mLocalWakeLock.acquire();
                    }
                }
            } else {
                mDistanceState = 0;
                changeCurrentPalyMode();
                if (mOrderType == OrderType.Voice) {
                    if (mLocalWakeLock.isHeld()) {
                        mLocalWakeLock.setReferenceCounted(false);
                        mLocalWakeLock.release();
                    }
                }
            }
        }
    }

    /**
     * Stores the new headset state and recomputes playback mode.
     */
    @Override
    public void erjiStateStatusChange(int state) {
        mErjiState = state;
        changeCurrentPalyMode();
    }

    /**
     * 如果是文字图片翻译，去切换控件
     * 如果是语音翻译呼叫，直接去把状态切换
     */
    private void changeCurrentPalyMode() {
        // Outside Voice orders the adapter plays through the earpiece when the headset state is 1
        // or the phone is near the face, and through the speaker otherwise, e.g. headset 0 and
        // distance 1 gives earpiece. In Voice orders only the voice-call dialog is told the
        // headset state.
        if (mOrderType != OrderType.Voice) {


            if (mErjiState == 1) {
                mImAdapter.setCurrentPalyModeErji(true);
            } else {
                if (mDistanceState == 1) {
                    //听筒模式
                    mImAdapter.setCurrentPalyModeErji(true);
                } else {
                    //扬声器模式
                    mImAdapter.setCurrentPalyModeErji(false);
                }
            }
        } else {
            if (mTelephoneDialog != null) {
                mTelephoneDialog.setErjiState(mErjiState);
            }

        }
    }

    /**
     * A phone call interrupting the session is reported as an abnormal hang-up.
     */
    @Override
    public void hangupImBecauseTelephone() {
        mImPresenter.analysisHangupTelephoneType(HangUpType.ABNORMAL_HANGUPTYPE);
    }

    /**
     * Compresses the image into AppConfig.COMPRESS_PHOTO_PATH, then sends the compressed file;
     * album and camera are treated alike, passing false in first content and true in a live
     * session. A failed compression only shows a toast.
     */
    @Override
    public void selectPictureFilePath(String filePath, final PictureFromType pictureFromType) {
        String compressImageFilePath = AppConfig.COMPRESS_PHOTO_PATH;
        BitmapUtil.compressToAssignSize(getApplicationContext(), filePath, compressImageFilePath, new ImageCompressCallBack() {
            @Override
            public void success(String imageFilePath) {
                switch (pictureFromType) {
                    case Alum:
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.sendPictureMessage(imageFilePath, false);
                        } else {
                            mImPresenter.sendPictureMessage(imageFilePath, true);
                        }

                        break;
                    case Camera:
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.sendPictureMessage(imageFilePath, false);

                        } else {
                            mImPresenter.sendPictureMessage(imageFilePath, true);
                        }


                        break;
                }

            }

            @Override
            public void fail(String errorMsg) {
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {
        //如果没发过图片消息，就先发一条
        if (!mShowFristContentImageSystemMessage) {
            // Only the first cancel in first content adds the image tip and opens the plus panel
            // by clicking its button, which also logs that button's event; later cancels do
            // nothing.
            if (OrderType.FirstContent == mCurrentShowType) {
                mImPresenter.addSystemMessage(getString(R.string.im_frist_content_image_system_message_tips));
                mShowFristContentImageSystemMessage = true;
                //首次进入点击+号事件
                mImIvBottomSelectMul.performClick();
                // The camera-cancel event is logged only for Picture orders.
                if (PictureFromType.Camera == pictureFromType && OrderType.Picture == mOrderType) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pic_wait_picture_shot_cancel", "图片翻译_拍照取消");
                }
            }
        }
    }

    /**
     * Album picks are sent one by one with their original paths, without the compression used for
     * a single file; camera results do nothing here. A null or empty list sends nothing.
     */
    @Override
    public void selectPicturesFilePath(List<PhotoInfo> photoInfoList, PictureFromType pictureFromType) {
        switch (pictureFromType) {
            case Alum:
                if (photoInfoList != null && photoInfoList.size() > 0) {
                    for (PhotoInfo photoInfo : photoInfoList) {
                        if (OrderType.FirstContent == mCurrentShowType) {
                            mImPresenter.sendPictureMessage(photoInfo.getPhotoPath(), false);
                        } else {
                            mImPresenter.sendPictureMessage(photoInfo.getPhotoPath(), true);
                        }
                    }
                }
                break;
            case Camera:
                break;
        }
    }

    /**
     * Tears down in order: loading dialog, presenter timers, listeners and state, the layout
     * listener, the EventBus registration, the voice-to-text listener, the pending voice-switch
     * runnable, playback, then open dialogs and the popup. The exception hang-up message goes out
     * last, only when the presenter asked for it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dimissTeLoading();
        mImPresenter.cancelTimerTask();
        mImPresenter.cancleListener();
        mImPresenter.destroy();
        mImRl.removeOnLayoutChangeListener(this);
        mEventBus.unregister(this);
        //关闭环云语音转文字监听
        LingYunUtil.getInstance().cancleChangVoice();
        mHandler.removeCallbacks(mFristChangeVoiceCallRunnable);
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }
        if (mGoShoppingCommonDialog != null) {
            mGoShoppingCommonDialog.dismiss();
        }
        if (mGoShoppingAndHangupCommonDialog != null) {
            mGoShoppingAndHangupCommonDialog.dismiss();
        }
        if (mTelephoneDialog != null) {
            mTelephoneDialog.dismiss();
        }
        if (mSayHelloDialog != null) {
            mSayHelloDialog.dismiss();
        }
        if (mCallTranslatorPopupWindow != null && mCallTranslatorPopupWindow.isShowing()) {
            mCallTranslatorPopupWindow.dismiss();
        }
        if (mIsSendExceptionHangupMessage) {
            TeUtil.sendExceptionHangup();
        }

    }

    /**
     * Hang-up entry point used by the cancel dialogs; the presenter works out what the type means.
     */
    public void finishOrder(HangUpType hangUpType) {
        TLog.d("取消或结束订单");
        mImPresenter.analysisHangupTelephoneType(hangUpType);
    }

    /**
     * Shows the loading dialog before asking the presenter to keep the core link alive.
     */
    public void coreKeepLive() {
        creadLoading();
        mImPresenter.coreKeepLive();
    }

    /**
     * Posted by changeToIM 2 s after a Text or Picture session starts when voice was requested
     * during first content; removed in onDestroy.
     */
    private Runnable mFristChangeVoiceCallRunnable = new Runnable() {
        @Override
        public void run() {
            preparestartVoice();
        }
    };

    /**
     * Every voice-switch path goes through the presenter; the screen itself changes in
     * changToVoice, an IMView callback.
     */
    private void preparestartVoice() {
        mImPresenter.serviceChangeToVoice();
    }

    /**
     * Converts a running text or picture session to voice: order type becomes Voice, loudspeaker
     * off, signal icon and call bar shown, voice toggle hidden; if the recorder view was showing
     * it is first swapped back to the text field and mInputType reset.
     */
    @Override
    public void changToVoice() {
        mImAdapter.stopCurrentPaly();
        mOrderType = OrderType.Voice;
        mAudioManager.setSpeakerphoneOn(false);
        mImAdapter.setOrderType(mOrderType);
        mImIvTopVoiceCall.setVisibility(View.GONE);
        mImIvTopTelephoneQuality.setVisibility(View.VISIBLE);
        mImRlCallTelephone.setVisibility(View.VISIBLE);
        mImTvBottomCallPhone.setVisibility(View.INVISIBLE);
        if (mInputType == 1) {
            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
            mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
            mImRecordvBottomSendVoice.setVisibility(View.GONE);
            mImEtBottomSengText.setVisibility(View.VISIBLE);
            mInputType = 0;
        } else {
            mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike addMessageItem, the add itself also runs on the UI thread. A type 13 message carrying
     * the collect-translator text has its position kept for the top bar's collect button.
     */
    @Override
    public void addSystemMessage(final IMMessage imMessage) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int position = mImAdapter.addMessage(imMessage);
                if (imMessage.getMessageType() == 13 && getString(R.string.im_collect_translator).equals(imMessage.getTextContent())) {
                    mHasShowCollectTranslatorPosition = position;
                }
                mImAdapter.notifyDataSetChanged();
                if (!mImCrvImContent.linearLayoutManager.isSmoothScrolling() && mImCrvImContent.linearLayoutManager.canScrollVertically()) {
                    mImCrvImContent.linearLayoutManager.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * In Voice orders a showing voice-call dialog also receives the message. Separately, while the
     * article web view is the top activity, text, image and voice messages are forwarded as a
     * notification with the text or a fixed label.
     */
    @Override
    public void showNewMessage(final ImEnum.MessageType msgType, final String messageContent) {
        if (OrderType.Voice == mOrderType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTelephoneDialog != null && mTelephoneDialog.isShowing()) {
                        mTelephoneDialog.showNewMessage(msgType, messageContent);
                    }
                }
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppManager.getInstance().getTopActivity() instanceof ArticleWebViewActivity) {
                    switch (msgType) {
                        case Text:
                            showImMessageNotifycation(messageContent);
                            break;
                        case Image:
                            showImMessageNotifycation(getString(R.string.im_accept_image_message));

                            break;
                        case Voice:
                            showImMessageNotifycation(getString(R.string.im_accept_voice_message));

                            break;
                    }
                }
            }
        });

    }

    /**
     * Reports the inherited home-pressed flag as the background state.
     */
    @Override
    public boolean getAPPisBackgroup() {
        return mIsClickHome;
    }

    /**
     * Kept in fields only so onDestroy can dismiss them.
     */
    private CommonDialog mGoShoppingCommonDialog;
    private CommonDialog mGoShoppingAndHangupCommonDialog;

    /**
     * The left button just closes; the right one opens the package mall with pageFrom=inCall.
     * showGoBuyPackageAndHangup below builds the same dialog in its own field.
     */
    @Override
    public void showGoBuyPackage(String title, String content) {
        mGoShoppingCommonDialog = new CommonDialog(this);
        mGoShoppingCommonDialog.setContent(title, content, getString(R.string.common_cancle), getString(R.string.common_go_shopping));
        mGoShoppingCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                HashMap<String, String> params = new HashMap<>();
                params.put("pageFrom", "inCall");
                String formatUrl = TeUtil.formatUrl(getApplicationContext(), UrlConstant.HTTPURL_PACKAGE_MALL, params, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", formatUrl);
                bundle.putBoolean("telephone_goto_buy_package", true);
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
        });
        mGoShoppingCommonDialog.show();
    }

    @Override
    public void showGoBuyPackageAndHangup(String title, String content) {
        mGoShoppingAndHangupCommonDialog = new CommonDialog(this);
        mGoShoppingAndHangupCommonDialog.setContent(title, content, getString(R.string.common_cancle), getString(R.string.common_go_shopping));
        mGoShoppingAndHangupCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                HashMap<String, String> params = new HashMap<>();
                params.put("pageFrom", "inCall");
                String formatUrl = TeUtil.formatUrl(getApplicationContext(), UrlConstant.HTTPURL_PACKAGE_MALL, params, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", formatUrl);
                bundle.putBoolean("telephone_goto_buy_package", true);
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
        });
        mGoShoppingAndHangupCommonDialog.show();
    }

    /**
     * Shows the voice/text toggle again only when it is GONE; an INVISIBLE toggle is left as is.
     */
    @Override
    public void showTextAndVoiceChangeUi() {
        if (mImIvBottomVoiceOrTextChange.getVisibility() == View.GONE) {
            mImIvBottomVoiceOrTextChange.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 显示挂断确认弹窗，内容带通话时长
     */
    private void showHangupDialog() {
        // The duration is 0 before any session started, otherwise elapsed ms since mImBuildTime,
        // e.g. a start at 10,000 ms and a confirm at 70,000 ms gives 60,000 ms.
        String hangupTips = getString(R.string.im_hangup_tips);
        String content;
        if (mImBuildTime == 0) {
            content = TeUtil.switchHangupString(hangupTips, 0L);
        } else {
            content = TeUtil.switchHangupString(hangupTips, SystemClock.elapsedRealtime() - mImBuildTime);
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(getString(R.string.im_hangup_title_tips), content, getString(R.string.common_cancle), getString(R.string.common_sure));
        dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // The passive dialog flag is set first so showPassiveHangupDialog shows nothing
                // afterwards; both timers stop and a normal hang-up is reported before
                // hangupThree.
                isshowPassiveHangupDialog = true;
                mImChCallTelephone.stop();
                mImChmeTopTelephoneTime.stop();
                mImPresenter.analysisHangupTelephoneType(HangUpType.NORMAL_HANGUPTYPE);
                mImPresenter.hangupThree();
            }
        });
        dialog.show();
    }

    /**
     * One handler for all bound clicks, switching on the view id.
     */
    @OnClick({2131231133, 2131231045, 2131231183, 2131231046, 2131231181, 2131231048, 2131231182, 2131231036,
            2131231035, 2131231014, 2131231164, 2131231165, 2131231163, 2131231037, 2131231034})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Machine chat just closes; otherwise an analytics event (a different one for Voice)
            // is logged and the confirm dialog shown.
            case R.id.im_iv_top_stop_telephone:
                if (OrderType.Machine == mOrderType) {
                    finish();
                    return;
                }
                if (OrderType.Voice != mOrderType) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_im_hangup_tbar", "订单顶栏点击挂断包括语音订单和图文订单");
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_hangup_total", "挂断累计点击");
                }
                showHangupDialog();
                break;
            // Three cases: panel open with emoji closes it; panel open with the plus menu swaps to
            // emoji; panel closed opens it with emoji, waiting 200 ms after closing an open
            // keyboard. Whenever emoji are shown, recorder input is switched back to text.
            case R.id.im_iv_bottom_emoji:
                if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                    if (mImEvBottomEmoji.getVisibility() == View.VISIBLE) {
                        //设置为空，关闭弹窗
                        mImRlBottomSelectMore.setVisibility(View.GONE);
                    } else {
                        mImEvBottomEmoji.setVisibility(View.VISIBLE);

                        if (mInputType == 1) {
                            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                            mImRecordvBottomSendVoice.setVisibility(View.GONE);
                            mImEtBottomSengText.setVisibility(View.VISIBLE);
                            mInputType = 0;
                        }
                        mImLlBottomSelectMore.setVisibility(View.GONE);
                    }
                } else {
                    if (mKeyboardIsOpen) {
                        SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mImEvBottomEmoji.setVisibility(View.VISIBLE);

                                mImLlBottomSelectMore.setVisibility(View.GONE);
                                mImRlBottomSelectMore.setVisibility(View.VISIBLE);
                                if (mInputType == 1) {
                                    mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                                    mImRecordvBottomSendVoice.setVisibility(View.GONE);
                                    mImEtBottomSengText.setVisibility(View.VISIBLE);
                                    mInputType = 0;
                                }
                            }
                        }, 200);

                    } else {
                        mImEvBottomEmoji.setVisibility(View.VISIBLE);
                        mImLlBottomSelectMore.setVisibility(View.GONE);
                        mImRlBottomSelectMore.setVisibility(View.VISIBLE);
                        if (mInputType == 1) {
                            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                            mImRecordvBottomSendVoice.setVisibility(View.GONE);
                            mImEtBottomSengText.setVisibility(View.VISIBLE);
                            mInputType = 0;
                        }
                    }
                }
                break;
            // Same three cases for the plus menu; this one leaves the input mode alone.
            case R.id.im_iv_bottom_select_mul:
                //添加图片，相册
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_im_add", "添加按钮点击");
                if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE) {
                    if (mImLlBottomSelectMore.getVisibility() == View.VISIBLE) {
                        //设置为空，关闭弹窗
                        mImRlBottomSelectMore.setVisibility(View.GONE);
                    } else {
                        mImEvBottomEmoji.setVisibility(View.GONE);
                        mImLlBottomSelectMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mKeyboardIsOpen) {
                        SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mImEvBottomEmoji.setVisibility(View.GONE);
                                mImLlBottomSelectMore.setVisibility(View.VISIBLE);
                                mImRlBottomSelectMore.setVisibility(View.VISIBLE);
                            }
                        }, 200);

                    } else {
                        mImEvBottomEmoji.setVisibility(View.GONE);
                        mImLlBottomSelectMore.setVisibility(View.VISIBLE);
                        mImRlBottomSelectMore.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.im_tv_bottom_camare:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_im_add_shot", "添加点击拍摄");
                // The panel is hidden before the picker opens.
                mImRlBottomSelectMore.setVisibility(View.GONE);
                selectPictureFromCamera();
                break;
            case R.id.im_tv_bottom_photo_album:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_im_add_album", "添加点击相册");
                mImRlBottomSelectMore.setVisibility(View.GONE);
                selectPictureFromAlum();
                break;
            // Adds the start-voice system message and asks the presenter to switch to voice.
            case R.id.im_tv_bottom_call_phone:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_im_add_voice", "图文订单发起语音呼单，在添加菜单内点击语音按钮");
                mImPresenter.addSystemMessage(getString(R.string.im_system_message_send_start_voice));
                preparestartVoice();
                break;
            case R.id.im_tv_top_prior_complete:
                // Commits only when judgeHasMessage, given the chat and the machine-phase list,
                // returns true; otherwise the empty-content toast is shown.
                if (mImPresenter.judgeHasMessage(mIMMessages, mMachineIMMessages)) {
                    fristContentCommit();
                } else {
                    ToastUtil.showMessage(R.string.im_first_content_empty);
                }
                break;
            case R.id.im_tv_top_proir_content_cancle:
                fristContentCancle();
                break;
            case R.id.im_bt_bottom_send:
                // Text is trimmed and the field cleared before sending. First content passes
                // false, machine chat position -1 (resends pass the item index instead), any live
                // mode true. The two analytics events bracket the send only for Text orders in
                // first content.
                String sendMessage = mImEtBottomSengText.getText().toString().trim();
                if (TextUtils.isEmpty(sendMessage)) {
                    ToastUtil.showMessage(R.string.im_send_message_unable_empty);
                } else {
                    if (OrderType.FirstContent == mCurrentShowType && OrderType.Text == mOrderType) {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_text_wait_input", "文字翻译_等待_输入内容");
                    }
                    mImEtBottomSengText.setText("");
                    //根据当前显示的类型选择发送方式
                    switch (mCurrentShowType) {

                        case FirstContent:
                            mImPresenter.sendTextMessage(sendMessage, false);
                            break;
                        case Machine:
                            mImPresenter.sendMachineTextMessage(-1, sendMessage, false);

                            break;
                        default:
                            mImPresenter.sendTextMessage(sendMessage, true);
                            break;
                    }
                    if (OrderType.FirstContent == mCurrentShowType && OrderType.Text == mOrderType) {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_text_wait_input_send", "文字翻译_等待_输入内容_发送");
                    }
                }
                break;
            case R.id.im_iv_call_telephone_guide:
                mImIvCallTelephoneGuide.setVisibility(View.GONE);
                break;
            // Mode 0 to 1 closes an emoji panel and the keyboard and shows the recorder; mode 1 to
            // 0 shows the text field again.
            case R.id.im_iv_bottom_voice_or_text_change:
                switch (mInputType) {
                    case 0:
                        if (mImRlBottomSelectMore.getVisibility() == View.VISIBLE && mImEvBottomEmoji.getVisibility() == View.VISIBLE) {
                            mImRlBottomSelectMore.setVisibility(View.GONE);
                        }
                        SystemUtil.closeKey(getApplicationContext(), mImEtBottomSengText);
                        mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_jian_pan);
                        mImRecordvBottomSendVoice.setVisibility(View.VISIBLE);
                        mImEtBottomSengText.setVisibility(View.GONE);
                        mInputType = 1;
                        break;
                    case 1:
                        mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                        mImRecordvBottomSendVoice.setVisibility(View.GONE);
                        mImEtBottomSengText.setVisibility(View.VISIBLE);
                        mInputType = 0;
                        break;
                }
                break;
            // The voice-call dialog is built once and reused; later clicks just show it again. At
            // creation it gets the background when set, the translator, the languages, the session
            // start time and the headset state.
            case R.id.im_rl_call_telephone:
                if (mTelephoneDialog == null) {
                    mTelephoneDialog = new TelephoneDialog(IMActivity.this);
                    if (mCallWaitBg > 0) {
                        mTelephoneDialog.setTelephonebg(mCallWaitBg);
                    }

                    mTelephoneDialog.setTranslator(mImPresenter.mTranslatorInfoBean);
                    mTelephoneDialog.setLanSrcAndTarid(mSrcLanId, mTarLanId);
                    mTelephoneDialog.setStartTime(mImBuildTime);
                    mTelephoneDialog.setErjiState(mErjiState);
                    mTelephoneDialog.setTelephoneClickListener(new TelephoneClickListener() {

                        @Override
                        public void onClickSayHello() {
                            mSayHelloDialog = new SayHelloDialog(IMActivity.this);
                            // When the source language id is "1" the phrase dialog uses the target
                            // language, otherwise the source language.
                            if ("1".equals(mSrcLanId)) {
                                mSayHelloDialog.setTarLanId(mTarLanId);

                            } else {
                                mSayHelloDialog.setTarLanId(mSrcLanId);
                            }
                            mSayHelloDialog.show();
                        }

                        @Override
                        public void onClickSentText() {
                            SystemUtil.openKey(getApplicationContext(), mImEtBottomSengText);
                            mImEtBottomSengText.requestFocus();
                        }

                        @Override
                        public void onClickSendImage(View view) {
                            // The picker popup hides the call dialog before opening camera or
                            // album, and sits a quarter of the button's width to the right and the
                            // button's height plus 100 dp above its bottom.
                            ImPopupwindow.
                                    showTelephoneCallSelectPicture(getApplicationContext(), new ImPopupwindow.TelephoneCallSelectPictureListener() {
                                        @Override
                                        public void onClickCamera() {
                                            mTelephoneDialog.hide();
                                            selectPictureFromCamera();
                                        }

                                        @Override
                                        public void onClickAblum() {
                                            mTelephoneDialog.hide();
                                            selectPictureFromAlum();
                                        }
                                    }).showAsDropDown(view, view.getWidth() / 4, -view.getHeight() - SystemUtil.dip2qx(getApplicationContext(), 100));
                        }

                        @Override
                        public void onClickHangup() {
                            showHangupDialog();
                        }

                        // Mute and speaker taps go straight to IolManager; the speaker choice is
                        // also kept in mVoiceMicModle.
                        @Override
                        public void onClickSilence(boolean isSilence) {
                            IolManager.getInstance().setMute(isSilence);
                        }

                        @Override
                        public void onClickSpeaker(boolean isDefaultSpeaker) {

                            mVoiceMicModle = isDefaultSpeaker;
                            IolManager.getInstance().setSpeaker(isDefaultSpeaker);
                        }

                        @Override
                        public void onClickThree() {
                            showThreeDialog();
                        }
                    });
                    mTelephoneDialog.show();
                } else {
                    mTelephoneDialog.show();
                }
                break;
            case R.id.im_iv_top_collect_translator:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calling_tbar_sc", "通话中_im顶栏_收藏译员");
                // Uses the recorded prompt position when above 0; otherwise passes that position
                // with no message.
                if (mHasShowCollectTranslatorPosition > 0) {
                    mImPresenter.colleteTransaltor(mHasShowCollectTranslatorPosition, mIMMessages.get(mHasShowCollectTranslatorPosition));
                } else {
                    mImPresenter.colleteTransaltor(mHasShowCollectTranslatorPosition, null);
                }
                break;
            case R.id.im_iv_top_voice_call:
                // Machine chat asks the presenter whether a call is allowed and stops there.
                if (OrderType.Machine == mOrderType) {
                    mImPresenter.checkCanCall();
                    return;
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_im_tbar_voice", "图文订单发起语音呼单，点击顶栏呼叫按钮");
                // In first content the tap only queues a voice switch for after connect: the first
                // tap adds the system message, restores text input and hides the voice toggle,
                // later taps just keep the flag. In a live session voice starts now.
                if (mCurrentShowType == OrderType.FirstContent) {
                    mImIvTopVoiceCall.setImageResource(R.drawable.im_top_call_phone);
                    if (!mFristContentClickVoiceCall) {
                        mImPresenter.addSystemMessage(getString(R.string.im_system_message_send_start_voice));

                        if (mInputType != 0) {
                            mImIvBottomVoiceOrTextChange.setImageResource(R.drawable.im_record);
                            mImRecordvBottomSendVoice.setVisibility(View.GONE);
                            mImEtBottomSengText.setVisibility(View.VISIBLE);
                            mInputType = 0;
                        }
                        mImIvBottomVoiceOrTextChange.setVisibility(View.GONE);
                    }
                    mFristContentClickVoiceCall = true;
                } else {
                    mImPresenter.addSystemMessage(getString(R.string.im_system_message_send_start_voice));
                    preparestartVoice();
                }
                break;
        }
    }

    /**
     * Asks for a number; confirming shows one toast for empty input and another otherwise.
     */
    private void showThreeDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("请输入需要加入的号码");
        new AlertDialog.Builder(this).setTitle("三方通话")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editText.getText().toString().equals("")) {
                            ToastUtil.showMessage("输入的内容不能为空");
                        } else {
                            ToastUtil.showMessage("请等待对方加入通话");
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * With messages to send, the dialog offers cancel (cancel the call, report a normal cancel) or
     * commit.
     */
    private void fristContentCancle() {
        if (mImPresenter.judgeHasMessage(mIMMessages, mMachineIMMessages)) {
            mCommonCancleFirstContentDialog = new CommonDialog(this);
            mCommonCancleFirstContentDialog.setContent(getString(R.string.im_cancle_fristcontent_title), getString(R.string.im_cancle_fristcontent_content), getString(R.string.im_cancle_fristcontent_left), getString(R.string.im_cancle_fristcontent_right));
            mCommonCancleFirstContentDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {
                    if (OrderType.Text == mOrderType) {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_text_wait_hangup", "文字翻译_等待_挂断");
                    }
                    if (OrderType.Picture == mOrderType) {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pic_wait_hangup", "图片翻译_等待_挂断");
                    }
                    IolManager.getInstance().cancelCall();
                    mImPresenter.analysisHangupTelephoneType(HangUpType.NORMAL_CANCLE_ORDER);
                }

                @Override
                public void clickRight(Dialog dialog) {
                    fristContentCommit();

                }
            });
            mCommonCancleFirstContentDialog.show();
        } else {
            // Without messages the wait time picks the dialog: 5,000 ms or more shows
            // showMax5SCancleDialog, less shows show5SCancleDialog, e.g. cancelling 3 s in gives
            // the 5 s dialog. A zero start time also gives the 5 s dialog.
            long mEndCountDown = System.currentTimeMillis();
            if (mStartCountDown != 0 && mEndCountDown - mStartCountDown >= 5 * 1000) {
                showMax5SCancleDialog();
            } else {
                show5SCancleDialog();
            }
        }
    }

    public void show5SCancleDialog() {
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_cancel_5s", "呼叫5s内取消按钮点击数");
        String tips;
        String mainTitle;
        String goonText;
        String cancleText;
        // The experiment flag call_translator_5s_cancle, default 1, selects variant A texts; any
        // other value selects variant B.
        int calltranslator5scancle = AdhocTracker.getFlag("call_translator_5s_cancle", 1);
        if (calltranslator5scancle == 1) {
            mainTitle = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle);
            tips = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle_content);
            cancleText = getResources().getString(R.string.common_cancle);
            goonText = getResources().getString(R.string.common_sure);
        } else {
            mainTitle = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle);
            tips = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle_content);
            goonText = getResources().getString(R.string.im_call_wait_5s_bate_b_left);
            cancleText = getResources().getString(R.string.im_call_wait_5s_bate_b_right);
        }
        mCancle5sCommonDialog = new CommonDialog(this);
        // Labels are passed left then right, so the continue text sits on the left button, which
        // is the one that cancels.
        mCancle5sCommonDialog.setContent(mainTitle, tips, goonText, cancleText);
        mCancle5sCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                // The left button always cancels the call and reports a normal cancel, logging its
                // variant's event and the extra Text or Picture event; the right button only logs
                // and keeps waiting.
                if (calltranslator5scancle == 1) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_cancel_Astop", "A确定取消");
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_cancel_Bstop", "B版确定取消");

                }
                AdhocTracker.track("AdhocTracker", 1);

                IolManager.getInstance().cancelCall();
                finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
                if (OrderType.Text == mOrderType) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_text_wait_hangup", "文字翻译_等待_挂断");
                }
                if (OrderType.Picture == mOrderType) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pic_wait_hangup", "图片翻译_等待_挂断");
                }
            }

            @Override
            public void clickRight(Dialog dialog) {
                if (calltranslator5scancle == 1) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_cancel_Ago", "A版本放弃取消");
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_cancel_Bgo", "B版本放弃取消");
                }
                AdhocTracker.track("click_wait_translator", 1);


            }
        });
        mCancle5sCommonDialog.show();
    }

    /**
     * The left button cancels the call like the other cancel dialogs; the right one just closes.
     */
    private void showMax5SCancleDialog() {
        mMax5SCommonDialog = new CommonDialog(this);
        mMax5SCommonDialog.setContent("", getString(R.string.im_sure_cancle_top), getString(R.string.im_call_wait_canle_call), getString(R.string.base_call_has_order_left));
        mMax5SCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                if (OrderType.Text == mOrderType) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_text_wait_hangup", "文字翻译_等待_挂断");
                }
                if (OrderType.Picture == mOrderType) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pic_wait_hangup", "图片翻译_等待_挂断");
                }
                IolManager.getInstance().cancelCall();
                finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
            }

            @Override
            public void clickRight(Dialog dialog) {


            }
        });
        mMax5SCommonDialog.show();
    }

    /**
     * Shows loading and builds the payload on the application's executor, off the UI thread.
     */
    private void fristContentCommit() {
        if (OrderType.Text == mOrderType) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_text_wait_leave_sms", "文字翻译_等待_挂断");
        }
        if (OrderType.Picture == mOrderType) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pic_wait_leave", "图片翻译_等待_留言");
        }
        creadLoading();
        mTeApplication.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                List<FristContentDataBean> fristContentDataBeans = new ArrayList<>();
                for (IMMessage imMessage : mIMMessages) {
                    //跳过机器翻译阶段的消息
                    if (!mMachineIMMessages.contains(imMessage)) {
                        // Messages outside the machine phase of types 10, 11 and 12 become entries
                        // "0", "1" and "2", the reverse of the parsing in initData, with the voice
                        // length as a string and local paths kept; other types are left out.
                        FristContentDataBean fristContentDataBean = null;
                        //按消息类型转换为首次内容数据
                        switch (imMessage.getMessageType()) {
                            case 10:
                                fristContentDataBean = new FristContentDataBean(imMessage.getMessageID(), "0", imMessage.getTextContent(), "0", "");
                                break;
                            case 11:
                                fristContentDataBean = new FristContentDataBean(imMessage.getMessageID(), "1", imMessage.getImageSercviceUrl(), "0", imMessage.getImageLocalUrl());
                                break;
                            case 12:
                                fristContentDataBean = new FristContentDataBean(imMessage.getMessageID(), "2", imMessage.getVoiceSercviceUrl(), imMessage.getVoiceMessageTime() + "", imMessage.getVoiceLocalUrl());
                                break;
                        }
                        if (fristContentDataBean != null) {
                            fristContentDataBeans.add(fristContentDataBean);
                        }
                    }
                }
                // The JSON array is handed to commitFristContent.
                String firstContent = mGson.toJson(fristContentDataBeans);
                mImPresenter.commitFristContent(firstContent);
            }
        });
    }

    /**
     * 1 while the proximity sensor reads near, else 0; set in onSensorChanged.
     */
    private int mDistanceState;
    private boolean mStartRecordSuccess;
    private boolean mIsRecordMaxTime;


    /**
     * Delivered on the main thread. "other_logined" ends the call as an other-abnormal hang-up;
     * after a purchase it waits 2 s, then posts update_package_info and sends the billing
     * messages.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String message) {
        if ("other_logined".equals(message)) {
            mImPresenter.analysisHangupTelephoneType(HangUpType.OTHER_ABNORMAL_HANGUPTYPE);
        }
        if ("buy_package_success".equals(message)) {
            //2秒后更新套餐信息并发送计费消息
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post("update_package_info");
                    mImPresenter.sendItemBilingMessages();
                }
            }, 2000);
        }
    }

    /**
     * Stops playback whenever the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }
    }

    /**
     * The root shrinking by more than a third of the screen height counts as the keyboard opening,
     * growing by as much as it closing. E.g. on a 1920 px screen the threshold is 640: bottom 1800
     * to 1000 marks open and jumps to the last message; back to 1800 marks closed and clears
     * focus. Layouts with a zero bottom are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (DeviceInfo.getDisplayMetrics(getApplicationContext()).heightPixels / 3)) {
            mKeyboardIsOpen = true;
            //自动滚到底部
            if (mImCrvImContent != null && mImCrvImContent.linearLayoutManager != null && mImCrvImContent.linearLayoutManager.canScrollVertically()) {
                if (!mImCrvImContent.linearLayoutManager.isSmoothScrolling()) {
                    if (mIMMessages != null && mIMMessages.size() > 0) {
                        mImCrvImContent.linearLayoutManager.scrollToPosition(mIMMessages.size() - 1);
                    }
                }
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > (DeviceInfo.getDisplayMetrics(getApplicationContext()).heightPixels / 3)) {
            mKeyboardIsOpen = false;
            mImEtBottomSengText.clearFocus();
        }
    }

    /**
     * Outside Voice orders the volume keys adjust the music stream with the system UI and a sound,
     * and are consumed; in Voice orders they fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (OrderType.Voice != mOrderType) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    //add volume
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager
                            .FLAG_PLAY_SOUND);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    //del volume
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager
                            .FLAG_PLAY_SOUND);
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty override: the back key does nothing, so the screen is left through its own hang-up,
     * back or cancel actions.
     */
    @Override
    public void onBackPressed() {

    }


}
