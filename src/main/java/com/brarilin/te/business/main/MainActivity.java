/*
 * Runs the app's three-tab home screen and handles app-wide events while it is alive. onCreate
 * binds the views and registers listeners with the call library, EventBus, two download-complete
 * receivers, the network watcher and a Baidu location client. It then builds the three fragments,
 * checks the translator tab and acts on any pending push. A tab change maps the radio id to a
 * fragment index and hides or shows fragments in main_fl. Translator recall callbacks and
 * abnormal-hangup records become a dialog or popup, depending on which activity is on top.
 * mTranslatorInfoBean and mCurrentTimeMillis carry a recall that arrived in the background into
 * onResume, and onDestroy undoes the registrations.
 */
package com.brarilin.te.business.main;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adhoc.adhocsdk.AdhocTracker;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.NetType;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.dialog.CommonTeDialog;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.AppUtil;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.NetUtil;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.discovery.view.fragment.DiscoveryFragment;
import com.brarilin.te.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.te.business.im.bean.FristContentRestultBean;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.im.view.ImPopupwindow;
import com.brarilin.te.business.main.view.MainFragment;
import com.brarilin.te.business.main.view.TranslatorRecallDialog;
import com.brarilin.te.business.mypackage.domain.ShopUsecase;
import com.brarilin.te.business.mypackage.view.activity.PackageActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.shake.view.ShakeActivity;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.te.business.usercenter.view.fragment.UserCenterFragment;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.common.bean.CallTranslatorBean;
import com.brarilin.te.common.bean.PushInfo;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.util.AppPushNotifyUtil;
import com.brarilin.te.util.CheckApkUpdataUtil;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.NotificationUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.data.bean.SensitiveWord;
import com.te.iol8.telibrary.interf.CallbackListener;
import com.te.iol8.telibrary.interf.IolHangupCallListener;
import com.te.iol8.telibrary.interf.IolInComingMessageLister;
import com.te.iol8.telibrary.interf.ReCallUserListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class MainActivity extends BaseCallTransltorActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request code passed with the two location permissions, and matched again in
     * onRequestPermissionsResult before the location client is started.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCAL = 16;
    @BindView(R.id.main_rg)
    RadioGroup mMainRg;
    @BindView(R.id.main_rb_find)
    RadioButton mMainRbFind;
    @BindView(R.id.main_fg_iv_new_user_guide)
    ImageView mainFgIvNewUserGuide;
    @BindView(R.id.main_fg_v_new_user_guide_click)
    View mainFgVNewUserGuideClick;
    @BindView(R.id.main_fg_rl_new_user_guide)
    RelativeLayout mainFgRlNewUserGuide;
    @BindView(R.id.mian_v_discovery_red_point)
    View mMianVDiscoveryRedPoint;
    @BindView(R.id.mian_v_translate_red_point)
    View mMianVTranslateRedPoint;
    @BindView(R.id.mian_v_myself_red_point)
    View mMianVMyselfRedPoint;
    @BindView(R.id.main_rb_translator)
    RadioButton mMainRbTranslator;
    @BindView(R.id.main_rb_me)
    RadioButton mMainRbMe;

    /**
     * The application object, used as a shared store for push info, the pending recall record, the
     * user bean, the evaluate flag and the location values copied by mBDLocationListener.
     */
    private TeApplication mTeApplication;
    private DiscoveryFragment mDiscoveryFragment;
    private MainFragment mMainFragment;
    private UserCenterFragment mUserCenterFragment;
    /**
     * Fragment now shown in main_fl. It is null until the first switchFragment(int) call, which
     * uses replace for that one case and hide/show from then on.
     */
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;
    /**
     * Indexed by a radio id's position in IDS: 0 discovery, 1 main, 2 user center. initData must
     * add the fragments in this same order.
     */
    private ArrayList<Fragment> mMainFragments = new ArrayList<>();
    //控制回呼弹出框显示时长
    private Handler mHandler = new Handler();
    /**
     * Time at which a recall callback arrived while the app was in the background. onResume offers
     * the stored recall only if fewer than 55000 ms have passed since then.
     */
    private long mCurrentTimeMillis;
    private TranslatorRecallDialog mTranslatorRecallDialog;
    /**
     * Recall waiting to be offered. It is set from the application in initData or by the
     * background branch of mCallbackListener, and onResume's delayed check clears it on every path
     * it takes.
     */
    private TranslatorInfoBean mTranslatorInfoBean;
    /**
     * Download id handed back by the update check. Both completion receivers compare
     * EXTRA_DOWNLOAD_ID against it.
     */
    private long mDownAPKId;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Stays null until apkDownlistener runs. The receiver from registerBroadcaseListener stands
     * aside once it is set, so only one receiver starts the installer for a given broadcast.
     */
    private BroadcastReceiver mDownBroadcastReceiver;
    //进入了那个入口
    private Integer mMainCallTypeFlag;
    private EventBus mEventBus;
    //定位客户端
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the ids resolve, and precede initView, whose first steps
        // use the bound views.
        ButterKnife.bind(this);
        mTeApplication = ((TeApplication) getApplicationContext());
        //注册监听
        init();
        //初始化界面
        initData();
        // Runs after initData because it reads mMainCallTypeFlag, and its initial check of the
        // translator tab switches to fragments that initData created.
        initView();
        initDateToView();
        //检测推送过来的数据
        checkPushData();
    }

    /****
     * 初始化业务数据
     */
    private void init() {
        addRedPointListener();
        //apk更新
        CheckApkUpdataUtil checkApkUpdataUtil = new CheckApkUpdataUtil();
        // The callback brings the id of a started update download. Only then is the second
        // completion receiver registered, by apkDownlistener.
        checkApkUpdataUtil.checkApkUpdate(this, new CheckApkUpdataUtil.UpdateApkListner() {
            @Override
            public void onUpdataId(long id) {
                mDownAPKId = id;
                apkDownlistener();
            }
        });
        //eventbus通知
        mEventBus = EventBus.getDefault();
        // Paired with unregister in onDestroy. The empty eventBus method below is this class's
        // subscriber.
        mEventBus.register(this);
        registerBroadcaseListener();
        initBaiDuLBS();
        IolManager.getInstance().setReCallUserListener(new ReCallUserListener() {
            @Override
            public void reCallUser(String info) {
                // Example: info "x:12_34" passes both contains checks. The text after the first
                // colon is "12_34", and splitting on "_" gives ["12", "34"], each turned into a
                // language name. The notification appears only when the split gives exactly two
                // parts and the source name is non-empty.
                if (!TextUtils.isEmpty(info) && info.contains(":") && info.contains("_")) {
                    String tempInfo = info.substring(info.indexOf(":") + 1);
                    String[] infos = tempInfo.split("_");
                    if (infos.length == 2) {
                        String srcName = TeUtil.lanNameById(getApplicationContext(), infos[0]);
                        String tarName = TeUtil.lanNameById(getApplicationContext(), infos[1]);
                        if (!TextUtils.isEmpty(srcName)) {
                            NotificationUtil.creatOnlineNotification(getApplicationContext(), srcName, tarName);
                        }
                    }
                }
            }
        });
        // The listeners set here are cleared in onDestroy so the library no longer calls into a
        // destroyed activity.
        IolManager.getInstance().addCallbackListener(mCallbackListener);
        IolManager.getInstance().setCollectTransOnLineListner(mIolInComingMessageLister);
        NetUtil.getInstance().setNetChangeListner(mNetChangeListner);
    }

    /*******
     * 检测推送过来的数据
     */
    private void checkPushData() {
        // Each push type is tested in its own if against a literal string. The stored push info is
        // cleared at the end, so a push is acted on only once.
        PushInfo pushInfo = TeApplication.getPushInfo();
        if (pushInfo != null) {
            if ("gotoCall".equals(pushInfo.getType())) {
                String translatorId = pushInfo.getTranslatorId();
                CallType callType;
                // An empty translator id asks for any matching translator, and a set id asks for
                // that one translator. In both cases the call is a voice order with source "PUSH".
                if (TextUtils.isEmpty(translatorId)) {
                    translatorId = "";
                    callType = CallType.All_Translator_Match_P10F;
                } else {
                    callType = CallType.SPECIFIES;
                }
                prepareCall(pushInfo.getSrcLangId(), pushInfo.getTarLangId(), OrderType.Voice, callType, translatorId, "", "PUSH");
                TeApplication.setPushInfo(null);
            }
            if ("gotoShake".equals(pushInfo.getType())) {
                //跳到摇一摇界面
                if (TeUtil.isLogin(getApplicationContext())) {
                    goActivity(ShakeActivity.class, false);
                } else {
                    goActivity(LoginActivity.class, false);
                }
            }
            if ("gotoCallPackage".equals(pushInfo.getType())) {
                //跳到通话包界面
                if (TeUtil.isLogin(getApplicationContext())) {
                    goActivity(PackageActivity.class, false);
                } else {
                    goActivity(LoginActivity.class, false);
                }
            }
            if ("gotoPackageMall".equals(pushInfo.getType())) {
                //跳到通话包商城
                Bundle packageMallBund = new Bundle();
                packageMallBund.putString("web_url", pushInfo.getUrl());
                goActivity(PackageWebViewActivity.class, packageMallBund, false);
            }
            if ("gotoArticle".equals(pushInfo.getType())) {
                //跳到文章的url
                Bundle bundle = new Bundle();
                bundle.putString("web_url", pushInfo.getUrl());
                goActivity(ArticleWebViewActivity.class, bundle, false);
            }
            if ("gotoDiscover".equals(pushInfo.getType())) {
                //跳到发现界面
                AppUtil.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMainRbFind.performClick();
                    }
                }, 300);
            }
            if ("gotoPay".equals(pushInfo.getType())) {
                //跳到支付
                String goodsId = pushInfo.getGoodsId();
                String payUrl = pushInfo.getPayUrl();
                ShopUsecase.getInstance().getGoodsOrderId(goodsId, payUrl);
            }
            if ("openWebView".equals(pushInfo.getType())) {
                //打开通用的web页面
                String url = pushInfo.getUrl();
                //获取格式化后的url地址
                String web_url = TeUtil.formatUrl(getApplicationContext(), url, null, true);
                Bundle openWebBundle = new Bundle();
                openWebBundle.putString("web_url", web_url);
                goActivity(CommonWebViewActivity.class, openWebBundle, false);
            }
            TeApplication.setPushInfo(null);
        }
    }

    @Override
    public void updateRedPoint() {
        // Each key's value from RedPointLogic shows or hides one bottom-bar dot.
        showFindRedPoint(RedPointLogic.getInstance().getValueByKey("main_discovery_red_point"));
        showTranslatorRedPoint(RedPointLogic.getInstance().getValueByKey("main_translate_red_point"));
        showMyselfRedPoint(RedPointLogic.getInstance().getValueByKey("main_myself_red_point"));
        // Forwards to the main and user-center fragments only when the FragmentManager already
        // holds them, that is, after switchFragment has added them.
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            if (fragments.contains(mMainFragment)) {
                mMainFragment.updateRedPoint();
            }
            if (fragments.contains(mUserCenterFragment)) {
                mUserCenterFragment.updateRedPoint();
            }
        }
    }

    public void getUserStaticsData() {
        // The result comes back through mUserStaticsDataListener.
        TeUtil.getUserStaticsData(getApplicationContext(), mUserStaticsDataListener);
    }

    /**
     * On success the red-point state is recomputed from the statistics, and the user-center
     * fragment gets the data if it has been added. Failures are ignored, so the red points stay as
     * they were.
     */
    private UserStaticsDataListener mUserStaticsDataListener = new UserStaticsDataListener() {
        @Override
        public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
            RedPointLogic.getInstance().dealRedPointLogic(getApplicationContext(), userStaticsInfo);
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                fragments.contains(mMainFragment);
                if (fragments.contains(mUserCenterFragment)) {
                    mUserCenterFragment.initData(userStaticsInfo);
                }
            }
        }

        @Override
        public void onFail(int code, String errorMsg) {
        }
    };
    /**
     * Auto-dismiss for the recall dialog, posted 55 s after it shows. The dialog's buttons remove
     * it, so it does not run after the user has acted.
     */
    private Runnable recallDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTranslatorRecallDialog != null && mTranslatorRecallDialog.isShowing()) {
                mTranslatorRecallDialog.dismiss();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //检测异常退出的回呼提示
        showExceptionHangupAppPush();
        // A logged-in user gets fresh statistics, which also recompute the red points. A
        // logged-out user gets red points computed from null.
        if (TeUtil.isLogin(getApplicationContext())) {
            getUserStaticsData();//获取用户相关的统计数据
            if (mTeApplication.isShowAppEvaluate()) {
                showAppEvaluate();
            }
        } else {
            RedPointLogic.getInstance().dealRedPointLogic(getApplicationContext(), null);
        }

        //检测异常回呼的提示
        mHandler.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     if (mTranslatorInfoBean != null && (System.currentTimeMillis() - mCurrentTimeMillis) < 55000) {
                                         // Reset so the same arrival time cannot pass the window
                                         // check again.
                                         mCurrentTimeMillis = 0;
                                         Activity topActivity = AppManager.getInstance().getTopActivity();
                                         // While IMActivity is on top, the recall is dropped
                                         // instead of being shown over the chat.
                                         if (topActivity != null && (topActivity.getLocalClassName().contains("IMActivity"))) {
                                             mTranslatorInfoBean = null;
                                             return;
                                         }
                                         // The full dialog is used only when this activity is on
                                         // top with the translator tab checked. Any other
                                         // BaseActivity on top gets a popup instead.
                                         if (topActivity != null && (topActivity.getLocalClassName().contains("MainActivity")) && (mMainRg.getCheckedRadioButtonId() == R.id.main_rb_translator)) {
                                             // Any pending auto-dismiss is removed first, so an
                                             // older timer cannot close the new dialog early.
                                             mHandler.removeCallbacks(recallDialogRunnable);
                                             mTranslatorRecallDialog = new TranslatorRecallDialog(MainActivity.this);
                                             mTranslatorRecallDialog.setTranslatorInfo(mTranslatorInfoBean);
                                             mTranslatorRecallDialog.setTranslatorRecallListener(new TranslatorRecallDialog.TranslatorRecallListener() {
                                                 @Override
                                                 public void onClickCall(TranslatorInfoBean bean) {
                                                     mHandler.removeCallbacks(recallDialogRunnable);
                                                     getFirstContent(bean);
                                                 }

                                                 @Override
                                                 public void onClickClose(TranslatorInfoBean bean) {
                                                     mHandler.removeCallbacks(recallDialogRunnable);
                                                     cancleRecall(bean);
                                                 }
                                             });
                                             mTranslatorRecallDialog.show();
                                             // Set after show. It nulls the field so
                                             // recallDialogRunnable and later checks see no
                                             // dialog.
                                             mTranslatorRecallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                 @Override
                                                 public void onDismiss(DialogInterface dialog) {
                                                     mTranslatorRecallDialog = null;
                                                 }
                                             });
                                             //自动关闭自己
                                             mHandler.postDelayed(recallDialogRunnable, 55 * 1000);
                                             // Each branch clears the bean, so a stored recall is
                                             // offered at most once.
                                             mTranslatorInfoBean = null;
                                         } else if (topActivity != null && topActivity instanceof BaseActivity) {
                                             // An exception while showing the popup is swallowed,
                                             // and the bean is still cleared.
                                             try {
                                                 ImPopupwindow.showTranslatorReplyPop((BaseActivity) topActivity, mTranslatorInfoBean, new ImPopupwindow.TranslatorReplyPopListener() {
                                                     @Override
                                                     public void onCall(TranslatorInfoBean bean) {
                                                         getFirstContent(bean);
                                                     }

                                                     @Override
                                                     public void onClickCancle(TranslatorInfoBean bean) {
                                                         cancleRecall(bean);
                                                     }
                                                 });
                                                 mTranslatorInfoBean = null;
                                             } catch (Exception e) {
                                                 mTranslatorInfoBean = null;
                                             }
                                         } else {
                                             mTranslatorInfoBean = null;
                                         }
                                     }
                                 }
                             }
                , 1000);
    }

    /**
     * Both answers write -1 to total_call_time in sp_app_config; closing the dialog leaves it
     * unchanged. The application flag is cleared right after show, so the dialog appears once each
     * time that flag is set.
     */
    private void showAppEvaluate() {
        //显示app评价弹窗
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pj_app_show", "APP评价弹窗显示次数");
        CommonTeDialog commonTeDialog = new CommonTeDialog(this);
        commonTeDialog.setContent(getString(R.string.app_evaluate_title), getString(R.string.app_evaluate_content),
                getString(R.string.app_evaluate_left), getString(R.string.app_evaluate_right));
        commonTeDialog.setDialogClickListener(new CommonTeDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pj_app_bad", "APP评价_不满意");
                //跳到意见反馈页面
                goActivity(FeedbackActivity.class, false);
                PreferenceHelper.write(getApplicationContext(), "sp_app_config", "total_call_time", -1);
            }

            @Override
            public void clickRight(Dialog dialog) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pj_app_good", "APP评价_很满意");
                //跳转到应用市场
                SystemAppUtil.openAppInMarket(getApplicationContext());
                PreferenceHelper.write(getApplicationContext(), "sp_app_config", "total_call_time", -1);
            }

            @Override
            public void clickClose(Dialog dialog) {

            }
        });
        commonTeDialog.show();
        mTeApplication.setShowAppEvaluate(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /****
     * 监听APK下载状态，如果下载完成，弹起安装
     */
    private void apkDownlistener() {
        //注册下载广播
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE/*下载完成*/);
        //广播接收者，接收下载状态
        mDownBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as -1 and does not match the stored id.
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadApkId == mDownAPKId) {
                    // No installer prompt is raised while IolManager reports a call in progress.
                    if (!IolManager.isCalling && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadApkId);
                        // The query is filtered to this one id. The local file name column gives
                        // the path passed to installAPK, and nothing is installed if the row or
                        // path is missing.
                        Cursor cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            String downPapth = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (downPapth != null) {
                                SystemAppUtil.installAPK(getApplicationContext(), new File(downPapth));
                            }
                        }
                    }
                }
            }
        };
        // Registered on the activity and unregistered in onDestroy.
        registerReceiver(mDownBroadcastReceiver, intentFilter);
    }

    //收藏的译员上线时，提示用户
    private IolInComingMessageLister mIolInComingMessageLister = new IolInComingMessageLister() {
        @Override
        public void onEvent(Message message, ArrayList<SensitiveWord> sensitiveWords) {
            String body = message.getBody();
            // Example: a body of the form "CollectTransOnLine:" followed by JSON loses its prefix,
            // and the rest is parsed into a TranslatorInfoBean. Bodies without the marker are
            // ignored.
            if (!TextUtils.isEmpty(body) && body.contains("CollectTransOnLine")) {
                String translatorJson = body.replace("CollectTransOnLine:", "");
                final TranslatorInfoBean translatorInfoBean = new Gson().fromJson(translatorJson, TranslatorInfoBean.class);
                HashMap<String, String> params = RetrofitUtlis.getDefaultParam(getApplicationContext());
                params.put("translatorId", translatorInfoBean.getUserid());
                // Asks the server whether this translator is one the user collected. The request
                // runs on the network scheduler and the result is handled on the main thread.
                RetrofitUtlis.getInstance().getTeServceRetrofit().checkCollectedTransaltor(params).subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlexObserver<CollectTranslatorResultBean>() {
                    @Override
                    public void onNext(@NonNull CollectTranslatorResultBean collectTranslatorResultBean) {
                        // Result 1 is success. A data id of "0" shows nothing. Otherwise
                        // langDirection becomes "srcId-tarId", for example "5-7", the form that
                        // getFirstContent later splits on "-".
                        if (1 == collectTranslatorResultBean.getResult()) {
                            if (!"0".equals(collectTranslatorResultBean.getData().getId())) {
                                translatorInfoBean.setLangDirection(collectTranslatorResultBean.getData().getSrcId() + "-" + collectTranslatorResultBean.getData().getTarId());
                                AppPushNotifyUtil.getInstrance().showCollectTranslatorAppPush(MainActivity.this, translatorInfoBean);
                            }
                        } else {
                            ToastUtil.showMessage(collectTranslatorResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public boolean doInBackground(CollectTranslatorResultBean collectTranslatorResultBean) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    };

    private CallbackListener mCallbackListener = new CallbackListener() {
        @Override
        public void callbackInfo(final JSONObject jsonObject, String callbackname) {
            // Everything below is posted 1 s later to the main handler, so UI work runs on the
            // main thread whatever thread the library calls from.
            TLog.e(jsonObject.toString());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final TranslatorInfoBean translatorInfoBean = new Gson().fromJson(jsonObject.toString(), TranslatorInfoBean.class);
                    // In the background only a notification is raised now. The bean and its
                    // arrival time are stored for onResume's 55 s window.
                    if (SystemUtil.isBackground(getApplicationContext())) {
                        //应该在通知栏显示回呼提示，并在55秒之前点开应用
                        NotificationUtil.creatRecallNotification(getApplicationContext());
                        mTranslatorInfoBean = translatorInfoBean;
                        mCurrentTimeMillis = System.currentTimeMillis();
                    } else {
                        Activity topActivity = AppManager.getInstance().getTopActivity();
                        // Nothing is shown while IMActivity is on top.
                        if (topActivity != null && topActivity.getLocalClassName().contains("IMActivity")) {
                            return;
                        }
                        // Same choice as onResume: the dialog when this activity is on top with
                        // the translator tab checked, otherwise a popup on whichever BaseActivity
                        // is on top.
                        if (topActivity != null && topActivity.getLocalClassName().contains("MainActivity") && (mMainRg.getCheckedRadioButtonId() == R.id.main_rb_translator)) {
                            mHandler.removeCallbacks(recallDialogRunnable);
                            mTranslatorRecallDialog = new TranslatorRecallDialog(MainActivity.this);
                            mTranslatorRecallDialog.setTranslatorInfo(translatorInfoBean);
                            mTranslatorRecallDialog.setTranslatorRecallListener(new TranslatorRecallDialog.TranslatorRecallListener() {
                                @Override
                                public void onClickCall(TranslatorInfoBean bean) {
                                    // The click is counted before the call is started, and the
                                    // auto-dismiss timer is removed after it.
                                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_recall", "语音订单呼叫30秒后出现选择译员回呼按钮的点击数");
                                    getFirstContent(bean);
                                    mHandler.removeCallbacks(recallDialogRunnable);
                                }

                                @Override
                                public void onClickClose(TranslatorInfoBean bean) {
                                    cancleRecall(bean);
                                    mHandler.removeCallbacks(recallDialogRunnable);
                                }
                            });
                            mTranslatorRecallDialog.show();
                            //自动关闭自己
                            mHandler.postDelayed(recallDialogRunnable, 55 * 1000);
                        } else if (topActivity != null && topActivity instanceof BaseActivity) {
                            ImPopupwindow.showTranslatorReplyPop((BaseActivity) topActivity, translatorInfoBean, new ImPopupwindow.TranslatorReplyPopListener() {
                                @Override
                                public void onCall(TranslatorInfoBean bean) {
                                    getFirstContent(bean);
                                }

                                @Override
                                public void onClickCancle(TranslatorInfoBean bean) {
                                    cancleRecall(bean);
                                }
                            });
                        }
                    }
                }
            }, 1000);
        }
    };

    /*****
     * 请求第一条消息内容
     */
    private void getFirstContent(final TranslatorInfoBean bean) {
        // A logged-out user is sent to LoginActivity. A logged-in user also needs the IM
        // connection to be both connected and logged in before anything starts.
        if (TeUtil.isLogin(getApplicationContext())) {
            if (IolManager.getInstance().isConnected() && IolManager.getInstance().isLogin()) {
                // The loading indicator shown here is dismissed on every path below: success,
                // error, or the voice branch.
                creatTeLoading(false, null);
                // IM mode first fetches the opening message by flowId, then opens IMActivity as a
                // text order carrying it. Any other mode opens IMActivity as a voice order
                // straight away.
                if ("IM".equals(bean.getConversationMode())) {
                    Map<String, String> params = RetrofitUtlis.getDefaultParam(getApplicationContext());
                    params.put("flowId", bean.getFlowId());
                    RetrofitUtlis.getInstance().getTeServceRetrofit().questFirstContent(params).subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlexObserver<FristContentRestultBean>() {
                        @Override
                        public void onNext(@NonNull FristContentRestultBean fristContentRestultBean) {
                            dimissTeLoading();
                            // langDirection is "src-tar": "5-7" gives src_lan_id "5" and
                            // tar_lan_id "7".
                            String[] split = bean.getLangDirection().split("-");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("translator_info", bean);
                            bundle.putString("translator_id", bean.getUserid());
                            bundle.putSerializable("call_type", CallType.TranslatorCall);
                            bundle.putSerializable("order_type", OrderType.Text);
                            bundle.putString("src_lan_id", split[0]);
                            bundle.putString("tar_lan_id", split[1]);
                            bundle.putString("first_content", fristContentRestultBean.getData().getContent());
                            bundle.putString("call_source", "BACK");
                            goActivity(IMActivity.class, bundle, false);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // On error only the loading indicator is hidden, and the screen does
                            // not change.
                            dimissTeLoading();
                        }

                        @Override
                        public boolean doInBackground(FristContentRestultBean fristContentRestultBean) {
                            return false;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    dimissTeLoading();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_recall", "语音订单呼叫30秒后出现选择译员回呼按钮的点击数");
                    String[] split = bean.getLangDirection().split("-");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("translator_info", bean);
                    bundle.putString("translator_id", bean.getUserid());
                    bundle.putSerializable("call_type", CallType.TranslatorCall);
                    bundle.putSerializable("order_type", OrderType.Voice);
                    bundle.putString("src_lan_id", split[0]);
                    bundle.putString("tar_lan_id", split[1]);
                    bundle.putString("call_source", "BACK");
                    goActivity(IMActivity.class, bundle, false);
                }
            } else {
                // Starts a new IM login with the stored user id and shows the busy message, so the
                // user has to tap again once connected.
                ImManager.getIntance().imLogin(getApplicationContext(), mTeApplication.getUserBean().getUserId());
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        } else {
            goActivity(LoginActivity.class, false);
        }
    }

    /*****
     * 取消回呼提示的逻辑
     */
    private void cancleRecall(TranslatorInfoBean bean) {
        // Cancels any outgoing call, then hangs up the recall's flow. Both hangup callbacks are
        // empty, so the outcome is not shown.
        IolManager.getInstance().cancelCall();
        IolManager.getInstance().hangUpCall(bean.getFlowId(), new IolHangupCallListener() {
            @Override
            public void errorDo() {

            }

            @Override
            public void successDo(HangCallEntity hangCallEntity, int dialogCallBack) {
            }
        });
    }

    /****
     * 监听APK下载状态，如果下载完成，弹起安装
     */
    private void registerBroadcaseListener() {
        //注册下载广播
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE/*下载完成*/);
        //广播接收者，接收下载状态
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Acts only while mDownBroadcastReceiver is null, that is, before apkDownlistener
                // has run. After that, that receiver handles the same download.
                if (downloadApkId == mDownAPKId && mDownBroadcastReceiver == null) {
                    if (!IolManager.isCalling && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadApkId);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            String downPapth = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (downPapth != null) {
                                SystemAppUtil.installAPK(getApplicationContext(), new File(downPapth));
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The location options and listener are set before any start. Below API 23 the client starts
     * at once. From API 23 on, it starts at once only if the permission is already held; otherwise
     * it waits for onRequestPermissionsResult.
     */
    private void initBaiDuLBS() {
        //传入ApplicationContext
        mLocationClient = new LocationClient(getApplicationContext());
        initBaiduLocation();
        mLocationClient.registerLocationListener(mBDLocationListener);
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasLocalPermission(getApplicationContext())) {
                requestPermissions(new String[]{permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCAL);
            } else {
                mLocationClient.start();
            }
        } else {
            mLocationClient.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCAL) {
            // 如果请求被取消，则结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予
                mLocationClient.start();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /****
     * 初始化百度基础服务的LBS信息
     */
    private void initBaiduLocation() {
        // An address is requested because mBDLocationListener copies country, province and city
        // into the application.
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("WGS84");
//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);
//可选，需要地址信息
        option.setIsNeedAddress(true);
//可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false);
//可选，不需要位置描述信息
        option.setIsNeedLocationDescribe(false);
//可选，不需要周边POI信息
        option.setIsNeedLocationPoiList(false);
//可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
//可选，设置是否需要过滤GPS仿真结果
        option.setEnableSimulateGps(false);
//需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        mLocationClient.setLocOption(option);
    }

    @Override
    public void initData() {
        mMainFragment = new MainFragment();
        mDiscoveryFragment = new DiscoveryFragment();
        mUserCenterFragment = new UserCenterFragment();
        // The order here must match IDS so that a tab's position picks its own fragment.
        mMainFragments.add(mDiscoveryFragment);
        mMainFragments.add(mMainFragment);
        mMainFragments.add(mUserCenterFragment);

        mFragmentManager = getSupportFragmentManager();
        // The pending recall moves from the application into this activity and is cleared there,
        // so it is offered from one place only.
        TranslatorInfoBean translatorInfoBean = mTeApplication.getTranslatorRecallBean();
        if (translatorInfoBean != null) {
            mTranslatorInfoBean = translatorInfoBean;
            mTeApplication.setTranslatorRecallBean(null);
        }
        // Default 1 when no flag is set. 1 selects the "a" set of new-user guide images, and any
        // other value selects the "b" set.
        mMainCallTypeFlag = AdhocTracker.getFlag("main_call_type", 1);
    }


    /***
     * 计算底栏红点的位置
     */
    private void computeRedPointLocal() {
        // Places each dot against three equal tabs. Example: with screenWidth 1080, margin is 180,
        // half a tab. The discovery dot sits 180 + dip2qx(12) from the left, the translate dot 540
        // + dip2qx(8) from the left, and the myself dot 180 − dip2qx(14) from the right. All three
        // sit dip2qx(5) from the top.
        int screenWidth = DeviceInfo.getAppScreenSize(getApplicationContext())[0];
        RelativeLayout.LayoutParams discoveryParams = (RelativeLayout.LayoutParams) mMianVDiscoveryRedPoint.getLayoutParams();
        int margin = screenWidth / 6;
        discoveryParams.setMargins(margin + SystemUtil.dip2qx(getApplicationContext(), 12), SystemUtil.dip2qx(getApplicationContext(), 5), 0, 0);
        RelativeLayout.LayoutParams translateParams = (RelativeLayout.LayoutParams) mMianVTranslateRedPoint.getLayoutParams();
        translateParams.setMargins(screenWidth / 2 + SystemUtil.dip2qx(getApplicationContext(), 8), SystemUtil.dip2qx(getApplicationContext(), 5), 0, 0);
        RelativeLayout.LayoutParams myselfParams = (RelativeLayout.LayoutParams) mMianVMyselfRedPoint.getLayoutParams();
        myselfParams.setMargins(0, SystemUtil.dip2qx(getApplicationContext(), 5), margin - SystemUtil.dip2qx(getApplicationContext(), 14), 0);
    }

    @Override
    public void initView() {
        computeRedPointLocal();
        mMainRg.setOnCheckedChangeListener(this);
        // check fires onCheckedChanged, so the translator tab's fragment becomes the first one
        // shown in main_fl.
        mMainRg.check(R.id.main_rb_translator);

        mMainRbFind.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The radio button's checked-change callback runs before this listener. So the
                // first tap on find records its id here, and a second tap on the already-checked
                // button finds the ids equal and scrolls discovery to the top.
                if (mCurrentCheckRv == v.getId()) {
                    mDiscoveryFragment.scrollTop();
                }
                mCurrentCheckRv = v.getId();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //新用户打电话使用指引
        boolean isNewUser = PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "show_new_user_call_guide", true);
        // The guide shows while the preference is true, which is also its default. Onboarding step
        // 2 in onClick writes it false.
        if (isNewUser) {
            mainFgRlNewUserGuide.setVisibility(View.VISIBLE);
            mNewUserCallGuideImageIndex = 1;
            if (mMainCallTypeFlag == 1) {
                mainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_call_guide_a_1);
            } else {
                mainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_call_guide_b_1);
            }
        }
    }

    /**
     * Order matches mMainFragments and is assumed to match the radio group's child order used by
     * changeTextClor.
     */
    private List<Integer> IDS = Arrays.asList(R.id.main_rb_find, R.id.main_rb_translator, R.id.main_rb_me);
    /**
     * Last tab id recorded. The me and translator cases set it in onCheckedChanged, and the find
     * button's click listener sets it for find.
     */
    private int mCurrentCheckRv;

    @Override
    public void initDateToView() {
        //请求开屏广告接口时，开屏页传过来的参数
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        if (bundle != null) {
            CallTranslatorBean callTranslatorBean = (CallTranslatorBean) bundle.getSerializable("ad_translator_info");
            // A translator chosen from the splash ad starts a voice call that matches any
            // translator, with source "AD".
            if (callTranslatorBean != null) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_ad_calling_voice", "开屏广告呼单选择图文订单");
                prepareCall(callTranslatorBean.getSrcLangId(), callTranslatorBean.getTarLangId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "AD");
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.main_rb_find://底栏发现按钮
                // Clears the discovery dot in RedPointLogic, on screen and in red_point_config,
                // but only if it is showing.
                if (mMianVDiscoveryRedPoint.getVisibility() == View.VISIBLE) {
                    RedPointLogic.getInstance().changeRedPointData("main_discovery_red_point", false);
                    showFindRedPoint(false);
                    PreferenceHelper.write(getApplicationContext(), "red_point_config", "main_discovery_red_point", false);
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_bbar_find", "底栏发现按钮的点击");
                break;
            case R.id.main_rb_me://底栏我的按钮
                // The find case leaves mCurrentCheckRv alone, because its click listener needs the
                // previous value to detect a repeat tap.
                mCurrentCheckRv = R.id.main_rb_me;
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_bar_pcenter", "底栏我的按钮的点击");
                break;
            case R.id.main_rb_translator://底栏专人译按钮点击
                mCurrentCheckRv = R.id.main_rb_translator;
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_bbar_pcenter", "底栏专人译按钮的点击");
                break;
        }
        // Example: main_rb_me is at index 2, so the third child is coloured as checked and the
        // user-center fragment is shown.
        int position = IDS.indexOf(checkedId);
        changeTextClor(group, position);
        switchFragment(position);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /***
     * 修改文字颜色
     */
    private void changeTextClor(RadioGroup group, int mRDPosition) {
        // Assumes every child of the group is a RadioButton. The child whose index equals the
        // position gets the checked colour, and all others get the unchecked colour.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == mRDPosition) {
                RadioButton childAt = (RadioButton) group.getChildAt(i);
                childAt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
            } else {
                RadioButton childAt = (RadioButton) group.getChildAt(i);
                childAt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
            }
        }
    }


    private void switchFragment(int mRDPosition) {
        Fragment fragment = mMainFragments.get(mRDPosition);
        Log.e("likuan", "" + mCurrentFragment);
        // The first switch pops the back stack and replaces the container's content. Later
        // switches go through hide/show, so fragments that are already added keep their state.
        if (mCurrentFragment == null) {
            mCurrentFragment = fragment;
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentManager.popBackStack();
            fragmentTransaction.replace(R.id.main_fl, fragment);
            fragmentTransaction.commit();
        } else {
            switchFragment(mCurrentFragment, fragment);
        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        Log.e("likuan", "" + from);
        Log.e("likuan", "" + to);

        if (from != null && to != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Reselecting the current fragment commits nothing. A fragment is added the first time
            // it is shown and only shown after that.
            if (from != to) {
                if (!to.isAdded()) {    // 先判断是否被add过
                    transaction.hide(from).add(R.id.main_fl, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个

                }
                mCurrentFragment = to;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in init and the receivers, so nothing calls back into the
        // destroyed activity.
        mEventBus.unregister(this);
        if (mLocationClient != null && mBDLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mDownBroadcastReceiver != null) {
            unregisterReceiver(mDownBroadcastReceiver);
        }
        IolManager.getInstance().setCollectTransOnLineListner(null);
        IolManager.getInstance().setReCallUserListener(null);
        IolManager.getInstance().addCallbackListener(null);
        AppPushNotifyUtil.getInstrance().cancleAppPush();
        NetUtil.getInstance().removeNetChangeListner();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always opens the exit dialog. onBackPressed is empty, so back never
        // finishes this activity by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            creatCloseAPPDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void creatCloseAPPDialog() {
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_quit_app", "弹窗显示次数");
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(getResources().getString(R.string.main_sure_exit), getResources().getString(R.string.main_sure_exit_app), getResources().getString(R.string.main_exit), getResources().getString(R.string.main_continue_user));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_quit_app_confirm", "点击确定次数");
                // Confirming clears the user and evaluate state, then logs the minutes since the
                // stored start time. Example: 150000 ms gives 150000/1000/60 = 2 by integer
                // division. A stored 0 skips the log. The IM session then ends and every activity
                // is finished.
                mTeApplication.setUserBean(null);
                mTeApplication.setUserEvalute(false);
                //计算进入主页到退出的时间差
                long time = mTeApplication.getMainCall();
                if (time > 0) {
                    AdhocTracker.track("call_to_leave_time",  (System.currentTimeMillis() - time) / 1000 / 60);
                    mTeApplication.setMainCall(0);
                }
                ImManager.getIntance().imLoginOut();
                AppManager.getInstance().finishAllActivity();
                Utils.closeKeepLiveService(getApplicationContext());
            }

            @Override
            public void clickRight(Dialog dialog) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_quit_app_cancel", "点击取消次数");
            }
        });
        commonDialog.show();
    }


    /**
     * Guide step: 0 while the language animation plays, so taps do nothing; 1 and 2 for the two
     * call-guide images; 3 for the final language-guide frame.
     */
    private int mNewUserCallGuideImageIndex;
    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Values are copied only when a country is present. The client is stopped either way,
            // so each start gives a single result.
            if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCountry())) {
                mTeApplication.setCurrentCountry(bdLocation.getCountry());
                mTeApplication.setCurrentCity(bdLocation.getCity());
                mTeApplication.setProvince(bdLocation.getProvince());
                if (mMainFragment != null) {
                    mMainFragment.setCurrentLocal(bdLocation.getCity());
                }
            }
            mLocationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };


    @SensorsDataInstrumented
    @OnClick(R.id.main_fg_v_new_user_guide_click)
    public void onClick(View view) {
        if (view.getId() == R.id.main_fg_v_new_user_guide_click) {
            // Step 1 moves to the second image. Step 2 hides the guide, saves that it was seen and
            // opens the main fragment's language UI. Step 3 hides the language guide, saves that
            // it was seen and opens the language dialog.
            switch (mNewUserCallGuideImageIndex) {
                case 1:
                    //点击下一步之后显示第二张图
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_nuser_masktip_next", "首页蒙版_下一步");
                    if (mMainCallTypeFlag == 1) {
                        mainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_call_guide_a_2);
                    } else {
                        mainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_call_guide_b_2);
                    }
                    mNewUserCallGuideImageIndex = 2;
                    break;
                case 2:
                    // 点击知道了以后不再显示这个图片，并且跳到领域选择的图片
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_nuser_masktip_know", "首页蒙版_我知道了");
                    mainFgRlNewUserGuide.setVisibility(View.GONE);
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config", "show_new_user_call_guide", false);
                    if (mMainFragment != null) {
                        mMainFragment.showLanSelectUI();
                    }
                    break;
                case 3:
                    //点击新的领域选择指引，关闭指引
                    mainFgRlNewUserGuide.setVisibility(View.GONE);
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config", "show_select_lan_guide", false);
                    if (mMainFragment != null) {
                        mMainFragment.showSelectLanDialog();
                    }
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /***
     * 显示领域选择的指引界面
     */
    public void showSelectLanGuide() {
        // Set to 0 first so taps on the guide do nothing while the animation plays. It becomes 3
        // once the animation's total duration has passed. The cast assumes this drawable is an
        // AnimationDrawable.
        mNewUserCallGuideImageIndex = 0;
        mainFgRlNewUserGuide.setVisibility(View.VISIBLE);
        mainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_select_lan);
        AnimationDrawable frameAnimation = (AnimationDrawable) mainFgIvNewUserGuide.getDrawable();
        frameAnimation.start();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNewUserCallGuideImageIndex = 3;
                mainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_select_lan_guide_7);
            }
        }, Utils.getTotalDuration(frameAnimation));
    }

    public void showFindRedPoint(boolean value) {
        if (value) {
            // GONE rather than INVISIBLE; onCheckedChanged tests for VISIBLE before clearing the
            // discovery dot.
            mMianVDiscoveryRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMianVDiscoveryRedPoint.setVisibility(View.GONE);
        }
    }

    public void showTranslatorRedPoint(boolean value) {
        if (value) {
            mMianVTranslateRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMianVTranslateRedPoint.setVisibility(View.GONE);
        }
    }

    public void showMyselfRedPoint(boolean value) {
        if (value) {
            mMianVMyselfRedPoint.setVisibility(View.VISIBLE);
        } else {
            mMianVMyselfRedPoint.setVisibility(View.GONE);
        }
    }

    private NetUtil.NetChangeListner mNetChangeListner = new NetUtil.NetChangeListner() {
        @Override
        public void onChange(NetType netType) {
            // Network changes reach the discovery fragment only while it is the one showing. Any
            // state other than no network also re-checks for an abnormal-hangup record.
            if (mDiscoveryFragment != null && mCurrentFragment == mDiscoveryFragment) {
                mDiscoveryFragment.netChangeCheckIsRefresh(netType);
            }
            if (NetType.NETWORK_NONE != netType) {
                showExceptionHangupAppPush();
            }
        }
    };

    /**
     * Receives String events on the main thread from the default bus that init registers with, and
     * does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String action) {

    }

    @Override
    public void onBackPressed() {
        //返回键在onKeyDown中处理
    }


    private void showExceptionHangupAppPush() {
        //没有网络不提醒
        if (NetUtil.getInstance().getCurrentNetType() == NetType.NETWORK_NONE) {
            return;
        }
        if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean() == null) {
            return;
        }
        //检测异常回呼的提示
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read again after the 500 ms delay because the record may have been cleared in
                // the meantime.
                TranslatorInfoBean translatorInfoBean = TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean();
                if (translatorInfoBean != null) {
                    Activity topActivity = AppManager.getInstance().getTopActivity();
                    if (topActivity != null && (topActivity.getLocalClassName().contains("IMActivity"))) {
                        return;
                    }
                    ImPopupwindow.showTranslatorExceptionHangupPop((BaseActivity) topActivity, translatorInfoBean, new ImPopupwindow.TranslatorReplyPopListener() {
                        @Override
                        public void onCall(TranslatorInfoBean bean) {
                            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_break_tip_calling", "异常断开_再次联系");
                            String[] split = bean.getLangDirection().split("-");
                            // Calls the same translator again as a voice call. For example,
                            // langDirection "5-7" gives source "5" and target "7".
                            prepareCall(split[0], split[1], OrderType.Voice, CallType.SPECIFIES, bean.getUserid(), "", "EXCEPTION_HANGUP_RECALL");
                        }

                        @Override
                        public void onClickCancle(TranslatorInfoBean bean) {
                            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_break_tip_close", "异常断开_关闭");
                        }
                    });
                    // Cleared once the popup is shown, so each abnormal-hangup record is offered
                    // once.
                    TeUtil.getTeApplication(getApplicationContext()).setTranslatorRecallBean(null);
                }
            }
        }, 500);

    }
}
