/*
 * Shows the stored chat history with one translator and lets the user start a new call or leave a
 * message from it. onCreate binds the views, registers a headset receiver and prepares sensor and
 * power services, reads the translator from the intent bundle, asks the presenter for online
 * status, builds the list and requests the newest page of messages. The presenter answers through
 * the ImRecordView callbacks, which switch the title between calling and leaving a message and
 * prepend each older page that a top pull asks for. Headset plug events and the proximity sensor
 * set two flags that choose the adapter's play mode, and each call option stops any current
 * playback before prepareCall.
 */
package com.brarilin.te.business.im.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.callrecord.data.model.TranslatorBean;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.im.adapter.ImAdapter;
import com.brarilin.te.business.im.bean.ArticalBean;
import com.brarilin.te.business.im.bean.PackageBean;
import com.brarilin.te.business.im.bean.PicturePathBean;
import com.brarilin.te.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.presenter.ImRecordPresenter;
import com.brarilin.te.business.im.presenter.ImRecordView;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.common.basecall.view.TranslatorOfflineCallDialog;
import com.brarilin.te.common.basecall.view.TranslatorOnlineCallDialog;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the two title ripples, as the presenter's view and as the proximity
 * sensor listener. prepareCall, goActivity and finishActivity are inherited rather than declared
 * here.
 */
public class ImChatRecordsActivity extends BaseCallTransltorActivity implements RippleView
        .OnRippleCompleteListener, ImRecordView, SensorEventListener {

    @BindView(R.id.im_records_title_rv_left)
    RippleView mImRecordsTitleRvLeft;
    @BindView(R.id.im_records_title_tv_nickname)
    TextView mImRecordsTitleTvNickname;
    @BindView(R.id.im_records_title_tv_online_status)
    TextView mImRecordsTitleTvOnlineStatus;
    @BindView(R.id.im_records_title_iv_right)
    ImageView mImRecordsTitleIvRight;
    @BindView(R.id.im_records_title_rv_right)
    RippleView mImRecordsTitleRvRight;
    @BindView(R.id.im_records_iv_no_record)
    ImageView mImRecordsIvNoRecord;
    @BindView(R.id.chat_record_detai_rl)
    RelativeLayout mChatRecordDetaiRl;
    @BindView(R.id.im_records_crcv)
    CommonRecyclerListView mImRecordsCrcv;
    @BindView(R.id.im_records_srv)
    SwipeRefreshView mImRecordsSrv;
    @BindView(R.id.im_records_tv_leave_message)
    TextView mImRecordsTvLeaveMessage;
    private TranslatorBean.TranslatorInfo mTranslatorInfo;
    private ImAdapter mImAdapter;
    /**
     * The one list behind the screen. The adapter is built on it, new pages are inserted at its
     * front, and every click callback indexes into it by adapter position, so each change is
     * followed by an adapter notify.
     */
    private ArrayList<IMMessage> mIMMessages = new ArrayList<>();
    private ImRecordPresenter mImRecordPresenter;
    private TeApplication mTeApplication;
    /**
     * Request code used when opening an article page from a message.
     */
    private static final int GOTO_ARTICAL = 81;

    //离手机距离监听，切换播放前置或者新件
    private SensorManager mManager;
    /**
     * Created once in setDistanceSensor and released in onDestroy if still held, then set to null.
     */
    private PowerManager.WakeLock mLocalWakeLock;
    /**
     * Set to 1 when the proximity sensor reads 0 and to 0 otherwise; read by
     * changeCurrentPalyMode.
     */
    private int mDistanceState;
    /**
     * Last state extra from a wired headset plug broadcast. A value of 1 makes
     * changeCurrentPalyMode pass true whatever the proximity flag says.
     */
    private int mErjiState;
    private PowerManager mLocalPowerManager;
    /**
     * Used by onKeyDown to send the volume keys to the music stream.
     */
    private AudioManager mAudioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat_records);
        setImmersionBar();
        // Binding must follow setContentView and come before initView and the presenter callbacks,
        // which all use the bound fields.
        ButterKnife.bind(this);
        baseInit();
        // initData must run before initView, because initView reads mTranslatorInfo for the title
        // and the adapter.
        initData();
        initView();
        // The newest page is requested last, once the adapter exists to show it.
        initDateToView();
    }

    private void setImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //@ColorInt int color  Sets the status bar color to the given color.
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    private void baseInit() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        IntentFilter receiverFilter = new IntentFilter();
        //注册接收耳机事件
        receiverFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        receiverFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(mheadSetBroadcastReceiver, receiverFilter);
        //注册距离监听广播
        setDistanceSensor();
    }


    /**
     * 广播接收耳机插拔广播
     */
    private BroadcastReceiver mheadSetBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                //获取蓝牙连接状态
                int headsetState = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                switch (headsetState) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        //连接断开
                        break;
                    case BluetoothProfile.STATE_CONNECTED:
                        //连接o已建立
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        //连接建立中.
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        //连接断开中.
                        break;
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Only plug events that carry a state extra reach erjiStateStatusChange; the 0
                // default is never used because of the hasExtra check.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    erjiStateStatusChange(state);
                }
            }
        }
    };

    public void erjiStateStatusChange(int erjiState) {
        // Stores the plug state and reapplies the play mode at once.
        mErjiState = erjiState;
        changeCurrentPalyMode();
    }


    private void setDistanceSensor() {
        // Each service is fetched only once; a repeat call keeps the existing manager and wake
        // lock.
        if (mManager == null) {
            //距离传感器
            mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }

        //得到PowerManager对象
        if (mLocalPowerManager == null) {
            mLocalPowerManager = ((PowerManager) getSystemService(POWER_SERVICE));
            //得到WakeLock对象
            mLocalWakeLock = this.mLocalPowerManager.newWakeLock(32, "MyPower");
        }

    }

    @Override
    public void initData() {
        mImRecordPresenter = new ImRecordPresenter(getApplicationContext(), this);
        Bundle mIntentBundle = getIntent().getBundleExtra(BUNDLE);
        // The translator must be in the BUNDLE extra under translator_info. An intent without that
        // bundle fails here, and later methods read mTranslatorInfo directly.
        mTranslatorInfo = (TranslatorBean.TranslatorInfo) mIntentBundle.getSerializable("translator_info");
        // The status request goes out before the views are filled; its answer arrives through
        // showTranslatorStatus.
        mImRecordPresenter.getTranslatorOnlineStatus();
        mTeApplication = TeUtil.getTeApplication(getApplicationContext());
    }

    @Override
    public void initView() {
        // The title shows the translator's nickname, and the status line is filled later by
        // showTranslatorStatus.
        mImRecordsTitleTvNickname.setText(mTranslatorInfo.getNickName());
        mImRecordsTitleRvLeft.setOnRippleCompleteListener(this);
        mImRecordsTitleRvRight.setOnRippleCompleteListener(this);
        initRecycleView();
    }

    private void initRecycleView() {

        // Only a pull from the top loads anything; the switch below ignores other directions.
        mImRecordsSrv.setDirection(SwipyRefreshLayoutDirection.TOP);
        mImRecordsSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        // Older pages are keyed by the creation time of the first message in the
                        // list, much as initDateToView keys the first page with the current time.
                        // With an empty list no request is sent.
                        if (mIMMessages.size() > 0) {
                            IMMessage imMessage = mIMMessages.get(0);
                            long creatTime = imMessage.getCreatTime();
                            mImRecordPresenter.getImMessageDatas(creatTime);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The adapter is built on mIMMessages. The activity mutates that list and then notifies
        // the adapter.
        mImAdapter = new ImAdapter(getApplicationContext(), mIMMessages);
        mImAdapter.setShowShare(true);
        mImAdapter.setTranslatorImage(mTranslatorInfo.getImage());
        mImAdapter.setImClickItemListener(new ImAdapter.ImClickItemListener() {
            // Shared by the click callbacks below; onClickPicture compares list entries against it
            // by reference.
            private IMMessage mIMMessage;

            @Override
            public void onClickPicture(int position) {
                mIMMessage = mIMMessages.get(position);
                ArrayList<PicturePathBean> mPicturePathBeans = new ArrayList<>();
                // Builds the gallery from every message of type 2, 11, 6 or 7, in list order, and
                // records where the tapped one falls. For types [1, 2, 6, 2] and a tap on position
                // 3, entries go in at gallery indexes 0, 1 and 2, and index becomes 2. A tap on a
                // message of any other type leaves index at 0.
                int index = 0;
                int totalIndex = 0;
                for (IMMessage mIMMessage1 : mIMMessages) {
                    if (mIMMessage1.getMessageType() == 2 ||
                            mIMMessage1.getMessageType() == 11) {
                        // Reference comparison is enough, because both values come from the same
                        // list.
                        if (mIMMessage == mIMMessage1) {
                            index = totalIndex;
                        }
                        ++totalIndex;
                        mPicturePathBeans.add(new PicturePathBean(mIMMessage1.getImageLocalUrl(), mIMMessage1.getImageSercviceUrl()));
                    }
                    // Types 6 and 7 add the local and remote source content instead of the image
                    // URLs.
                    if (mIMMessage1.getMessageType() == 6 ||
                            mIMMessage1.getMessageType() == 7) {
                        if (mIMMessage == mIMMessage1) {
                            index = totalIndex;
                        }
                        ++totalIndex;
                        mPicturePathBeans.add(new PicturePathBean(mIMMessage1.getSrcMeesageLocalContent(), mIMMessage1
                                .getSrcMeesageContent()));
                    }
                }

                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("im_picture_data", mPicturePathBeans);
                mBundle.putInt("current_picture_index", index);
                goActivity(PictureWatchActivity.class, mBundle, false);
            }

            @Override
            public void onDoubleClick(int position) {
                mIMMessage = mIMMessages.get(position);

                // Only types 1, 4, 6, 8 and 10 open the text dialog; double taps on any other type
                // do nothing.
                switch (mIMMessage.getMessageType()) {
                    case 1:
                    case 4:
                    case 6:
                    case 8:
                    case 10:
                        showWatchText(position);
                        break;

                }
            }

            @Override
            public void onCollectMessage(int position) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_calllog_xq_collection", "");
                mImRecordPresenter.collectMessage(mIMMessages.get(position));
            }

            @Override
            public void onCollectTranslator(int position) {

            }


            @Override
            public void onShareMessage(int position) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_calllog_xq_share", "");
                mImRecordPresenter.shareMessage(mIMMessages.get(position));
            }

            @Override
            public void onClickMessage(int position) {
                IMMessage mIMMessage = mIMMessages.get(position);
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                // Only type 15 opens a page, and its text content must parse as PackageBean JSON.
                switch (mIMMessage.getMessageType()) {
                    case 15:
                        PackageBean mPackageBean = gson.fromJson(mIMMessage.getTextContent(),
                                PackageBean.class);
                        HashMap<String, String> hashMap = new HashMap<>();
                        String buyPackageUrl = "";
                        // The language only decides which package id is sent. An app language
                        // containing zh, such as zh_CN, uses getZhId and anything else uses
                        // getEnId. Both branches build the same goods-info page with the
                        // translator id.
                        if (mTeApplication.getAppLanguage().contains("zh")) {
                            hashMap.put("id", mPackageBean.getZhId());
                            hashMap.put("translatorId", mTranslatorInfo.getTranslatorId());
                            buyPackageUrl = TeUtil.formatUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/goodsInfo",
                                    hashMap, true);
                        } else {
                            hashMap.put("id", mPackageBean.getEnId());
                            hashMap.put("translatorId", mTranslatorInfo.getTranslatorId());
                            buyPackageUrl = TeUtil.formatUrl(getApplication(), "static/iTakeeasyH5/packageMall.html#/goodsInfo",
                                    hashMap, true);
                        }

                        // The telephone_goto_buy_package flag travels to PackageWebViewActivity
                        // along with the URL.
                        bundle.putString("web_url", buyPackageUrl);
                        bundle.putBoolean("telephone_goto_buy_package", true);
                        goActivity(PackageWebViewActivity.class, bundle, false);
                        break;
                }
            }

            @Override
            public void onMultViewClick(int position, int index) {
                IMMessage mIMMessage = mIMMessages.get(position);
                Gson gson = new Gson();
                switch (mIMMessage.getMessageType()) {
                    // Type 14 holds a JSON array of articles. index is the tapped entry within
                    // that array, not a list position, and must lie inside it.
                    case 14:
                        List<ArticalBean> mRecommendArticleBean = gson.fromJson(mIMMessage.getTextContent(),
                                new TypeToken<List<ArticalBean>>() {
                                }.getType());
                        ArticalBean articleBean = mRecommendArticleBean.get(index);
                        goArticalWebView(articleBean);
                        break;
                }
            }

            @Override
            public void onSendErrorResend(int position) {

            }


        });

        // Spacing between rows is 20, converted by SystemUtil.dip2qx.
        mImRecordsCrcv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx
                (getApplicationContext(), 20)));

        mImRecordsCrcv.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast needs a LinearLayoutManager. On every scroll state change the adapter
                // learns the first visible row.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                int firstVisiablePosition = mLayoutManager
                        .findFirstVisibleItemPosition();
                mImAdapter.setFirstVisiablePosition(firstVisiablePosition);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // The order type is set before the adapter is attached to the list.
        mImAdapter.setOrderType(OrderType.Text);
        mImRecordsCrcv.setAdapter(mImAdapter);
    }

    public void goArticalWebView(ArticalBean mRecommendArticleBean) {

        Bundle mBundle = new Bundle();
        // An article without a URL opens nothing. web_url carries the pageFrom=inCall parameter
        // and the true flag of TeUtil.formatUrl, while article_url and article_image are formatted
        // with no parameters and false.
        if (!TextUtils.isEmpty(mRecommendArticleBean.getArticleURL())) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("pageFrom", "inCall");
            mBundle.putString("web_url",
                    TeUtil.formatUrl(getApplicationContext(),
                            mRecommendArticleBean.getArticleURL(), mHashMap, true));
            mBundle.putString("article_title",
                    mRecommendArticleBean.getTitle());
            mBundle.putString("article_url",
                    TeUtil.formatUrl(getApplicationContext(),
                            mRecommendArticleBean.getArticleURL(), null, false));
            mBundle.putString("article_text",
                    mRecommendArticleBean.getDescription());
            mBundle.putString("article_image",
                    TeUtil.formatUrl(getApplicationContext(),
                            mRecommendArticleBean.getImage(), null, false));
            // The page opens with GOTO_ARTICAL as its request code.
            goActivity(ArticleWebViewActivity.class, mBundle, false,
                    GOTO_ARTICAL);
        }
    }

    private void showWatchText(int potion) {
        final IMMessage mIMMessage = mIMMessages.get(potion);
        // Final copies let the listener below use the message and its position after this method
        // returns.
        final int position = potion;
        final WatchTextContentDialog mWatchTextContentDialog = new
                WatchTextContentDialog(this);
        // The dialog starts from the message's stored play state.
        mWatchTextContentDialog.setMessageContent(mIMMessage.getTextContent(), mIMMessage.getPlayVoiceState());
        if (OrderType.Text != OrderType.Voice) {
            mWatchTextContentDialog.setIsPlayingAble(0);
        } else {
            mWatchTextContentDialog.setIsPlayingAble(1);
        }


        mWatchTextContentDialog.setOnClickPlayingListener(new WatchTextContentDialog
                .OnClickPlayingListener() {
            @Override
            public void onClickPlay() {
                // Playback of that row is handed to the adapter.
                mImAdapter.lingyunRead(position);
            }

            @Override
            public void onStopPlay() {
                // Stopping resets the message's play state to 0 and redraws only that row.
                mIMMessage.setPlayVoiceState(0);
                mImAdapter.notifyItemChanged(position);
            }
        });
        mWatchTextContentDialog.show();
    }

    @Override
    public void initDateToView() {
        // The current time is the cutoff for the first page; later pages use the first loaded
        // message's creation time.
        mImRecordPresenter.getImMessageDatas(System.currentTimeMillis());
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Both title ripples share this callback and are told apart by view id.
        int id = rippleView.getId();
        switch (id) {
            case R.id.im_records_title_rv_left:
                finish();
                break;
            case R.id.im_records_title_rv_right:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_calllog_xq_calling", "");
                // showTranslatorStatus shows this button only for the online status, so this is
                // the online call menu.
                TranslatorOnlineCallDialog mTranslatorOnlineCallDialog = new TranslatorOnlineCallDialog(this);
                mTranslatorOnlineCallDialog.setDilogClickListener(new TranslatorOnlineCallDialog.DilogClickListener() {
                    @Override
                    public void onClickVoiceCall() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                                "A_calllog_xq_calling_voice", "");
                        // Playback is stopped only when the adapter exists and at least one
                        // message is loaded. finishActivity is set before prepareCall, and the
                        // same steps repeat in every call option below.
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;

                        // All three options call this translator with CallType.SPECIFIES and the
                        // same languages; only the OrderType differs, Voice here and Text or
                        // Picture below.
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Voice, CallType.SPECIFIES,
                                mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickTextCall() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                                "A_calllog_xq_calling_im", "im=图文消息");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Text,
                                CallType.SPECIFIES, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }
                    @Override
                    public void onClickImageCall() {
                        // Image calls log the same event and label as text calls.
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                                "A_calllog_xq_calling_im", "im=图文消息");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Picture,
                                CallType.SPECIFIES, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickColse() {

                    }
                });
                mTranslatorOnlineCallDialog.show();
                break;
        }
    }

    @Override
    public void hasGotoIM() {
        super.hasGotoIM();
        // Besides the base behaviour, this also closes the RecordListActivity tracked by
        // AppManager.
        AppManager.getInstance().finishActivity(RecordListActivity.class);
    }

    @Override
    public String getTranslatorId() {
        // Both getters read mTranslatorInfo, so they depend on initData having run.
        return mTranslatorInfo.getTranslatorId();
    }

    @Override
    public String getFlowId() {
        return mTranslatorInfo.getFlowId();
    }


    /**
     * Online shows the call button; any other state, including null, shows busy, hides the call
     * button and shows the leave-message entry.
     */
    @Override
    public void showTranslatorStatus(String status) {
        // Calling equals on the constant lets a null status reach the else branch without
        // throwing.
        if (TranslatorOnlineStatusResultBean.ONLINE.equals(status)) {
            mImRecordsTitleTvOnlineStatus.setText(R.string.im_translator_online);
            mImRecordsTvLeaveMessage.setVisibility(View.GONE);
            mImRecordsTitleRvRight.setVisibility(View.VISIBLE);
        } else {
            mImRecordsTitleTvOnlineStatus.setText(R.string.im_translator_busy);
            mImRecordsTvLeaveMessage.setVisibility(View.VISIBLE);
            mImRecordsTitleRvRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void updataImMessage(ArrayList<IMMessage> mIMMessage) {
        // The refresh spinner stops first, on every reply, including empty ones.
        mImRecordsSrv.setRefreshing(false);
        // A null or empty page only shows the no-more toast and leaves the list unchanged.
        if (mIMMessage == null) {
            ToastUtil.showMessage(R.string.im_records_no_more);
        } else {
            if (mIMMessage.size() == 0) {
                ToastUtil.showMessage(R.string.im_records_no_more);
            } else {
                // Worked example: with 20 messages shown and a page of 10, the page goes in at
                // positions 0 to 9, the list grows to 30, and the view scrolls to position 9, the
                // last item of the added page.
                int mShowLastItemPosition = mIMMessage.size();
                // Both branches leave the page's items at the start of the list; the plain addAll
                // only covers the first page.
                if (mIMMessages.size() > 0) {
                    mIMMessages.addAll(0, mIMMessage);
                } else {
                    mIMMessages.addAll(mIMMessage);
                }
                mImAdapter.notifyDataSetChanged();
                // Scrolling is skipped when the layout manager reports that it cannot scroll
                // vertically.
                if (mImRecordsCrcv.linearLayoutManager.canScrollVertically()) {
                    mImRecordsCrcv.linearLayoutManager.scrollToPosition(mShowLastItemPosition - 1);
                }
            }
        }

        // An empty list shows the no-record layout instead of the list. The list is shown again
        // only if it had been hidden.
        if (mIMMessages.size() == 0) {
            mChatRecordDetaiRl.setVisibility(View.VISIBLE);
            mImRecordsSrv.setVisibility(View.GONE);
        } else {
            if (mImRecordsSrv.getVisibility() == View.GONE) {
                mChatRecordDetaiRl.setVisibility(View.GONE);
                mImRecordsSrv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void shareImMessage(ShareBean mShareBean) {
        // The share URL is formatted with no parameters and false. The application context must be
        // a TeApplication for the language lookup below.
        String mShareUrl = TeUtil.formatUrl(getApplicationContext(), mShareBean
                .getShareUrl(), null, false);
        ShareSDKUtils.showShare(getApplicationContext(), mShareBean.getShareTitle(),
                mShareUrl, mShareBean.getShareText(), mShareBean.getShareImage(), true, null, ((TeApplication)
                getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Every share error shows the same install message, whatever the cause.
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        }, "im_chat_records", 0);
    }

    /**
     * Reached through the binder's debounced listener for the leave-message view. Leaving a
     * message asks this translator with OrderType.Text. Calling someone else uses OrderType.Voice
     * with CallType.All_Translator_Match_P10F and still passes this translator's id.
     */
    @OnClick(R.id.im_records_tv_leave_message)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_records_tv_leave_message:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_xq_calling",
                        "");
                TranslatorOfflineCallDialog mTranslatorOfflineCallDialog = new TranslatorOfflineCallDialog
                        (this);
                mTranslatorOfflineCallDialog.setDilogClickListener(new TranslatorOfflineCallDialog.DilogClickListener() {
                    @Override
                    public void onClickLeaveMessage() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_xq_calling_leave",
                                "");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;
                        prepareCall(mTranslatorInfo.getSrcLang(), mTranslatorInfo.getTarLang(), OrderType.Text, CallType
                                .SPECIFIES, mTranslatorInfo.getTranslatorId(), "", "CALL");
                    }

                    @Override
                    public void onClickCallElse() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_xq_calling_other",
                                "");
                        if (mImAdapter != null && mIMMessages.size() > 0) {
                            mImAdapter.stopCurrentPaly();
                        }
                        finishActivity = true;
                        String srcLang = mTranslatorInfo.getSrcLang();
                        String tarLang = mTranslatorInfo.getTarLang();
                        prepareCall(srcLang, tarLang, OrderType.Voice, CallType
                                        .All_Translator_Match_P10F, mTranslatorInfo.getTranslatorId(),
                                "", "CALL");
                    }

                    @Override
                    public void onClickColse() {

                    }
                });
                mTranslatorOfflineCallDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for proximity events at the normal rate on every resume. mManager was set by
        // setDistanceSensor during onCreate, and unregistration happens only in onDestroy.
        mManager.registerListener(this, this.mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call in baseInit.
        unregisterReceiver(mheadSetBroadcastReceiver);
        // The wake lock is released only if it is still held, and the reference is then cleared.
        if (mManager != null && mLocalWakeLock != null && mLocalWakeLock.isHeld()) {
            mLocalWakeLock.release();
            mLocalWakeLock = null;
        }
        mManager.unregisterListener(this);
    }

    //离手机距离监听，切换播放前置或者新件
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        // A proximity reading of exactly 0 counts as near and sets mDistanceState to 1; any other
        // value sets it to 0. Either way the play mode is reapplied.
        if ((its != null) && (event.sensor.getType() == Sensor.TYPE_PROXIMITY)) {
            System.out.println("its[0]:" + its[0]);
            if (its[0] == 0.0D) {
                mDistanceState = 1;
                changeCurrentPalyMode();
                if (OrderType.Text == OrderType.Voice) {
                    if (!mLocalWakeLock.isHeld()) {
                        mLocalWakeLock.acquire();
                    }
                }
            } else {
                mDistanceState = 0;
                changeCurrentPalyMode();
                if (OrderType.Text == OrderType.Voice) {
                    if (!mLocalWakeLock.isHeld()) {
                        mLocalWakeLock.setReferenceCounted(false);
                        mLocalWakeLock.release();
                    }
                }
            }
        }
    }

    /**
     * The headset flag wins: mErjiState 1 passes true whatever the sensor says. Otherwise a near
     * reading passes true and a far one passes false. For example, headset 0 with a reading of 0
     * gives true, and headset 0 with any other reading gives false.
     */
    private void changeCurrentPalyMode() {
        if (OrderType.Text != OrderType.Voice) {
            if (mErjiState == 1) {
                mImAdapter.setCurrentPalyModeErji(true);
            } else if (mDistanceState == 1) {
                //前置
                mImAdapter.setCurrentPalyModeErji(true);
            } else {
                //新件
                mImAdapter.setCurrentPalyModeErji(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any playing message; the guard skips this when nothing is
        // loaded.
        if (mImAdapter != null && mIMMessages.size() > 0) {
            mImAdapter.stopCurrentPaly();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //音量键只调节媒体音量
        if (OrderType.Voice != OrderType.Text) {
            // Volume up and down change the music stream with a sound and the on-screen volume
            // control, and returning true consumes the key. Every other key goes to the base
            // class.
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
