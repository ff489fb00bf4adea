/*
 * Runs the home screen: it restores the saved source and target language pair from preferences,
 * shows it with icons and a matching background, and turns taps on four call tiles into
 * prepareCall with the tile's order type once a pair exists. init() hooks this activity into the
 * shared IolManager, the network watcher, the event bus and a one-shot location client, and
 * onDestroy() releases those hooks. A translator callback can arrive live, be left on the
 * application before this screen exists, or come back after an abnormal hang-up; each path waits
 * briefly, does nothing while an IMActivity is on top, and otherwise prompts the user on this
 * screen or on whichever screen is on top. Push payloads parked on the application are routed by
 * type in checkPushData, at creation and again on a handle_jpush event.
 */
package com.brarilin.te.business.newmain.view;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.te.business.im.bean.FristContentRestultBean;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.im.view.ImPopupwindow;
import com.brarilin.te.business.main.view.SelectLanDialog;
import com.brarilin.te.business.main.view.TranslatorRecallDialog;
import com.brarilin.te.business.mypackage.domain.ShopUsecase;
import com.brarilin.te.business.mypackage.view.activity.PackageActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.newmain.presenter.NewMainPresenter;
import com.brarilin.te.business.shake.view.ShakeActivity;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.te.business.usercenter.view.activity.NewUserCenterActivity;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.common.bean.CallTranslatorBean;
import com.brarilin.te.common.bean.PushInfo;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.AppConfig;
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
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * Home screen: language pair selection, the four call entry points, push-driven navigation, and
 * the translator callback ("recall") prompts. It registers several process-wide listeners in
 * init() and clears them in onDestroy().
 */
public class NewMainActivity extends BaseCallTransltorActivity implements NewMainPresenter.NewMainAView {

    /**
     * Request code matched in onRequestPermissionsResult, so location starts only after this
     * particular request is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCAL = 16;
    @BindView(R.id.new_main_iv_history)
    ImageView mNewMainIvHistory;
    @BindView(R.id.new_main_iv_usercenter)
    ImageView mNewMainIvUsercenter;
    private EventBus mEventBus;
    @BindView(R.id.main_fg_bate_a_iv_src_lan_icon)
    ImageView mMainFgBateAIvSrcLanIcon;
    /**
     * An empty string means no pair has been chosen; initLanIcon and the call tiles branch on the
     * source id alone.
     */
    private String mSrcLanId;
    private String mTarLanId;
    @BindView(R.id.main_fg_bate_a_tv_src_lan)
    TextView mMainFgBateATvSrcLan;
    @BindView(R.id.main_fg_bate_a_tv_tar_lan)
    TextView mMainFgBateATvTarLan;
    @BindView(R.id.main_fg_bate_a_iv_tar_lan_icon)
    ImageView mMainFgBateAIvTarLanIcon;
    private NewMainPresenter mNewMainPresenter;
    private TeApplication mTeApplication;

    private LocationClient mLocationClient;

    /**
     * A callback waiting to be offered on the next onResume; it is paired with mCurrentTimeMillis
     * and cleared once offered or dropped.
     */
    private TranslatorInfoBean mTranslatorInfoBean;

    /**
     * When the pending callback was stored; onResume offers it only within 55 s of this and then
     * sets it to 0 so the window closes.
     */
    private long mCurrentTimeMillis;
    /**
     * Created on the main thread with the activity, so every runnable posted here, including the
     * delayed prompts, runs on the main thread.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.main_fg_bate_a_rl_select_lan)
    RelativeLayout mMainFgBateARlSelectLan;
    @BindView(R.id.new_main_ll_text_call)
    LinearLayout mNewMainLlTextCall;
    @BindView(R.id.new_main_ll_picture_call)
    LinearLayout mNewMainLlPictureCall;
    @BindView(R.id.new_main_ll_voice_call)
    LinearLayout mNewMainLlVoiceCall;
    @BindView(R.id.new_main_ll_machine_call)
    LinearLayout mNewMainLlMachineCall;
    @BindView(R.id.new_main_fg_iv_new_user_guide)
    ImageView mNewMainFgIvNewUserGuide;
    @BindView(R.id.new_main_fg_rl_new_user_guide)
    RelativeLayout mNewMainFgRlNewUserGuide;
    /**
     * Becomes 3 only when the guide animation has finished; the guide tap in onClick does nothing
     * until then.
     */
    private int mNewUserCallGuideImageIndex;
    @BindView(R.id.new_main_rl)
    RelativeLayout mNewMainRl;
    /**
     * 收到回呼，弹出窗口
     */
    private CallbackListener mCallbackListener = new CallbackListener() {
        @Override
        public void callbackInfo(final JSONObject jsonObject, final String tag) {
            TLog.e(jsonObject.toString());
            // The work is delayed 1.5 s and posted to the main-thread handler, so the dialog and
            // popup code below runs on the UI thread whichever thread delivered the callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslatorInfoBean translatorInfoBean = new Gson().fromJson(jsonObject.toString(), TranslatorInfoBean.class);
                    // In the background no dialog can be shown, so a notification is raised and
                    // the bean and current time are kept for onResume, which offers it only if the
                    // screen returns within 55 s.
                    if (SystemUtil.isBackground(getApplicationContext())) {
                        //如果被后台
                        NotificationUtil.creatRecallNotification(getApplicationContext());
                        mTranslatorInfoBean = translatorInfoBean;
                        mCurrentTimeMillis = System.currentTimeMillis();
                    } else {
                        // The top activity decides where the prompt goes; matching is by substring
                        // of the local class name, so any activity whose name contains IMActivity
                        // suppresses the prompt.
                        Activity activity = AppManager.getInstance().getTopActivity();
                        if (activity != null && activity.getLocalClassName().contains("IMActivity")) {
                            //用户处于im窗口，不处理回呼
                            return;
                        }
                        if (activity != null && activity.getLocalClassName().contains("NewMainActivity")) {
                            //相当于处于主页

                            mHandler.removeCallbacks(recallDialogRunnable);
                            //回呼取消窗口
                            closeRecallCancleDialog();
                            //如果被前台
                            mTranslatorRecallDialog = new TranslatorRecallDialog(NewMainActivity.this);
                            // The older timeout and any cancel prompt were cleared just above, so
                            // the timeout posted below applies only to this new dialog.
                            mTranslatorRecallDialog.setTranslatorInfo(translatorInfoBean);
                            mTranslatorRecallDialog.setTranslatorRecallListener(new TranslatorRecallDialog.TranslatorRecallListener() {
                                @Override
                                public void onClickCall(TranslatorInfoBean translatorInfoBean) {
                                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_recall", "语音订单呼叫30秒后出现选择译员回呼按钮的点击数");

                                    // Either button cancels the 55 s auto-close, since the user
                                    // has already answered.
                                    getFirstContent(translatorInfoBean);
                                    mHandler.removeCallbacks(recallDialogRunnable);

                                }

                                @Override
                                public void onClickClose(TranslatorInfoBean translatorInfoBean) {
                                    cancleRecall(translatorInfoBean);
                                    mHandler.removeCallbacks(recallDialogRunnable);
                                }
                            });
                            mTranslatorRecallDialog.show();
                            // Closes the dialog after 55 s if neither button was pressed; the same
                            // 55 s bound limits the deferred case in onResume.
                            mHandler.postDelayed(recallDialogRunnable, 55000);
                        } else {
                            // Any other BaseActivity on top gets a popup on that screen; with no
                            // top activity, or one that is not a BaseActivity, the callback is
                            // dropped without a prompt.
                            if (activity != null && activity instanceof BaseActivity) {
                                // A call screen may be showing its own cancel prompt, which is
                                // closed first so two prompts do not overlap.
                                if (activity instanceof BaseCallTransltorActivity) {
                                    ((BaseCallTransltorActivity) activity).closeRecallCancleDialog();
                                }
                                //相当于不在主页
                                ImPopupwindow.showTranslatorReplyPop((BaseActivity) activity, translatorInfoBean, new ImPopupwindow.TranslatorReplyPopListener() {
                                    @Override
                                    public void onCall(TranslatorInfoBean translatorInfoBean) {
                                        getFirstContent(translatorInfoBean);

                                    }

                                    @Override
                                    public void onClickCancle(TranslatorInfoBean translatorInfoBean) {
                                        cancleRecall(translatorInfoBean);
                                    }
                                });
                            }
                        }

                    }
                }
            }, 1500);

        }
    };
    /**
     * 超时后关闭回呼弹窗
     */
    private Runnable recallDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // Null is checked because onResume's dismiss listener clears the field, and isShowing
            // avoids dismissing a dialog the user already closed.
            if (mTranslatorRecallDialog != null && mTranslatorRecallDialog.isShowing()) {
                mTranslatorRecallDialog.dismiss();
            }
        }
    };
    private TranslatorRecallDialog mTranslatorRecallDialog;

    private IolInComingMessageLister mIolInComingMessageLister = new IolInComingMessageLister() {
        @Override
        public void onEvent(Message message, ArrayList<SensitiveWord> arrayList) {
            // Only bodies containing CollectTransOnLine are handled; the prefix with its colon is
            // removed and the rest is parsed as TranslatorInfoBean JSON.
            String finalMessage = message.getBody();
            if (!TextUtils.isEmpty(finalMessage)) {
                if (finalMessage.contains("CollectTransOnLine")) {
                    finalMessage = finalMessage.replace("CollectTransOnLine:", "");
                    final TranslatorInfoBean translatorInfoBean = new Gson().fromJson(finalMessage, TranslatorInfoBean.class);
                    // The server is asked whether the user has collected this translator before
                    // any push is shown.
                    HashMap<String, String> paramMap = RetrofitUtlis.getDefaultParam(getApplicationContext());
                    paramMap.put("translatorId", translatorInfoBean.getUserid());
                    // The request runs on the network scheduler and results are observed on the
                    // main thread, so the toast and push below run on the UI thread.
                    RetrofitUtlis.getInstance().getTeServceRetrofit().checkCollectedTransaltor(paramMap).subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlexObserver<CollectTranslatorResultBean>() {

                        @Override
                        public boolean doInBackground(CollectTranslatorResultBean dataUrl) {
                            return false;
                        }

                        @Override
                        public void onNext(@NonNull CollectTranslatorResultBean collectTranslatorResultBean) {
                            // Result 1 is success; a data id of "0" means no push is shown.
                            // Otherwise the language direction is rebuilt as src-tar, for example
                            // srcId 1 and tarId 2 give "1-2", the form later split on '-'.
                            if (1 == collectTranslatorResultBean.getResult()) {
                                if (!"0".equals(collectTranslatorResultBean.getData().getId())) {
                                    translatorInfoBean.setLangDirection(collectTranslatorResultBean.getData().getSrcId() + "-" + collectTranslatorResultBean.getData().getTarId());

                                    AppPushNotifyUtil.getInstrance().showCollectTranslatorAppPush(NewMainActivity.this, translatorInfoBean);
                                }
                            } else {
                                // A non-success result shows the server's message; transport
                                // errors fall to onError with a generic busy toast.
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
            }
        }

    };
    /**
     * 网络状态切换
     */
    private NetUtil.NetChangeListner mNetChangeListner = new NetUtil.NetChangeListner() {
        @Override
        public void onChange(NetType netType) {
            // Any type other than none counts as a reconnection and retries the hang-up prompt,
            // which itself returns early when no recall bean is stored.
            if (!(NetType.NETWORK_NONE == netType)) {
                //有网络
                showExceptionHangupAppPush();
            }
        }
    };
    private BroadcastReceiver mDownBroadcastReceiver;
    private long mDownAPKId;
    /**
     * 百度位置监听
     */
    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Country, city and province are written only when a country was resolved; otherwise
            // the application keeps whatever it held before.
            if (location != null && !TextUtils.isEmpty(location.getCountry())) {
                mTeApplication.setCurrentCountry(location.getCountry());
                mTeApplication.setCurrentCity(location.getCity());
                mTeApplication.setProvince(location.getProvince());
            }

            // Stopped after the first report, whatever it contained, so location is fetched once
            // per activity creation, matching the single-fix option set in initBaiduLocation.
            mLocationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };
    private UserStaticsDataListener mUserStaticsDataListener = new UserStaticsDataListener() {
        @Override
        public void onFail(int code, String msg) {

        }

        @Override
        public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Binding has to come before initView, whose initLanIcon writes to the bound fields.
        ButterKnife.bind(this);
        init();
        // initData must precede initView because initLanIcon reads the presenter, the application
        // and the language ids that initData sets.
        initData();
        initView();
        // May start a call at once when the screen was launched from an ad with translator info in
        // its bundle.
        initDateToView();
        //监听推送
        checkPushData();

    }

    /**
     * 初始化var
     */
    private void init() {
        new CheckApkUpdataUtil();
        // Pairs with unregister in onDestroy; without it the @Subscribe eventBus method never
        // receives actions.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        initBaiDuLBS();
        // Sets this screen's recall-user listener on the shared manager; onDestroy sets it back to
        // null.
        IolManager.getInstance().setReCallUserListener(new ReCallUserListener() {
            @Override
            public void reCallUser(String s) {
                //收到可回访译员
                if (!TextUtils.isEmpty(s) && s.contains(":") && s.contains("_")) {
                    // Keeps the text after the first colon and expects exactly two ids joined by
                    // '_'. Example: "x:5_12" becomes "5_12", then ids 5 and 12 whose names are
                    // looked up; "x:5_12_3" splits into three parts and is ignored.
                    s = s.substring(s.indexOf(":") + 1);
                    String[] reCallStrs = s.split("_");
                    if (reCallStrs.length == 2) {
                        String srcLanName = TeUtil.lanNameById(getApplicationContext(), reCallStrs[0]);
                        String tarLanName = TeUtil.lanNameById(getApplicationContext(), reCallStrs[1]);
                        // A notification is raised only when the source id maps to a language
                        // name; the target name is passed even if empty.
                        if (!TextUtils.isEmpty(srcLanName)) {
                            NotificationUtil.creatOnlineNotification(getApplicationContext(), srcLanName, tarLanName);
                        }

                    }
                }
            }
        });

        //监听回呼
        IolManager.getInstance().addCallbackListener(mCallbackListener);
        //监听收藏译员上线消息
        IolManager.getInstance().setCollectTransOnLineListner(mIolInComingMessageLister);
        //监听网络状态
        NetUtil.getInstance().setNetChangeListner(mNetChangeListner);
    }

    /**
     * 检查推送，1，拨号；2，跳转
     */
    private void checkPushData() {
        // Push info is a single slot on the application; it is cleared after handling so a later
        // handle_jpush event or a re-creation does not repeat it.
        PushInfo pushInfo = TeApplication.getPushInfo();
        if (pushInfo != null) {
            // The type checks are separate ifs, but the type strings are all distinct, so at most
            // one branch matches a given payload.
            if ("gotoCall".equals(pushInfo.getType())) {
                //推送拨号

                String translatorId = pushInfo.getTranslatorId();
                CallType callType;
                // Without a translator id the call goes to any matching translator with an empty
                // id; with one it targets that translator.
                if (TextUtils.isEmpty(translatorId)) {
                    //无译员
                    callType = CallType.All_Translator_Match_P10F;
                    translatorId = "";
                } else {
                    callType = CallType.SPECIFIES;
                }

                // Calls started from a push are always voice orders, tagged with source PUSH.
                prepareCall(pushInfo.getSrcLangId(), pushInfo.getTarLangId(), OrderType.Voice, callType, translatorId, "", "PUSH");
                // Cleared here for the call case; the clear after all branches covers every other
                // type.
                TeApplication.setPushInfo(null);
            }
            if ("gotoShake".equals(pushInfo.getType())) {//摇一摇
                // The shake and package screens require login; logged-out users go to login
                // instead, and the push is still cleared.
                if (TeUtil.isLogin(getApplicationContext())) {
                    //用户是登陆状态
                    goActivity(ShakeActivity.class, false);
                } else {
                    goActivity(LoginActivity.class, false);
                }

            }
            if ("gotoCallPackage".equals(pushInfo.getType())) {//通话套餐套内页
                if (TeUtil.isLogin(getApplicationContext())) {
                    //用户是登陆状态
                    goActivity(PackageActivity.class, false);
                } else {
                    goActivity(LoginActivity.class, false);
                }

            }
            if ("gotoPackageMall".equals(pushInfo.getType())) {//套餐商城
                Bundle bundle = new Bundle();
                bundle.putString("web_url", pushInfo.getUrl());
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
            if ("gotoArticle".equals(pushInfo.getType())) {//文章
                Bundle bundle = new Bundle();
                bundle.putString("web_url", pushInfo.getUrl());
                goActivity(ArticleWebViewActivity.class, bundle, false);
            }
            if ("gotoPay".equals(pushInfo.getType())) {//支付
                String pushGoodId = pushInfo.getGoodsId();
                String paytype = pushInfo.getPayUrl();
                // The goods id and the value from getPayUrl are handed to the shop use case, which
                // handles the order; this screen does not navigate.
                ShopUsecase.getInstance().getGoodsOrderId(pushGoodId, paytype);
            }
            if ("openWebView".equals(pushInfo.getType())) {//固定url跳转
                String pushUrl = pushInfo.getUrl();
                // The stored url is passed through TeUtil.formatUrl before it is opened in the
                // common web view.
                pushUrl = TeUtil.formatUrl(getApplicationContext(), pushUrl, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", pushUrl);
                goActivity(CommonWebViewActivity.class, bundle, false);
            }
            TeApplication.setPushInfo(null);
        }

    }

    /**
     * 判断是语音还是图文，图文先获取第一条消息内容再展示，语音直接拨号
     */
    private void getFirstContent(final TranslatorInfoBean translatorInfoBean) {
        // Three gates in order: app login, then a connected and logged-in IM session, then the
        // conversation mode decides between text and voice.
        if (TeUtil.isLogin(this.getApplicationContext())) {
            //用户登陆了
            if (IolManager.getInstance().isConnected() && IolManager.getInstance().isLogin()) {

                // Loading is shown before branching; the voice path, the text success path and the
                // text failure path each dismiss it.
                creatTeLoading(false, null);
                // Mode "IM" is a text conversation whose first message is fetched by flow id
                // before the chat opens; any other mode is treated as voice and opens at once.
                if ("IM".equals(translatorInfoBean.getConversationMode())) {
                    //图文
                    Map<String, String> map = RetrofitUtlis.getDefaultParam(getApplicationContext());
                    map.put("flowId", translatorInfoBean.getFlowId());
                    RetrofitUtlis.getInstance().getTeServceRetrofit().questFirstContent(map).subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlexObserver<FristContentRestultBean>() {

                        @Override
                        public boolean doInBackground(FristContentRestultBean dataUrl) {
                            return false;
                        }

                        @Override
                        public void onNext(@NonNull FristContentRestultBean fristContentRestultBean) {

                            dimissTeLoading();
                            // The language direction must be "src-tar"; for "1-2" the chat opens
                            // with source 1 and target 2.
                            String[] langIds = translatorInfoBean.getLangDirection().split("-");

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("translator_info", translatorInfoBean);
                            bundle.putString("translator_id", translatorInfoBean.getUserid());
                            bundle.putSerializable("call_type", CallType.TranslatorCall);
                            bundle.putSerializable("order_type", OrderType.Text);
                            bundle.putString("src_lan_id", langIds[0]);
                            bundle.putString("tar_lan_id", langIds[1]);
                            bundle.putString("first_content", fristContentRestultBean.getData().getContent());
                            // Call source BACK marks chats started from a callback, alongside
                            // CALLING, PUSH, AD and EXCEPTION_HANGUP_RECALL used elsewhere in this
                            // class.
                            bundle.putString("call_source", "BACK");

                            goActivity(IMActivity.class, bundle, false);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // On failure only the loading is cleared; the user stays on the
                            // current screen without a message.
                            dimissTeLoading();
                        }

                        @Override
                        public void onComplete() {

                        }

                    });

                } else {
                    //语音
                    dimissTeLoading();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_order_recall", "语音订单呼叫30秒后出现选择译员回呼按钮的点击数");
                    String[] langIds = translatorInfoBean.getLangDirection().split("-");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("translator_info", translatorInfoBean);
                    bundle.putString("translator_id", translatorInfoBean.getUserid());
                    bundle.putSerializable("call_type", CallType.TranslatorCall);
                    bundle.putSerializable("order_type", OrderType.Voice);
                    bundle.putString("src_lan_id", langIds[0]);
                    bundle.putString("tar_lan_id", langIds[1]);
                    bundle.putString("call_source", "BACK");
                    // Voice callbacks also open IMActivity, with order type Voice and no first
                    // content.
                    goActivity(IMActivity.class, bundle, false);
                }
            } else {
                //未联网
                ImManager.getIntance().imLogin(getApplicationContext(), mTeApplication.getUserBean().getUserId());

                // An IM login is started, but this callback is not retried; the user has to act on
                // a new prompt once connected.
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        } else {
            //跳转到登录
            goActivity(LoginActivity.class, false);
        }
    }

    /**
     * 取消回呼
     *
     * @param translatorInfoBean 回呼的译员信息
     */
    private void cancleRecall(TranslatorInfoBean translatorInfoBean) {

        // The local call is cancelled first, then the server is asked to hang up the flow; both
        // result callbacks are empty, so the outcome is not shown.
        IolManager.getInstance().cancelCall();
        IolManager.getInstance().hangUpCall(translatorInfoBean.getFlowId(), new IolHangupCallListener() {
            @Override
            public void errorDo() {

            }

            @Override
            public void successDo(HangCallEntity entity, int handle) {
            }
        });

    }

    private void apkDownlistener() {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mDownBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downId == mDownAPKId && !IolManager.isCalling) {
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downId);
                        Cursor cursor = dManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (fileUri != null) {
                                SystemAppUtil.installAPK(getApplicationContext(), new File(fileUri));
                            }
                        }

                    }
                }
            }
        };
        registerReceiver(mDownBroadcastReceiver, intentFilter);
    }

    /**
     * 初始化百度位置监听
     */
    private void initBaiDuLBS() {
        // Built on the application context, so the client does not reference this activity.
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类

        // Options are applied before start(), which runs either below or after the permission
        // grant.
        initBaiduLocation();
        //注册监听函数
        mLocationClient.registerLocationListener(mBDLocationListener);

        // From API 23 location is a runtime permission: if missing it is requested and start waits
        // for onRequestPermissionsResult; below 23 the client starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            //校验权限
            if (!PermissionUtil.isHasLocalPermission(getApplicationContext())) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCAL);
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
            // Only the first result, fine location, is checked; if it was denied the client is
            // never started and this screen does not ask again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.start();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 配置百度地图
     */
    private void initBaiduLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("WGS84");//返回wgs84坐标
        // Scan span 0 asks for a single fix, consistent with stop() being called in the listener
        // after the first report.
        option.setScanSpan(0);//只定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(false);//GPS有效时不按固定频率输出结果
        option.setIsNeedLocationDescribe(false);//不需要位置语义化结果
        option.setIsNeedLocationPoiList(false);//不需要POI结果
        option.setIgnoreKillProcess(false);//stop时结束定位服务进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setEnableSimulateGps(false);//过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    @Override
    public void initData() {
        // The application and presenter set here are used later by initLanIcon, onResume and the
        // click handlers.
        mTeApplication = TeUtil.getTeApplication(getApplicationContext());
        mNewMainPresenter = new NewMainPresenter(getApplicationContext(), this);
        mNewMainPresenter.initData();
        // The empty default stands for no saved pair, which initLanIcon shows as placeholder text;
        // both ids are written together in showSelectLanDialog.
        mSrcLanId = PreferenceHelper.readString(getApplicationContext(), "sp_app_config", "src_lan", "");
        mTarLanId = PreferenceHelper.readString(getApplicationContext(), "sp_app_config", "tar_lan", "");

        // Takes over a callback saved on the application before this screen existed, and clears it
        // there so it is consumed only once; onResume offers it within 55 s from now.
        if (mTeApplication.getTranslatorRecallBean() != null) {
            mTranslatorInfoBean = mTeApplication.getTranslatorRecallBean();
            mCurrentTimeMillis = System.currentTimeMillis();
            mTeApplication.setTranslatorRecallBean(null);
        }
    }

    @Override
    public void initView() {
        initLanIcon();
    }


    @Override
    public void initDateToView() {
        // A CallTranslatorBean under ad_translator_info in the launch bundle starts a voice call
        // to any matching translator tagged AD; otherwise nothing happens.
        if (getIntent().getBundleExtra(BUNDLE) != null) {
            Bundle bundle = getIntent().getBundleExtra(BUNDLE);
            CallTranslatorBean callTranslatorBean = (CallTranslatorBean) bundle.getSerializable("ad_translator_info");
            if (callTranslatorBean != null) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_ad_calling_voice", "开屏广告呼单选择图文订单");
                prepareCall(callTranslatorBean.getSrcLangId(), callTranslatorBean.getTarLangId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "AD");

            }
        }
    }


    /**
     * 获取用户统计数据
     */
    public void getUserStaticsData() {
        TeUtil.getUserStaticsData(getApplicationContext(), mUserStaticsDataListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logged-in users refresh their statistics and may see the rating prompt; logged-out users
        // have red-point state handled with a null argument.
        if (TeUtil.isLogin(getApplicationContext())) {
            getUserStaticsData();
            if (mTeApplication.isShowAppEvaluate()) {
                showAppEvaluate();
            }
        } else {
            RedPointLogic.getInstance().dealRedPointLogic(getApplicationContext(), null);
        }
        // Runs 1 s later and offers a stored callback only if it was stored under 55 s ago.
        // Example: stored at 0 s and resumed at 40 s, the check near 41 s shows it; resumed at 60
        // s, it is skipped and the bean stays until a newer one resets the time.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断时间是否在规定时间以内
                if (mTranslatorInfoBean != null && System.currentTimeMillis() - mCurrentTimeMillis < 55000) {
                    // Zeroing the time closes the window at once, so another resume cannot show
                    // the same bean again.
                    mCurrentTimeMillis = 0;
                    Activity activity = AppManager.getInstance().getTopActivity();
                    if (activity != null && activity.getLocalClassName().contains("IMActivity")) {
                        //用户处于im窗口，不处理回呼
                        mTranslatorInfoBean = null;
                        return;
                    }
                    // On this screen a dialog is shown with its own 55 s auto-close, mirroring the
                    // live callback path.
                    if (activity != null && activity.getLocalClassName().contains("NewMainActivity")) {
                        //相当于处于主页
                        mHandler.removeCallbacks(recallDialogRunnable);
                        mTranslatorRecallDialog = new TranslatorRecallDialog(NewMainActivity.this);
                        mTranslatorRecallDialog.setTranslatorInfo(mTranslatorInfoBean);
                        mTranslatorRecallDialog.setTranslatorRecallListener(new TranslatorRecallDialog.TranslatorRecallListener() {
                            @Override
                            public void onClickCall(TranslatorInfoBean translatorInfoBean) {
                                mHandler.removeCallbacks(recallDialogRunnable);

                                getFirstContent(translatorInfoBean);

                            }

                            @Override
                            public void onClickClose(TranslatorInfoBean translatorInfoBean) {
                                mHandler.removeCallbacks(recallDialogRunnable);
                                cancleRecall(translatorInfoBean);
                            }
                        });
                        mTranslatorRecallDialog.show();
                        // The dismiss listener clears the field, so the timeout runnable finds
                        // null after any dismissal, including a button press.
                        mTranslatorRecallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mTranslatorRecallDialog = null;
                            }
                        });
                        mHandler.postDelayed(recallDialogRunnable, 55000);
                        // The bean is cleared once handed to the dialog, so it is offered at most
                        // once.
                        mTranslatorInfoBean = null;
                    } else {
                        if (activity != null && activity instanceof BaseActivity) {
                            //相当于不在主页
                            try {
                                // Any exception while showing the popup is swallowed, and the bean
                                // is cleared on both outcomes.
                                ImPopupwindow.showTranslatorReplyPop((BaseActivity) activity, mTranslatorInfoBean, new ImPopupwindow.TranslatorReplyPopListener() {
                                    @Override
                                    public void onCall(TranslatorInfoBean translatorInfoBean) {
                                        getFirstContent(translatorInfoBean);
                                    }

                                    @Override
                                    public void onClickCancle(TranslatorInfoBean translatorInfoBean) {
                                        cancleRecall(translatorInfoBean);
                                    }
                                });
                                mTranslatorInfoBean = null;
                            } catch (Exception e) {
                                mTranslatorInfoBean = null;
                            }
                        } else {
                            // No usable top activity: the bean is dropped without a prompt.
                            mTranslatorInfoBean = null;
                        }
                    }

                }

            }
        }, 1000);

    }

    /**
     * 获取切换语种后的图标
     */
    @Override
    public void initLanIcon() {
        // Only the source id is tested; the target id is written together with it in
        // showSelectLanDialog, so both are set or both are empty.
        if (TextUtils.isEmpty(mSrcLanId)) {
            mMainFgBateAIvSrcLanIcon.setVisibility(View.GONE);
            mMainFgBateATvSrcLan.setText(R.string.main_fg_bate_a_src_lan);

            mMainFgBateAIvTarLanIcon.setVisibility(View.GONE);
            mMainFgBateATvTarLan.setText(R.string.main_fg_bate_a_tar_lan);

            mNewMainRl.setBackgroundResource(TeUtil.getIMBackgroup(getApplicationContext(), "1"));
        } else {
            mMainFgBateAIvSrcLanIcon.setVisibility(View.VISIBLE);
            mMainFgBateAIvSrcLanIcon.setImageResource(mNewMainPresenter.getIconAccordingLanId(mSrcLanId));
            mMainFgBateATvSrcLan.setText(TeUtil.lanNameById(mTeApplication, mSrcLanId));

            mMainFgBateAIvTarLanIcon.setVisibility(View.VISIBLE);
            mMainFgBateAIvTarLanIcon.setImageResource(mNewMainPresenter.getIconAccordingLanId(mTarLanId));
            mMainFgBateATvTarLan.setText(TeUtil.lanNameById(mTeApplication, mTarLanId));

            // With a pair chosen, the background follows the target language.
            mNewMainRl.setBackgroundResource(TeUtil.getIMBackgroup(getApplicationContext(), mTarLanId));
        }
    }

    @Override
    public void showSelectLanGuide() {
        // Index 0 while the animation plays keeps the guide tap inert; after the animation's total
        // duration the index becomes 3 and the final frame image replaces the animation.
        mNewUserCallGuideImageIndex = 0;
        mNewMainFgRlNewUserGuide.setVisibility(View.VISIBLE);
        mNewMainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_select_lan);
        // The cast requires main_new_user_select_lan to be an animation-list drawable; any other
        // drawable type would throw ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mNewMainFgIvNewUserGuide.getDrawable();
        animationDrawable.start();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNewUserCallGuideImageIndex = 3;
                mNewMainFgIvNewUserGuide.setImageResource(R.drawable.main_new_user_select_lan_guide_7);
            }
        }, Utils.getTotalDuration(animationDrawable));
    }

    @Override
    public void showSelectLanDialog() {
        // A true result from the presenter's guide check suppresses the picker; the guide tap in
        // onClick writes show_select_lan_guide as false before calling here.
        if (mNewMainPresenter.showSelectGuide()) {
            return;
        }
        SelectLanDialog selectLanDialog = new SelectLanDialog(this);
        selectLanDialog.setLanguageList(mTeApplication.getLanguageBeanArrayList());
        selectLanDialog.setLanguageIdSupportLanses(mTeApplication.getLanguageIdSupportLansArrayList());
        selectLanDialog.setCompleteSelectListener(new SelectLanDialog.CompleteSelectListener() {
            @Override
            public void onComplete(String srcLanId, String tarLanId) {
                // Both ids are persisted under the keys initData reads, so the pair survives
                // restarts, and the header is then redrawn.
                mSrcLanId = srcLanId;
                mTarLanId = tarLanId;
                PreferenceHelper.write(getApplicationContext(), "sp_app_config", "src_lan", mSrcLanId);
                PreferenceHelper.write(getApplicationContext(), "sp_app_config", "tar_lan", mTarLanId);
                initLanIcon();
            }
        });
        selectLanDialog.show();
    }

    @OnClick({R.id.new_main_iv_usercenter, R.id.new_main_iv_history, R.id.main_fg_bate_a_rl_select_lan, R.id.new_main_ll_text_call, R.id.new_main_ll_picture_call, R.id.new_main_ll_voice_call, R.id.new_main_ll_machine_call, R.id.new_main_fg_v_new_user_guide_click})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every tap ends by reporting the view to the analytics helper; branches that return early
        // call it themselves first, so each tap is reported once.
        switch (v.getId()) {
            case R.id.new_main_fg_v_new_user_guide_click:
                //主页点击新手引入展示点击
                if (mNewUserCallGuideImageIndex == 3) {
                    mNewMainFgRlNewUserGuide.setVisibility(View.GONE);
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config", "show_select_lan_guide", false);
                    showSelectLanDialog();
                }
                break;
            case R.id.new_main_iv_usercenter:
                //跳转我的
                goActivity(NewUserCenterActivity.class, false);
                break;
            case R.id.new_main_iv_history:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_tbar_calllog", "");
                // Outside the production environment the current country is overwritten with a
                // fixed value before history opens.
                if (AppConfig.envType != AppConfig.EnvType.Product) {
                    mTeApplication.setCurrentCountry("美国");
                }
                if (TeUtil.isLogin(getApplicationContext())) {
                    goActivity(RecordListActivity.class, false);
                } else {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.main_fg_bate_a_rl_select_lan:
                //选择语种弹窗

                //循环持续新手引导检测
                if (mNewMainPresenter.showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showSelectLanDialog();
                break;
            case R.id.new_main_ll_text_call:
                //循环持续新手引导检测
                if (mNewMainPresenter.showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A missing source id opens the picker and shows a hint instead of calling; the
                // four call tiles differ only in the order type they pass.
                if (TextUtils.isEmpty(mSrcLanId)) {
                    //没选择语种
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The inherited isMainCall flag is set before prepareCall only for calls started
                // from these tiles.
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Text, CallType.All_Translator_Match_P10F, "", "", "CALLING");

                break;

            case R.id.new_main_ll_picture_call:
                //循环持续新手引导检测
                if (mNewMainPresenter.showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    //没选择语种
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Picture, CallType.All_Translator_Match_P10F, "", "", "CALLING");

                break;

            case R.id.new_main_ll_voice_call:
                //循环持续新手引导检测
                if (mNewMainPresenter.showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    //没选择语种
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");

                break;
            case R.id.new_main_ll_machine_call:
                //循环持续新手引导检测
                if (mNewMainPresenter.showSelectGuide()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(mSrcLanId)) {
                    //没选择语种
                    showSelectLanDialog();
                    ToastUtil.showMessage(R.string.main_fg_no_select_lan_tips);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isMainCall = true;
                prepareCall(mSrcLanId, mTarLanId, OrderType.Machine, CallType.All_Translator_Match_P10F, "", "", "CALLING");

                break;

            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 推送异常挂断提示
     */
    private void showExceptionHangupAppPush() {
        // Needs a network and a recall bean stored on the application; without either it returns
        // at once.
        if (NetUtil.getInstance().getCurrentNetType() == NetType.NETWORK_NONE) {
            return;
        }
        if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean() == null) {
            return;
        }
        // After 500 ms the bean is read again, since initData may have taken it off the
        // application in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                TranslatorInfoBean translatorInfoBean = TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean();
                if (translatorInfoBean != null) {
                    //判断用户是否可以弹窗
                    Activity activity = AppManager.getInstance().getTopActivity();
                    if (activity != null && activity.getLocalClassName().contains("IMActivity")) {
                        //用户处于im窗口，不处理回呼
                        return;
                    }
                    // The popup goes to whichever activity is on top; retrying places a voice call
                    // to the same translator tagged EXCEPTION_HANGUP_RECALL, with the direction
                    // "1-2" split into source 1 and target 2.
                    ImPopupwindow.showTranslatorExceptionHangupPop((BaseActivity) activity, translatorInfoBean, new ImPopupwindow.TranslatorReplyPopListener() {
                        @Override
                        public void onCall(TranslatorInfoBean translatorInfoBean) {
                            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_break_tip_calling", "异常断开_再次联系");
                            String[] langIds = translatorInfoBean.getLangDirection().split("-");
                            prepareCall(langIds[0], langIds[1], OrderType.Voice, CallType.SPECIFIES, translatorInfoBean.getUserid(), "", "EXCEPTION_HANGUP_RECALL");
                        }

                        @Override
                        public void onClickCancle(TranslatorInfoBean translatorInfoBean) {
                            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_break_tip_close", "异常断开_关闭");
                        }
                    });
                    // Cleared after the popup so the same hang-up is offered once; the IMActivity
                    // branch returns before this and leaves the bean for a later attempt.
                    TeUtil.getTeApplication(getApplicationContext()).setTranslatorRecallBean(null);
                }
            }
        }, 500);

    }

    /**
     * 显示app评价
     */
    private void showAppEvaluate() {
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pj_app_show", "APP评价弹窗显示次数");
        CommonTeDialog commonTeDialog = new CommonTeDialog(this);
        commonTeDialog.setContent(getString(R.string.app_evaluate_title), getString(R.string.app_evaluate_content), getString(R.string.app_evaluate_left), getString(R.string.app_evaluate_right));
        commonTeDialog.setDialogClickListener(new CommonTeDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pj_app_bad", "APP评价_不满意");
                goActivity(FeedbackActivity.class, false);
                // Either answer writes -1 to total_call_time; closing the dialog leaves it as it
                // was.
                PreferenceHelper.write(getApplicationContext(), "sp_app_config", "total_call_time", -1);
            }

            @Override
            public void clickRight(Dialog dialog) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pj_app_good", "APP评价_很满意");
                SystemAppUtil.openAppInMarket(getApplicationContext());
                PreferenceHelper.write(getApplicationContext(), "sp_app_config", "total_call_time", -1);
            }

            @Override
            public void clickClose(Dialog dialog) {

            }
        });
        commonTeDialog.show();
        // The flag is reset as soon as the dialog shows, so it appears once per setting of the
        // flag, whatever the user picks.
        mTeApplication.setShowAppEvaluate(false);
    }

    /**
     * Receives every String posted to the default bus, on the main thread; strings other than the
     * three actions below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String action) {
        Log.e("eventBus", action);
        if ("goto_translate_and_call".equals(action)) {
            //邀约拨号
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSelectLanDialog();
                }
            }, 500);
        }
        if ("handle_jpush".equals(action)) {
            //跳转推送
            checkPushData();
        }
        if ("exception_hangup".equals(action)) {
            showExceptionHangupAppPush();
        }

    }

    @Override
    protected void onDestroy() { //注销定位监听、下载广播和各类监听
        super.onDestroy();
        // Unregistering from the bus first stops further actions reaching this destroyed instance.
        mEventBus.unregister(this);
        if (mLocationClient != null && mBDLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
        if (mDownBroadcastReceiver != null) {
            unregisterReceiver(mDownBroadcastReceiver);
        }
        IolManager.getInstance().setCollectTransOnLineListner(null);
        IolManager.getInstance().setReCallUserListener(null);
        IolManager.getInstance().addCallbackListener(null);
        // Any in-app push still on screen, such as the collected-translator push, is cancelled.
        AppPushNotifyUtil.getInstrance().cancleAppPush();
        NetUtil.getInstance().removeNetChangeListner();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always shows the exit dialog; the key still goes to super, and onBackPressed is
        // empty, so the default back action does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //弹出退出确认窗口
            creatCloseAPPDialog();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 创建推出应用的弹窗
     */
    private void creatCloseAPPDialog() {
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_quit_app", "弹窗显示次数");
        CommonDialog dialog = new CommonDialog(NewMainActivity.this);
        dialog.setContent(getResources().getString(R.string.main_sure_exit), getResources().getString(R.string.main_sure_exit_app), getResources().getString(R.string.main_exit), getResources()
                .getString(R.string.main_continue_user));
        dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_quit_app_confirm", "点击确定次数");
                // Confirming clears the in-memory user and evaluation flag, reports time since the
                // main call when one was recorded, logs out of IM, finishes every activity and
                // stops the keep-alive service.
                mTeApplication.setUserBean(null);
                mTeApplication.setUserEvalute(false);

                long maincall = mTeApplication.getMainCall();
                if (maincall > 0) {
                    // Elapsed time is reported in whole minutes: a main call 125000 ms ago gives
                    // 125000 / 1000 / 60 = 2, with integer division dropping the remainder.
                    AdhocTracker.track("call_to_leave_time", (System.currentTimeMillis() - maincall) / 1000 / 60);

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
        dialog.show();
    }

    /**
     * Left empty so the back key acts only through the exit dialog in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        //返回键由onKeyDown处理
    }
}
