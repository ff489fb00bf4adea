/*
 * Drives the app's home screen: a list of discovery articles whose header holds a translator-call
 * card in one of two layouts (A or B, picked by an experiment flag), language pickers and a
 * flipper of recommended translators. onCreateView inflates the layout once and binds it, and
 * onViewCreated then runs initData, initView and the presenter's initData in that order. That
 * order matters because initView and the header setup read the flags, language ids and application
 * object set up before them. The presenter reports back through the MainFragementView callbacks
 * (articles, ad, translators, guides, red points), and both card layouts start a call through
 * prepareCall. Language ids live in the "sp_app_config" preferences and are read again on each
 * onResume.
 */
package com.brarilin.te.business.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.brarilin.framework.utlis.DoubleClickUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.guide.view.activity.BindGuideActivity;
import com.brarilin.te.business.guide.view.activity.BuyGuideActivity;
import com.brarilin.te.business.guide.view.activity.CallGuideActivity;
import com.brarilin.te.business.guide.view.activity.NewUserPresenterAActivity;
import com.brarilin.te.business.guide.view.activity.NewUserPresenterBActivity;
import com.brarilin.te.business.main.MainActivity;
import com.brarilin.te.business.main.presenter.MainFragementView;
import com.brarilin.te.business.main.presenter.MainFragmentPresenter;
import com.brarilin.te.business.main.widget.MainCommendedTranstorView;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.shake.view.TurntabletaActivity;
import com.brarilin.te.business.usercenter.view.activity.BindPhoneActivity;
import com.brarilin.te.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.te.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTranslatorFragement;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;
import com.brarilin.te.common.bean.LanguageBean;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.common.widget.RedPointTextView;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.util.AppPushNotifyUtil;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFragment extends BaseCallTranslatorFragement implements RippleView.OnRippleCompleteListener, View.OnClickListener, MainFragementView {
    /**
     * Lets other screens arm or inspect the post-login guide check that onResume runs once.
     */
    public boolean isLoginGetPackageInfo() {
        return loginGetPackageInfo;
    }

    public void setLoginGetPackageInfo(boolean loginGetPackageInfo) {
        this.loginGetPackageInfo = loginGetPackageInfo;
    }

    /**
     * These ten fields are filled by MainFragment$$ViewBinder and set back to null by
     * unbinder.unbind() in onDestroyView, so code that can run after that must null-check them, as
     * setCurrentLocal does.
     */
    @BindView(R.id.main_fg_iv_top_shake)
    ImageView mMainFgIvTopShake;                                        //转盘入口
    @BindView(R.id.main_fg_tv_top_local)
    TextView mMainFgTvTopLocal;                                         //当前国家或城市
    @BindView(R.id.main_fg_ll_top_logo)
    LinearLayout mMainFgLlTopLogo;                                      //logo
    @BindView(R.id.main_fg_iv_history)
    ImageView mMainFgIvHistory;                                         //通话记录
    @BindView(R.id.main_fg_crcylv)
    XRecyclerView mMainFgCrcylv;                                        //发现页面的视图
    @BindView(R.id.main_fg_rl)
    RelativeLayout mMainFgRl;                                           //主页的内容
    @BindView(R.id.main_fg_iv_top_logo)                                 //当前图标
            ImageView mMainFgIvTopLogo;
    @BindView(R.id.main_fg_iv_go_suggestion)                            //跳转到用户反馈界面
            ImageView mMainFgIvGoSuggestion;
    @BindView(R.id.main_fg_v_shake_red_point)                           //摇的红点
            View mMainFgVShakeRedPoint;
    @BindView(R.id.main_fg_v_records_red_point)                         //好评小红点
            View mMainFgVRecordsRedPoint;

    /**
     * The fields from here down belong to the list header inflated in initRecycleView and are
     * looked up by hand in initHeadView, because the header is not part of the bound layout;
     * unbind does not clear them.
     */
    ImageView mMainFgIvBateASrcLanIcon;
    TextView mMainFgTvBateASrcLan;
    ImageView mMainFgIvBateATarLanIcon;
    TextView mMainFgTvBateATarLan;
    private RedPointTextView mMainFgRptvBateAVoiceCall;
    LinearLayout mMainFgLlBateASelectLan;
    ImageView mMainFgIvBateAText;
    RippleView mMainFgRvBateATextCall;
    ImageView mMainFgIvBateAPicture;
    RippleView mMainFgRvBateAPictureCall;
    ImageView mMainFgIvBateAVoice;
    RippleView mMainFgRvBateAVoiceCall;
    TextView mMainFgTvBateBTextCall;
    TextView mMainFgTvBateBPictureCall;
    RedPointTextView mMainFgRptvBateBVoiceCall;
    RelativeLayout mMainFgRlBateBVoiceCall;
    ImageView mMainFgIvBateBSrcLanIcon;
    TextView mMainFgTvBateBSrcLan;
    ImageView mMainFgIvBateBTarLanIcon;
    TextView mMainFgTvBateBTarLan;
    LinearLayout mMainFgLlBateBSelectLan;
    Button mMainFgBtStartCall;
    /**
     * Only one of these two call layouts is shown, chosen by mMainCallTypeFlag in initHeadView.
     */
    LinearLayout mMainFgLlCallBateA; //组合A的发起互动布局
    LinearLayout mMainFgLlCallBateB; //组合B的发起互动布局
    private TextView mMainFgLanSelectBateTipsA;
    private TextView mMainFgLanSelectBateTipsB;
    private ViewFlipper mMainFgVfCommendedTranslator;
    private RelativeLayout mMainFgRlCommendedTranslator;

    /**
     * Kept across view destruction, so a later onCreateView reuses the same inflated tree instead
     * of inflating a new one.
     */
    private View mMainView;
    private View mIncludeMainFgCallTop;

    private ArrayList<ArticleBean> mArticleBeanArrayList = new ArrayList<>();
    private DiscoveryAdapter mDiscoveryAdapter;
    private RotateAnimation mRotateAnimation;
    private String mSrcLanId;
    private String mTarLanId;
    private MainFragmentPresenter mMainFragmentPresenter;
    private boolean isShowGuide;
    private TeApplication mTeApplication;
    /**
     * Read once in initData with default 1. Most branches treat 1 as the A layout and any other
     * value as the B layout, while initHeadView sets visibility only for 1 or 2.
     */
    private int mMainCallTypeFlag;                                      //呼单A.B版本（1A版本、2B版本）
    /**
     * Selects which presenter screen showNewUserGuide opens; values other than 1, 2 or 3 open
     * none.
     */
    private Integer mMainNewUserGuide;                                  //新用户引导（1A版本、2B版本、3C版本）
    /**
     * Sets the start-call button text in initHeadView: 1, 2 or 3 each pick a string, and any other
     * value leaves the layout's text.
     */
    private Integer mMainBateBCallButton;

    /**
     * Request codes passed to goActivity; onActivityResult matches on them only after a RESULT_OK
     * return.
     */
    private static final int CALL_TRANSLATOR_GUIDE = 50;                //呼叫翻译官引导
    private static final int CALL_BIND_PHONE_GUIDE = 52;                //呼叫绑定手机引导
    private static final int GOTO_SHAKE = 53;

    private static final int BIND_PHONE_PRESENTER = 32;                 //新用户绑定引导界面
    /**
     * Maps a language id string to its flag drawable; filled in initData and read by initLanIcon.
     */
    private HashMap<String, Integer> mLanToIcon = new HashMap<>();
    Unbinder unbinder;
    private ArrayList<LanguageBean> mLanguageBeanArrayList; //订阅语言列表
    private static final int CALL_FIRST_BUY_GUIDE = 51; //购买首购礼包引导
    private static final long SHAKE_PUSH_DELAY_TIME = 30 * 1000;
    /**
     * Created on the fragment's thread and used for the delayed shake push and the delayed
     * push-data check.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by firstBuyGotoShoping before it opens the pay page, and consumed and cleared by the
     * next onResume of a logged-in user.
     */
    private boolean loginGetPackageInfo;                                //登录之后查询套餐 则弹出引导页面

    /**
     * One full turn of the shake-entry rotation takes this many milliseconds.
     */
    private static final long TURNTABLE_TIME = 3 * 1000;         //转盘 默认3秒钟 单位是毫秒

    /**
     * 呼叫引导页面在一次主页中只需要展示一次就好
     */
    private boolean isShowCallGuide;

    /**
     * Current B-layout call type. The three B tab clicks change it, and the start-call button and
     * the B-layout recommended-translator calls read it; it stays Text until a tab is clicked or
     * restored.
     */
    private OrderType mOrderType = OrderType.Text;                      //点击互动按钮 获取呼叫类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflation happens only on the first call; binding must still run every time because
        // unbind nulled the fields.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        unbinder = ButterKnife.bind(this, mMainView);
        // Must be set here because initData and initView, which run later in onViewCreated, read
        // mTeApplication.
        mTeApplication = (TeApplication) mFragmentActivity.getApplication();
        return mMainView;
    }

    @Override
    public void updateRedPoint() {
        // Each key's current RedPointLogic value drives one badge; the voice-call badge goes to
        // the A or B view according to mMainCallTypeFlag.
        super.updateRedPoint();
        showShakeRedPoint(RedPointLogic.getInstance().getValueByKey("main_fg_shake_red_point"));
        showRecordsRedPoint(RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point"));
        showVoiceCallRedPoint(RedPointLogic.getInstance().getValueByKey("main_fg_voice_call_red_point"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isMainCall = true;
        // initData creates the presenter and reads the flags and language ids, and initView builds
        // the header that depends on them. Only after both has run is the presenter's own initData
        // called, once the presenter exists and the header views are in place.
        initData();
        initView();
        mMainFragmentPresenter.initData();

    }

    private void initData() {
        // The presenter gets this fragment as its MainFragementView and answers through the
        // overridden callbacks below.
        mMainFragmentPresenter = new MainFragmentPresenter(getContext(), this);
        // Each flag falls back to 1 when AdhocTracker has no value, so the A variants are the
        // default.
        mMainCallTypeFlag = AdhocTracker.getFlag("main_call_type", 1);
        mMainNewUserGuide = AdhocTracker.getFlag("new_user_guide", 1);
        mMainBateBCallButton = AdhocTracker.getFlag("bate_b_call_button", 1);
        // An empty string means no language has been chosen yet; initView then shows the selection
        // tip instead of icons.
        mSrcLanId = PreferenceHelper.readString(getContext(), "sp_app_config", "src_lan", "");
        mTarLanId = PreferenceHelper.readString(getContext(), "sp_app_config", "tar_lan", "");
        //语种id对应语种图标
        mLanToIcon.put("1", R.drawable.main_fg_zh);
        mLanToIcon.put("2", R.drawable.main_fg_en);
        mLanToIcon.put("3", R.drawable.main_fg_ja);
        mLanToIcon.put("4", R.drawable.main_fg_fr);
        mLanToIcon.put("5", R.drawable.main_fg_de);
        mLanToIcon.put("6", R.drawable.main_fg_ru);
        mLanToIcon.put("7", R.drawable.main_fg_kr);
        mLanToIcon.put("10", R.drawable.main_fg_it);
        mLanToIcon.put("11", R.drawable.main_fg_es);
        mLanToIcon.put("12", R.drawable.main_fg_pt);
        mLanToIcon.put("13", R.drawable.main_fg_ae);
        mLanToIcon.put("20", R.drawable.main_fg_th);


        // Language list handed to SelectLanDialog, read once here.
        mLanguageBeanArrayList = mTeApplication.getLanguageBeanArrayList();
        //转盘入口旋转动画
        mRotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        // The pivot at half the view's own width and height turns the icon about its centre, and
        // the infinite repeat keeps it spinning, one turn per TURNTABLE_TIME.
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(TURNTABLE_TIME);
        // setAnimation attaches the animation to the shake icon, and startNow starts its clock at
        // once.
        mMainFgIvTopShake.setAnimation(mRotateAnimation);
        mRotateAnimation.startNow();
    }

    private void initView() {
        // The city label keeps its layout text unless the application already knows a city;
        // setCurrentLocal can change it later.
        if (!TextUtils.isEmpty(mTeApplication.getCurrentCity())) {
            mMainFgTvTopLocal.setText(mTeApplication.getCurrentCity());
        }
        // The feedback entry is made visible only when the config flag equals 1; otherwise its
        // visibility is left as the layout sets it.
        if (mTeApplication.getConfigDataBean().getFeedbackOnOff() == 1) {
            mMainFgIvGoSuggestion.setVisibility(View.VISIBLE);
        }
        initRecycleView();
        mMainFgIvGoSuggestion.setOnClickListener(this);
        mMainFgIvTopShake.setOnClickListener(this);
        mMainFgLlTopLogo.setOnClickListener(this);
        mMainFgIvHistory.setOnClickListener(this);

        //未选择语言时显示提示，否则显示语言图标
        if (TextUtils.isEmpty(mSrcLanId)) {
            // With no language chosen, the select row is made INVISIBLE rather than GONE, so it
            // keeps its space while the tip shows. showSelectLanDialog reverses this after the
            // first choice.
            if (mMainCallTypeFlag == 1) {
                mMainFgLlBateASelectLan.setVisibility(View.INVISIBLE);
                mMainFgLanSelectBateTipsA.setVisibility(View.VISIBLE);
            } else {
                mMainFgLanSelectBateTipsB.setVisibility(View.VISIBLE);
                mMainFgLlBateBSelectLan.setVisibility(View.INVISIBLE);
            }
        } else {
            initLanIcon();
        }

        // The preference defaults to true, so on a fresh install the active call layout stays
        // hidden until showLanSelectUI makes it visible.
        boolean isFirstBind = PreferenceHelper.readBoolean(mFragmentActivity.getApplicationContext(), "sp_app_config", "show_new_user_call_guide", true);
        if (isFirstBind) {
            if (mMainCallTypeFlag == 1) {
                mMainFgLlCallBateA.setVisibility(View.INVISIBLE);
            } else {
                mMainFgLlCallBateB.setVisibility(View.INVISIBLE);
            }
        }


    }

    /**
     * 在语言选择的时候显示界面
     */
    public void showLanSelectUI() {
        // The null checks cover a call made before initHeadView has looked the layouts up.
        if (mMainCallTypeFlag == 1) {
            if (mMainFgLlCallBateA != null) {
                mMainFgLlCallBateA.setVisibility(View.VISIBLE);
            }
        } else {
            if (mMainFgLlCallBateB != null) {
                mMainFgLlCallBateB.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 从本地获取到数据进行展示
     */
    private void initLanIcon() {
        // Both stored ids must be keys of mLanToIcon (see initData). For flag values other than 1
        // and 2, nothing is drawn.
        switch (mMainCallTypeFlag) {
            case 1:
                //初始化A版本中的图标数据
                mMainFgIvBateASrcLanIcon.setImageResource(mLanToIcon.get(mSrcLanId));
                mMainFgTvBateASrcLan.setText(TeUtil.lanNameById(mTeApplication, mSrcLanId));
                mMainFgIvBateATarLanIcon.setImageResource(mLanToIcon.get(mTarLanId));
                mMainFgTvBateATarLan.setText(TeUtil.lanNameById(mTeApplication, mTarLanId));
                break;
            case 2:
                //初始化B版本中的图标数据
                mMainFgIvBateBSrcLanIcon.setImageResource(mLanToIcon.get(mSrcLanId));
                mMainFgTvBateBSrcLan.setText(TeUtil.lanNameById(mTeApplication, mSrcLanId));
                mMainFgIvBateBTarLanIcon.setImageResource(mLanToIcon.get(mTarLanId));
                mMainFgTvBateBTarLan.setText(TeUtil.lanNameById(mTeApplication, mTarLanId));
                break;
            default:
                break;
        }
    }

    private void initRecycleView() {
        // Inflated with a null parent, so the header root's layout_* attributes are not applied
        // against any container.
        mIncludeMainFgCallTop = LayoutInflater.from(mFragmentActivity.getApplicationContext()).inflate(R.layout.include_main_fg_call_top, null);
        // Wires the header's views and listeners before the header is handed to the adapter.
        initHeadView();
        // The adapter shares mArticleBeanArrayList, so showAD and loadArticleListData change that
        // list in place and then only notify the adapter.
        mDiscoveryAdapter = new DiscoveryAdapter(mArticleBeanArrayList, mFragmentActivity);
        mDiscoveryAdapter.addHeadView(mIncludeMainFgCallTop);
        mDiscoveryAdapter.setItemClickListener(new DiscoveryAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // position indexes mArticleBeanArrayList directly. The topType tells the kinds
                // apart: "8" is the entry inserted by showAD, "9" is the footer added by
                // loadArticleListData, and anything else is an article.
                ArticleBean articleBean = mArticleBeanArrayList.get(position);
                String topType = articleBean.getTopType();
                if ("8".equals(topType)) {                              //点击了新手引导
                    // The "newUser" entry sets isADUserFristPresenter, so showNewUserGuide can
                    // tell that registration began here, and then opens login; DoubleClickUtil
                    // drops rapid repeat taps.
                    if ("newUser".equals(articleBean.getDescription())) {                                //新人注册礼包
                        if (DoubleClickUtil.isCommonClick()) {
                            isADUserFristPresenter = true;
                            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_nuser_gift_zc", "新人注册礼包点击");
                            goActivity(LoginActivity.class, false);

                        }
                    }
                    if (!TextUtils.isEmpty(articleBean.getArticleURL())) {
                        // "newBuy" needs a logged-in user and opens login otherwise. The goods id
                        // comes from the first-buy ad JSON in the server config: the Chinese
                        // variant when the app language contains "zh", the English one otherwise.
                        // The presenter then asks for an order for that goods id.
                        if ("newBuy".equals(articleBean.getDescription())) {    //新人优惠首购引导
                            if (DoubleClickUtil.isCommonClick()) {      //新人首购
                                //首先判断是否登录，如果没有登录需要进行登录操作
                                if (!TeUtil.isLogin(mFragmentActivity.getApplicationContext())) {
                                    goActivity(LoginActivity.class, false);
                                } else {
                                    if (!TextUtils.isEmpty(articleBean.getArticleURL())) {
                                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_nuser_firstbuy", "首购礼包点击");
                                        Gson gson = new Gson();
                                        String oneBuyGoods = mTeApplication.getAppLanguage().contains("zh")
                                                ? mTeApplication.getConfigDataBean().getFirstBuyAD()
                                                : mTeApplication.getConfigDataBean().getEnFirstBuyAD();
                                        FristBuyADBean fristBuyADBean = gson.fromJson(oneBuyGoods, FristBuyADBean.class);
                                        String goodsId = fristBuyADBean.getData().getGoodsId();
                                        mMainFragmentPresenter.getGoodsOrderId(goodsId);
                                    }
                                }
                            }
                        }

                    }
                } else if ("9".equals(topType)) {                          //查看更多文章
                    // Posts the plain string "goto_discovery" on the default EventBus; no
                    // subscriber for it is in this class.
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_find_article_more", "文章详情页累计更多模块文章点击");
                    EventBus.getDefault().post("goto_discovery");
                } else {
                    //首页（推荐文章）位置
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_article_" + position, "首页推荐文章位置点击次数");
                    //发现入口文章点击
                    DataStatisticsUtil.sendDataToSensors(getContext(), "A_find_article", articleBean.getTitle(), true);
                    // formatUrl with the last argument true gives "web_url", and with false gives
                    // "article_url" and "article_image". The first image is read without a check,
                    // so every article needs at least one image url.
                    String articleId = TeUtil.formatUrl(getContext(), articleBean.getArticleURL(), null, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", articleId);
                    bundle.putString("article_title", articleBean.getTitle());
                    bundle.putString("article_url", TeUtil.formatUrl(getContext(),articleBean.getArticleURL(),null,false));
                    bundle.putString("article_text", articleBean.getTitle());
                    bundle.putString("article_image", TeUtil.formatUrl(getContext(),articleBean.getImageList().get(0),null,false));
                    goActivity(ArticleWebViewActivity.class, bundle, false);
                }
            }
        });
        mMainFgCrcylv.setAdapter(mDiscoveryAdapter);
        mMainFgCrcylv.setLayoutManager(new LinearLayoutManager(mFragmentActivity.getApplicationContext()));
        // Pull-to-refresh and automatic loading are both off.
        mMainFgCrcylv.setPullRefreshEnabled(false);//设置是否启用下拉刷新
        mMainFgCrcylv.setAutoLoadingMore(false);//设置是否自动加载更多
        mMainFgCrcylv.setScollYSpeed(0.5f);//设置Y轴方向上的滑动速度
        mMainFgCrcylv.setFootViewText(getString(R.string.main_fg_loading_foot), getString(R.string.main_fg_loading_foot), "", "");
        mMainFgCrcylv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                //上拉跳转到发现页面
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_find_article_more", "文章详情页累计更多模块文章点击");
                EventBus.getDefault().post("goto_discovery");
                // Resets the footer at once, since no data is fetched.
                mMainFgCrcylv.loadMoreComplete();
            }
        });

        /**
         * 进行滚动的事件
         */
        mMainFgCrcylv.setOnRecycleViewTopAndBottomListener(new XRecyclerView.OnRecycleViewTopAndBottomListener() {
            @Override
            public void onScrollTop(boolean top) {
                // The top logo switches between two drawables as the list reaches or leaves its
                // top.
                if(top) {
                    mMainFgIvTopLogo.setImageResource(R.drawable.main_fg_logo_visible);
                } else {
                    mMainFgIvTopLogo.setImageResource(R.drawable.main_fg_logo_gone);
                }
            }
        });
    }

    /**
     * Set when registration starts from the new-user gift item; only showNewUserGuide reads it,
     * for analytics.
     */
    private boolean isADUserFristPresenter;

    private void initHeadView() {
        //组合A的发起互动
        mMainFgIvBateASrcLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_src_lan_icon);                                     //本语种
        mMainFgTvBateASrcLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_a_src_lan);
        mMainFgTvBateATarLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_a_tar_lan);                                  //目标语种
        mMainFgIvBateATarLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_tar_lan_icon);
        mMainFgRptvBateAVoiceCall = (RedPointTextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rptv_bate_a_voice_call);               //A版本语音呼叫
        mMainFgLlBateASelectLan = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_bate_a_select_lan);
        // Tapping language row A opens the picker through onClick.
        mMainFgLlBateASelectLan.setOnClickListener(this);
        mMainFgIvBateAText = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_text);                                    //文字
        // The A call buttons are RippleViews handled in onComplete after the ripple ends, while
        // the B tabs are plain click views handled in onClick.
        mMainFgRvBateATextCall = (RippleView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rv_bate_a_text_call);
        mMainFgIvBateAPicture = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_picture);                              //照片
        mMainFgRvBateAPictureCall = (RippleView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rv_bate_a_picture_call);
        mMainFgIvBateAVoice = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_a_voice);                                 //语音
        mMainFgRvBateAVoiceCall = (RippleView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rv_bate_a_voice_call);
        //组合B的发起互动
        mMainFgTvBateBTextCall = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_text_call);                               //文字
        mMainFgTvBateBTextCall.setOnClickListener(this);
        mMainFgTvBateBPictureCall = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_picture_call);                        //图片
        mMainFgTvBateBPictureCall.setOnClickListener(this);
        mMainFgRptvBateBVoiceCall = (RedPointTextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rptv_bate_b_voice_call);               //语音打电话
        mMainFgRlBateBVoiceCall = (RelativeLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rl_bate_b_voice_call);
        mMainFgRlBateBVoiceCall.setOnClickListener(this);
        mMainFgIvBateBSrcLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_b_src_lan_icon);                     //本语种
        mMainFgTvBateBSrcLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_src_lan);                               //本语种语言
        mMainFgTvBateBTarLan = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_tv_bate_b_tar_lan);                               //目标语种
        mMainFgIvBateBTarLanIcon = (ImageView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_iv_bate_b_tar_lan_icon);                     //目标语种图标
        mMainFgLlBateBSelectLan = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_bate_b_select_lan);
        mMainFgLlBateBSelectLan.setOnClickListener(this);
        mMainFgBtStartCall = (Button) mIncludeMainFgCallTop.findViewById(R.id.main_fg_bt_start_call);
        // mMainBateBCallButton is an Integer unboxed here, so initData must have set it first.
        switch (mMainBateBCallButton) {
            case 1:
                mMainFgBtStartCall.setText(R.string.main_fg_start_call_a);
                break;
            case 2:
                mMainFgBtStartCall.setText(R.string.main_fg_start_call_b);
                break;
            case 3:
                mMainFgBtStartCall.setText(R.string.main_fg_start_call_c);
                break;
            default:
                break;
        }
        mMainFgBtStartCall.setOnClickListener(this);                                                                        //发起互动
        mMainFgLlCallBateA = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_call_bate_a);                      //组合A的发起互动
        mMainFgLlCallBateB = (LinearLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_ll_call_bate_b);                      //组合B的发起互动
        mMainFgVfCommendedTranslator = (ViewFlipper) mIncludeMainFgCallTop.findViewById(R.id.main_fg_vf_commended_translator);
        // 推荐翻译官默认3秒种进行转换
        mMainFgVfCommendedTranslator.setFlipInterval(3000);
        mMainFgRlCommendedTranslator = (RelativeLayout) mIncludeMainFgCallTop.findViewById(R.id.main_fg_rl_commended_translator);
        mMainFgRlCommendedTranslator.setOnClickListener(this);
        mMainFgRvBateATextCall.setOnRippleCompleteListener(this);
        mMainFgRvBateAPictureCall.setOnRippleCompleteListener(this);
        mMainFgRvBateAVoiceCall.setOnRippleCompleteListener(this);
        mMainFgLanSelectBateTipsA = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_lan_select_bate_tips_a);
        mMainFgLanSelectBateTipsA.setOnClickListener(this);
        mMainFgLanSelectBateTipsB = (TextView) mIncludeMainFgCallTop.findViewById(R.id.main_fg_lan_select_bate_tips_b);
        mMainFgLanSelectBateTipsB.setOnClickListener(this);
        // Values other than 1 and 2 leave both layouts as inflated.
        if (mMainCallTypeFlag == 1) {
            mMainFgLlCallBateA.setVisibility(View.VISIBLE);
            mMainFgLlCallBateB.setVisibility(View.GONE);
        } else if (mMainCallTypeFlag == 2) {
            mMainFgLlCallBateA.setVisibility(View.GONE);
            mMainFgLlCallBateB.setVisibility(View.VISIBLE);
            // The B layout restores the last chosen tab by replaying its click. The replay also
            // rewrites the same preference, resets mOrderType and the card background, and sends
            // that tab's analytics again. It reaches onClick only because the listeners were
            // attached above.
            String callType = PreferenceHelper.readString(mFragmentActivity.getApplicationContext(),
                    "sp_app_config", "main_call_type", "");
            if (!TextUtils.isEmpty(callType)) {
                switch (callType) {
                    case "text":
                        mMainFgTvBateBTextCall.performClick();
                        break;
                    case "picture":
                        mMainFgTvBateBPictureCall.performClick();
                        break;
                    case "voice":
                        mMainFgRlBateBVoiceCall.performClick();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 判断信息是否发生了变化
         */
        mSrcLanId = PreferenceHelper.readString(getContext(), "sp_app_config", "src_lan", "");
        mTarLanId = PreferenceHelper.readString(getContext(), "sp_app_config", "tar_lan", "");
        // The recommended block stays hidden until showOnlineTranslator decides from the new
        // result whether to show it.
        mMainFgRlCommendedTranslator.setVisibility(View.GONE);
        mMainFragmentPresenter.getTranstlator();

        //判断现在用户是否登陆
        if (TeUtil.isLogin(mFragmentActivity.getApplicationContext())) {
            /**
             * 登录之后依次判断绑定手机引导、新用户礼包和套餐信息
             */
            if (loginGetPackageInfo) {
                // Clearing isShowGuide lets the first guide callback that follows open its screen.
                // Every guide callback sets the flag again, so later ones in the same round only
                // mark it. loginGetPackageInfo is then cleared so this block runs once per arming.
                isShowGuide = false;                                        //登录成功之后将引导页面信息展示
                mMainFragmentPresenter.showBindPhoneGuide();
                mMainFragmentPresenter.showNewUserPresenter();
                mMainFragmentPresenter.judgeUserBuyPackage();
                loginGetPackageInfo = false;
            }

        }
        //广告
        if (!TeUtil.isLogin(mFragmentActivity.getApplicationContext())) {
            // Logged-out users get the new-user ad request here and the push-data check further
            // down.
            mMainFragmentPresenter.newUserAd();
        }
        //更新文章
        if (mMainFragmentPresenter.isUserCache()) {
            TLog.e("main刷新文章数据");
            mMainFragmentPresenter.getArticleList();
        }

        // The shake push runs 30 seconds after resume unless onStop or hiding the fragment removes
        // it first.
        if (AppPushNotifyUtil.getInstrance().isShowShakeAppPush(mTeApplication)) {
            mHandler.postDelayed(mAppPushShake, 30 * 1000);
        }

        //未登录时检查推送数据
        if (!TeUtil.isLogin(mTeApplication)) {
            startAppPush();
        }

    }

    /**
     * Kept in one field so that removeCallbacks can cancel the same instance that postDelayed
     * scheduled.
     */
    private Runnable mAppPushShake = new Runnable() {
        @Override
        public void run() {
            AppPushNotifyUtil.getInstrance().shakeAppPush(mFragmentActivity);
        }
    };

    @Override
    public void startAppPush() {
        // Posted as an anonymous runnable, so nothing in this class cancels it once it is
        // scheduled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppPushNotifyUtil.getInstrance().checkPushData(mFragmentActivity);
            }
        }, 1000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels the pending shake push and stops the flipper. Showing again hides the
        // recommended block and asks for fresh translators, as onResume does. For a logged-in user
        // it also calls MainActivity for user statistics, so the host must be MainActivity.
        if (hidden) {       //停止活动的事件
            mHandler.removeCallbacks(mAppPushShake);
            mMainFgVfCommendedTranslator.stopFlipping();
        } else {
            //初始化翻译官的数据信息
            mMainFgRlCommendedTranslator.setVisibility(View.GONE);
            mMainFragmentPresenter.getTranstlator();

            if(TeUtil.isLogin(mFragmentActivity.getApplicationContext())) {
               ((MainActivity)mFragmentActivity).getUserStaticsData();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same cancellation as on hide, so the shake push does not run after the fragment stops.
        mHandler.removeCallbacks(mAppPushShake);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Handles the three A-layout RippleViews once their ripple finishes. Each one runs the
        // same gate in order: the language guide, then a missing source language (opens the picker
        // and shows a toast), then the double-click filter. Only a tap that passes all three sends
        // analytics and calls prepareCall with its order type and the any-translator match.
        switch (rippleView.getId()) {
            //A版本的呼单按钮点击
            case R.id.main_fg_rv_bate_a_text_call:
                //首先判断语言是否已经选取
                if (showSelectGuide()) {   //操作语言选择引导页面
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    return;
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_word_order_A", "A版本呼单卡片文字页签点击次数（PV）");

                //呼单按钮点击（PV）
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_order_send_A", "A版本呼单按钮点击（PV）");
                AdhocTracker.track("click_text_call", 1);
                prepareCall(mSrcLanId, mTarLanId, OrderType.Text, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                break;
            case R.id.main_fg_rv_bate_a_picture_call:
                if (showSelectGuide()) {   //操作语言选择引导页面
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    return;
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_pic_order_A", "A版本呼单卡片图片页签点击次数（PV）");
                //呼单按钮点击（PV）
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_order_send_A", "A版本呼单按钮点击（PV）");
                AdhocTracker.track("click_picture_call", 1);
                prepareCall(mSrcLanId, mTarLanId, OrderType.Picture, CallType.All_Translator_Match_P10F, "", "", "CALLING");

                break;
            case R.id.main_fg_rv_bate_a_voice_call:
                if (showSelectGuide()) {   //操作语言选择引导页面
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    return;
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_voice_order_A", "A版本呼单卡片语音页签点击次数（PV）");
                //呼单按钮点击（PV）
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_order_send_A", "A版本呼单按钮点击（PV）");
                AdhocTracker.track("click_voice_call", 1);

                // The voice badge is cleared after the call is prepared, both in preferences and
                // in RedPointLogic, together with the translate badge on MainActivity.
                // getTipVisibility() == 1 matches the 1 set by showVoiceCallRedPoint(true).
                prepareCall(mSrcLanId, mTarLanId, OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                //如果通过语音呼单，点击之后就要把小红点去掉
                if (mMainFgRptvBateAVoiceCall.getTipVisibility() == 1) {
                    PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "red_point_config",
                            "main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_translate_red_point", false);

                    showVoiceCallRedPoint(false);
                    showTranslateRedPoint(false);
                }

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, while mMainView and the hand-found header fields stay for the
        // next onCreateView; the presenter is then told through setDestory(true).
        unbinder.unbind();              //主要防止内存泄漏
        mMainFragmentPresenter.setDestory(true);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path, early returns included, calls trackViewOnClick exactly once before leaving.
        switch (v.getId()) {
            //B版本呼单
            case R.id.main_fg_bt_start_call:
                if (showSelectGuide()) {   //操作语言选择引导页面
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) { //语言必须选择才能进行打电话
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!DoubleClickUtil.isCommonClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //呼单按钮点击（PV）
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_order_send_B", "B版本呼单按钮点击（PV）");
                AdhocTracker.track("click_call", 1);
                AdhocTracker.track("bate_b_cal", 1);        //目前只有B版本才有效果

                prepareCall(mSrcLanId, mTarLanId, mOrderType, CallType.All_Translator_Match_P10F, "", "", "CALLING");

                break;
            case R.id.main_fg_iv_go_suggestion:                     //反馈页面
                goActivity(FeedbackActivity.class, false);
                break;
            case R.id.main_fg_iv_history:                           //通话记录
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_tbar_calllog", "");
                // A logged-in user goes to the record list, after any pending records badge and
                // the application's user-evaluate flag are cleared. A logged-out user goes to
                // login.
                if (TeUtil.isLogin(mFragmentActivity.getApplicationContext())) {
                    if (RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point")) {
                        RedPointLogic.getInstance().changeRedPointData("main_fg_records_red_point", false);
                        mTeApplication.setUserEvalute(false);
                        showRecordsRedPoint(false);
                    }
                    goActivity(RecordListActivity.class, false);
                } else {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.main_fg_iv_top_shake:
                PreferenceHelper.write(getContext(), "red_point_config",
                        "main_fg_shake_red_point", System.currentTimeMillis());
                //首页左上入口点击次数
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_rock", "首页左上入口点击次数（PV）");
                //非正式环境把当前国家设置为美国
                if (!(AppConfig.envType == AppConfig.EnvType.Product)) {
                    mTeApplication.setCurrentCountry("美国");
                }
                Bundle shakeBundle = new Bundle();
                shakeBundle.putString("web_url", TeUtil.formatUrl(mTeApplication, "static/iTakeeasyH5/packageMall.html#/turntableActivity", null, true));
                goActivity(TurntabletaActivity.class, shakeBundle, false);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_tbar_shake", "");
                break;
            // When the guide is not shown, this case has no break and falls through into the row-A
            // case, so the tip and the row act the same. The B tip case below works the same way.
            case R.id.main_fg_lan_select_bate_tips_a:
                if (showSelectGuide()) {   //操作语言选择引导页面
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            case R.id.main_fg_ll_bate_a_select_lan:
                //打开语言选择弹窗
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_select_1language_A", "A版本母语语种选择点击语种PV数");
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_select_2language_A", "A版本目标语语种选择点击语种PV数");
                showSelectLanDialog();
                break;
            case R.id.main_fg_lan_select_bate_tips_b:
                if (showSelectGuide()) {   //操作语言选择引导页面
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            case R.id.main_fg_ll_bate_b_select_lan:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_select_1language_B", "B版本母语语种选择点击语种PV数");
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_select_2language_B", "B版本目标语语语种选择点击语种PV数");
                showSelectLanDialog();
                break;
            case R.id.main_fg_ll_top_logo:
                //点击 滚动到顶部
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_top_logol_A", "首页顶部lOGO点击次数pv");
                // Scrolls back to the top only when the first visible item is not already 0; with
                // any other layout manager it always scrolls.
                RecyclerView.LayoutManager layoutManager = mMainFgCrcylv.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisibleItem != 0) {
                        layoutManager.smoothScrollToPosition(mMainFgCrcylv, new RecyclerView.State(), 0);
                    }
                } else {
                    layoutManager.smoothScrollToPosition(mMainFgCrcylv, new RecyclerView.State(), 0);
                }
                break;
            //文字
            case R.id.main_fg_tv_bate_b_text_call:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_word_order_send_B", "B版本呼单卡片文字入口点击次数（PV）");
                PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "sp_app_config", "main_call_type", "text");
                AdhocTracker.track("click_text_call", 1);        //目前只有B版本才有效果
                AdhocTracker.track("click_call", 1);        //目前只有B版本才有效果
                mOrderType = OrderType.Text;
                mMainFgLlCallBateB.setBackgroundResource(R.drawable.main_fg_text_call_bg);
                break;
            //图片
            case R.id.main_fg_tv_bate_b_picture_call:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_pic_order_send_B", "B版本呼单卡片图片入口点击次数（PV）");
                PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "sp_app_config", "main_call_type", "picture");
                AdhocTracker.track("click_picture_call", 1);        //目前只有B版本才有效果
                AdhocTracker.track("click_call", 1);        //目前只有B版本才有效果
                mOrderType = OrderType.Picture;
                mMainFgLlCallBateB.setBackgroundResource(R.drawable.main_fg_piture_call_bg);
                break;
            //语音
            case R.id.main_fg_rl_bate_b_voice_call:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_voice_order_send_B", "B版本呼单卡片语音入口点击次数（PV）");
                PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "sp_app_config", "main_call_type", "voice");
                AdhocTracker.track("click_voice_call", 1);        //目前只有B版本才有效果
                AdhocTracker.track("click_call", 1);        //目前只有B版本才有效果
                mOrderType = OrderType.Voice;
                mMainFgLlCallBateB.setBackgroundResource(R.drawable.main_fg_voice_call_bg);

                // Choosing voice clears the voice and translate badges the same way the A voice
                // button does.
                if (mMainFgRptvBateBVoiceCall.getTipVisibility() == 1) {
                    PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "red_point_config",
                            "main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_fg_voice_call_red_point", false);
                    RedPointLogic.getInstance().changeRedPointData("main_translate_red_point", false);

                    showVoiceCallRedPoint(false);
                    showTranslateRedPoint(false);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 这个表示是否需要显示语言选择的引导页面，需要时展示引导并返回true
     */
    private boolean showSelectGuide() {
        // The preference defaults to true, so the guide is shown and true is returned until
        // "show_select_lan_guide" holds false. The cast requires the host to be MainActivity.
        boolean showSelectLaGuide = PreferenceHelper.readBoolean(mFragmentActivity.getApplicationContext(), "sp_app_config",
                "show_select_lan_guide", true);
        if (showSelectLaGuide) {
            ((MainActivity)mFragmentActivity).showSelectLanGuide();
            return true;
        }

        return false;
    }

    /**
     * 选择语种,如果没有显示语言选择的引导
     */
    public void showSelectLanDialog() {
        // Some callers check the guide already; this check also covers direct callers such as
        // onActivityResult.
        if (showSelectGuide()) {
            return;
        }
        SelectLanDialog selectLanDialog = new SelectLanDialog(mFragmentActivity);
        selectLanDialog.setLanguageList(mLanguageBeanArrayList);
        selectLanDialog.setLanguageIdSupportLanses(mTeApplication.getLanguageIdSupportLansArrayList());
        selectLanDialog.setCompleteSelectListener(new SelectLanDialog.CompleteSelectListener() {
            @Override
            public void onComplete(String src, String tar) {
                // On a pick, both ids are stored in memory and in preferences, the recommended
                // block is hidden and translators are requested again, the selection row replaces
                // the tip if it was still hidden, and the icons are redrawn.
                mSrcLanId = src;
                mTarLanId = tar;
                mMainFgRlCommendedTranslator.setVisibility(View.GONE);
                mMainFragmentPresenter.getTranstlator();
                PreferenceHelper.write(getContext(), "sp_app_config", "src_lan", mSrcLanId);
                PreferenceHelper.write(getContext(), "sp_app_config", "tar_lan", mTarLanId);
                //如果没有选择过，在界面上显示语言并隐藏提示
                if (mMainCallTypeFlag == 1) {
                    if (mMainFgLlBateASelectLan.getVisibility() != View.VISIBLE) {
                        mMainFgLlBateASelectLan.setVisibility(View.VISIBLE);
                        mMainFgLanSelectBateTipsA.setVisibility(View.GONE);
                    }
                } else {
                    if (mMainFgLlBateBSelectLan.getVisibility() != View.VISIBLE) {
                        mMainFgLlBateBSelectLan.setVisibility(View.VISIBLE);
                        mMainFgLanSelectBateTipsB.setVisibility(View.GONE);
                    }
                }
                initLanIcon();

            }
        });
        selectLanDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of a guide screen triggers
        // nothing.
        if (resultCode != FragmentActivity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CALL_TRANSLATOR_GUIDE:
                break;
            case CALL_FIRST_BUY_GUIDE:                  //首购礼包引导返回，获取订单
                // Same lookup as the "newBuy" list item: the language-dependent ad JSON gives a
                // goods id, which goes to the presenter's order request.
                Gson gson = new Gson();
                String oneBuyGoods = mTeApplication.getAppLanguage().contains("zh")
                        ? mTeApplication.getConfigDataBean().getFirstBuyAD()
                        : mTeApplication.getConfigDataBean().getEnFirstBuyAD();
                FristBuyADBean fristBuyADBean = gson.fromJson(oneBuyGoods, FristBuyADBean.class);
                String goodsId = fristBuyADBean.getData().getGoodsId();
                mMainFragmentPresenter.getGoodsOrderId(goodsId);
                break;
            case CALL_BIND_PHONE_GUIDE:                  //绑定手机号引导
                goActivity(BindPhoneActivity.class, false);
                break;
            // Opens the language picker, which still checks the guide first.
            case GOTO_SHAKE:
                showSelectLanDialog();
                break;
        }

    }

    @Override
    public void showOnlineTranslator(ArrayList<CommenedTranslatorInfo> commendedTranslatorInfoArrayList) {
        // Each non-empty result rebuilds the flipper from scratch. A null or empty list only hides
        // the block and leaves the old children in place.
        if (commendedTranslatorInfoArrayList != null && commendedTranslatorInfoArrayList.size() > 0) {
            mMainFgVfCommendedTranslator.removeAllViews();
            for (int i = 0; i < commendedTranslatorInfoArrayList.size(); i++) {
                final CommenedTranslatorInfo commenedTranslatorInfo = commendedTranslatorInfoArrayList.get(i);
                // Entries without a translator id are skipped, so the flipper can end up with
                // fewer children than the list has entries.
                if (commenedTranslatorInfo == null || TextUtils.isEmpty(commenedTranslatorInfo.getTrId())) {
                    continue;
                }
                MainCommendedTranstorView mainCommendedTranstorView = new MainCommendedTranstorView(mFragmentActivity.getApplicationContext());
                mainCommendedTranstorView.setTranslatorInfo(commenedTranslatorInfo);
                // finalI is the index in the incoming list, and only indexes 0 and 1 send a
                // per-slot event.
                final int finalI = i;
                mainCommendedTranstorView.setOnItemClickListener(new MainCommendedTranstorView.OnItemClickListener() {
                    @Override
                    public void onItemClick(CommenedTranslatorInfo commenedTranslatorInfo) {
                        switch (finalI) {
                            case 0:
                                //首页_明星译员1_呼叫
                                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mFragmentActivity.getApplicationContext(), "A_sy_startr1_calling", "首页_明星译员1_呼叫");
                                break;
                            case 1:
                                //首页_明星译员2_呼叫
                                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mFragmentActivity.getApplicationContext(), "A_sy_startr2_calling", "首页_明星译员1_呼叫");
                                break;
                            default:
                                break;
                        }
                        //首页推荐译员处呼单按钮点击pv数
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_startr_call", "首页推荐译员处呼单按钮点击PV数");
                        String trId = commenedTranslatorInfo.getTrId();
                        OrderType orderType = mOrderType;
                        // The A layout always calls by voice, and the B layout uses the selected
                        // tab. Without a chosen source language the fixed pair "1" and "2" is
                        // used. The call names this translator's id as the specific target and is
                        // tagged "RECOMMEND".
                        if (mMainCallTypeFlag == 1) {
                            //A版本使用语音呼叫
                            orderType = OrderType.Voice;
                        }
                        if (TextUtils.isEmpty(mSrcLanId)) {
                            prepareCall("1", "2", orderType, CallType.SPECIFIES, trId, "", "RECOMMEND");
                        } else {
                            prepareCall(mSrcLanId, mTarLanId, orderType, CallType.SPECIFIES, trId, "", "RECOMMEND");
                        }

                    }
                });
                mMainFgVfCommendedTranslator.addView(mainCommendedTranstorView);
            }
            // For example, three entries with one lacking an id give two children, so the block
            // shows and flips every 3000 ms. One valid entry shows without flipping, and none
            // hides the block.
            if (mMainFgVfCommendedTranslator.getChildCount() == 0) {
                mMainFgRlCommendedTranslator.setVisibility(View.GONE);
            } else if (mMainFgVfCommendedTranslator.getChildCount() == 1) {
                mMainFgRlCommendedTranslator.setVisibility(View.VISIBLE);
            } else {
                mMainFgRlCommendedTranslator.setVisibility(View.VISIBLE);
                mMainFgVfCommendedTranslator.startFlipping();
            }

        } else {
            mMainFgRlCommendedTranslator.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAD(ArticleBean articleBean) {
        // Only the first "8" entry is removed. The break right after remove stops the loop from
        // touching an iterator whose list just changed, which would throw
        // ConcurrentModificationException. A null argument only removes the old entry.
        if (mArticleBeanArrayList != null && mArticleBeanArrayList.size() > 0) {
            for (ArticleBean adBean : mArticleBeanArrayList) {
                //进行广告项删除
                if (adBean.getTopType().equals("8")) {
                    mArticleBeanArrayList.remove(adBean);
                    break;
                }
            }
        }
        if (articleBean != null) {
            mArticleBeanArrayList.add(0, articleBean);
        }
        mDiscoveryAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadArticleListData(ArrayList<ArticleBean> articleBeans) {
        // Keeps the "8" entries and replaces everything else. For example, [ad, a, b, more] with
        // new [c, d] becomes [ad, c, d, more'], where c is marked as the section top with a title
        // and colour #333333 and more' is a new "9" footer. The footer is appended to the incoming
        // list itself. An empty input gives [ad, more'].
        ArrayList<ArticleBean> removeList = new ArrayList<>();
        for (ArticleBean articleBean : mArticleBeanArrayList) {
            if (!articleBean.getTopType().equals("8")) {
                removeList.add(articleBean);
            }
        }
        mArticleBeanArrayList.removeAll(removeList);
        if (!articleBeans.isEmpty() && articleBeans.get(0) != null) {
            articleBeans.get(0).setIsShowTop(true);
            articleBeans.get(0).setTopContent(getString(R.string.main_fg_tv_article_title));
            articleBeans.get(0).setTopColor(Color.parseColor("#333333"));
        }
        articleBeans.add(new ArticleBean("9", "", getString(R.string.main_fg_bottom), new ArrayList<String>(), "", "", "", "", "", ""));
        mArticleBeanArrayList.addAll(articleBeans);
        mDiscoveryAdapter.notifyDataSetChanged();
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
    public void gotoCall() {

    }

    @Override
    public void showTranslatorGuide() {
        // isShowCallGuide limits this guide to once per fragment instance, and isShowGuide keeps
        // it from opening if another guide already opened this round; in every case the round is
        // marked as shown.
        if (!isShowCallGuide && !isShowGuide) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_firstcall_tip", "");
            goActivity(CallGuideActivity.class, false, CALL_TRANSLATOR_GUIDE);
            isShowCallGuide = true;
        }
        isShowGuide = true;

    }

    @Override
    public void showFristBuyGuide() {
        // Opens the first-buy guide only if no guide has opened this round; a RESULT_OK return
        // leads to an order request in onActivityResult.
        if (!isShowGuide) {
            //首购礼包引导
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_nuser_firstbuy_tip", "");
            goActivity(BuyGuideActivity.class, false, CALL_FIRST_BUY_GUIDE);
        }
        isShowGuide = true;
    }

    @Override
    public void showBindPhoneGuide() {
        // A RESULT_OK return from this guide opens BindPhoneActivity.
        if (!isShowGuide) {
            goActivity(BindGuideActivity.class, false, CALL_BIND_PHONE_GUIDE);
        }
        isShowGuide = true;
    }

    @Override
    public void showNewUserGuide() {
        // The analytics event tells registration begun from the gift item apart from any other
        // registration.
        if (isADUserFristPresenter) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_sy_nuser_zc_success", "新人注册礼包点领取成功");
        } else {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_other_nuser_success", "在非点击新人礼包处注册成功，领取了新人礼包");
        }
        if (!isShowGuide) {
            Bundle bundle = new Bundle();
            // The user's times value goes to the presenter screen and is then reset to 0, even
            // when mMainNewUserGuide matches no screen.
            bundle.putInt("bind_phone_presenter_time", mTeApplication.getUserBean().getTimes());       //显示领取礼包的时间

            if (mMainNewUserGuide == 1) {                   //如果是A版本
                goActivity(NewUserPresenterAActivity.class, bundle, false, BIND_PHONE_PRESENTER);
            } else if (mMainNewUserGuide == 2) {            //如果是B版本
                goActivity(NewUserPresenterBActivity.class, bundle, false, BIND_PHONE_PRESENTER);
            } else if (mMainNewUserGuide == 3) {            //如果是C版本
                goActivity(CallGuideActivity.class, bundle, false, BIND_PHONE_PRESENTER);
            }
            //弹出之后重置
            mTeApplication.getUserBean().setTimes(0);
        }
        isShowGuide = true;
    }


    @Override
    public void creadLoading() {
        creatTeLoading(false, null);
    }

    @Override
    public void dimissLoading() {
        dimissTeLoading();
    }

    @Override
    public void showShakeRedPoint(boolean visible) {
        if (visible) {
            mMainFgVShakeRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMainFgVShakeRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVoiceCallRedPoint(boolean visible) {
        // setRedVisibility takes 1 to show and 0 to hide; the A or B view is chosen by the layout
        // flag.
        if (mMainCallTypeFlag == 1) {
            if (visible) {
                mMainFgRptvBateAVoiceCall.setRedVisibility(1);
            } else {
                mMainFgRptvBateAVoiceCall.setRedVisibility(0);
            }
        } else {
            if (visible) {
                mMainFgRptvBateBVoiceCall.setRedVisibility(1);
            } else {
                mMainFgRptvBateBVoiceCall.setRedVisibility(0);
            }
        }
    }

    @Override
    public void showTranslateRedPoint(boolean visible) {
        ((MainActivity) mFragmentActivity).showTranslatorRedPoint(visible);
    }

    @Override
    public void showRecordsRedPoint(boolean visible) {
        if (visible) {
            mMainFgVRecordsRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMainFgVRecordsRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 首购套餐返回支付
     */
    @Override
    public void firstBuyGotoShoping(String orderId) {
        //标记一下套餐
        loginGetPackageInfo = true;
        // Arms loginGetPackageInfo so the guide and package checks run on the next logged-in
        // onResume, such as after returning from the pay page. The pay URL uses getFirstBuyAD
        // whatever the app language, with orderId passed to formatUrl in the params map.
        String oneBuy = mTeApplication.getConfigDataBean().getFirstBuyAD();
        FristBuyADBean fristBuyADBean = new Gson().fromJson(oneBuy, FristBuyADBean.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        String url = TeUtil.formatUrl(getContext(), fristBuyADBean.getData().getPayUrl(), params, true);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        goActivity(PackageWebViewActivity.class, bundle, false);
    }

    /**
     * May be called from any thread: the update is posted to the UI thread, and the null check
     * covers a call made after onDestroyView unbound the label.
     */
    public void setCurrentLocal(final String currentLocal) {
        if (mFragmentActivity != null) {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMainFgTvTopLocal != null) {
                        mMainFgTvTopLocal.setText(currentLocal);
                    }
                }
            });
        }
    }


}
