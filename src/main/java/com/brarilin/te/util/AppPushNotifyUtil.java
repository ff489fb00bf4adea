/*
 * Queues in-app notification banners and shows them one at a time on the top activity, using a
 * push configuration parsed from the app's config JSON. checkPushData resets the queue and loads
 * the configuration if needed. Depending on login state and user statistics, it then adds entries
 * at once, after a five-minute delay on the main-thread handler, or from network callbacks. Each
 * adder calls startAppPush only while startShowPush is false, and startAppPush shows the head of
 * the list. MyAppPushListener then clears the whole queue after a tap or close, or drops the shown
 * entry on timeout and shows the next. Each push kind has a stored timestamp in the
 * "sp_app_config" preferences that its check method reads.
 */
package com.brarilin.te.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.interf.AppPopupwindowListener;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.guide.view.activity.CallGuideActivity;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.main.bean.NewUserStatiscticsBean;
import com.brarilin.te.business.mypackage.view.activity.PackageActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.shake.view.TurntabletaActivity;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.bean.AppPushBean;
import com.brarilin.te.common.bean.AppPushConfigBean;
import com.brarilin.te.common.bean.AppPushShowBean;
import com.brarilin.te.common.bean.OrderCouponBean;
import com.brarilin.te.common.bean.OrderCouponResultBean;
import com.brarilin.te.common.bean.PushRecommendAritcalBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.inter.AppPushListener;
import com.brarilin.te.common.inter.CallTranslatorListener;
import com.brarilin.te.common.inter.NewUserStaticsDataListener;
import com.brarilin.te.common.inter.PushRecommendArticalListener;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.common.widget.DoubliClickLinearLayout;
import com.brarilin.te.constant.AppPushType;
import com.brarilin.te.constant.UrlConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide singleton whose queue, busy flag and handler are shared by every caller. The
 * delayed runnables use the main looper and the coupon request is observed on the main thread, so
 * those paths touch the queue and flag from the UI thread.
 */
public class AppPushNotifyUtil {

    /**
     * Display time handed through text2Nofify's second parameter to BaseActivity.addPopupWindow
     * for every banner that startAppPush shows.
     */
    private static final int TIME = 5;

    /**
     * Created lazily by getInstrance and null until the first call.
     */
    private static AppPushNotifyUtil sAppPushNotifyUtil;

    /**
     * Pending first-purchase task posted by fristBuyAppPush, kept so cancleAppPush can remove it
     * from mHandler. run() clears it only when it actually queues the push.
     */
    private FristCallRunnable mFristCallRunnable;

    private AppPushNotifyUtil() {

    }

    //存放需要推送的信息
    private ArrayList<AppPushShowBean> mAppPushShowBeanArrayList = new ArrayList<>();

    /**
     * Parsed by initData from the app push JSON in the config data, and null while that JSON is
     * empty. checkPushData and isShowShakeAppPush load it on demand; the other methods that read
     * it assume it is already set.
     */
    private AppPushConfigBean mAppPushConfigBean;

    //是否开启方法弹窗
    private boolean startShowPush;

    /**
     * Bound to the main looper, so the five-minute first-purchase task and the 200 ms follow-up
     * after a timeout both run on the UI thread, where the popup views are inflated.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * True from the moment startAppPush begins a show until a tap, a close, or an empty queue or
     * excluded screen resets it.
     */
    public boolean isStartShowPush() {
        return startShowPush;
    }

    /**
     * Lets callers mark the display loop busy or idle. While it is true, the adders only enqueue
     * and never call startAppPush themselves.
     */
    public void setStartShowPush(boolean startShowPush) {
        this.startShowPush = startShowPush;
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * inner test stops two racing first callers from each building one.
     */
    public static AppPushNotifyUtil getInstrance() {
        if (sAppPushNotifyUtil == null) {
            synchronized (AppPushNotifyUtil.class) {
                if (sAppPushNotifyUtil == null) {
                    sAppPushNotifyUtil = new AppPushNotifyUtil();
                }
            }
        }
        return sAppPushNotifyUtil;
    }

    /**
     * 启动定时器,检查推送信息
     */
    public void checkPushData(Context context) {
        // Every check cycle starts from an empty queue and an idle flag, so whatever earlier
        // cycles left unshown is dropped.
        mAppPushShowBeanArrayList.clear();
        startShowPush = false;
        // The config is parsed once and cached. With no app push JSON the whole check is skipped
        // and nothing is queued.
        if (mAppPushConfigBean == null) {
            if (!initData(context)) {
                return;
            }
        }
        TeApplication teApplication = TeUtil.getTeApplication(context);
        UserStaticsEntity.UserStaticsInfo userStaticsInfo = null;
        // Logged-in users get the first-call, first-purchase, coupon, return-coin and article
        // checks, and logged-out users get only the register push. The first two also need user
        // statistics and are skipped while getUserStaticsInfo returns null.
        if (TeUtil.isLogin(context)) {
            userStaticsInfo = teApplication.getUserStaticsInfo();
            if (userStaticsInfo != null) {
                if (!userStaticsInfo.isOrdered()) {
                    //注册了,发送首次呼叫推送
                    fristCallAppPush(context);
                }
                if (!userStaticsInfo.isPurchased()) {
                    //注册了,开启定时器,发送首次购买推送
                    fristBuyAppPush(context);
                }
            }
            //检查是否显示优惠券推送
            isShowCouponsAppPush(context);
            //检查是否显示返还巴币推送
            isShowReturnCoinAppPush(context);
            // Unlike the pushes above, this one has no config isPush switch; only its stored-time
            // check decides.
            showRecommendArticalAppPush(context);
        } else {
            //未登录,显示注册推送
            regiterAppPush(context);
        }
    }

    /**
     * 弹出消息
     */
    public void startAppPush(Context context) {
        // The loop is marked busy before the banner is built, so an adder that runs during the
        // show only enqueues its entry.
        startShowPush = true;
        BaseActivity baseActivity = getBaseActivity();
        // Nothing is shown when the top activity is the chat screen or the queue is empty. The
        // else branch then resets the flag so the next adder restarts the loop, and any queued
        // entries stay for that later call.
        if (baseActivity != null && mAppPushShowBeanArrayList.size() > 0) {
            TLog.e("startAppPush" + baseActivity.getClass().getName());
            // Always the head entry. onTimeOut removes it before showing the next and a click
            // clears the whole list, so entries display in the order they were added.
            final AppPushShowBean appPushShowBean = mAppPushShowBeanArrayList.get(0);
            AppPushListener appPushListener = new MyAppPushListener(context, appPushShowBean);
            // The switch only reports a per-type show event to analytics; the banner itself is
            // built the same way for every type.
            switch (appPushShowBean.getAppPushType()) {
                case Register:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，注册");
                    break;
                case FrisBuy:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，首购");
                    break;
                case FristCall:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，首呼");
                    break;
                case RecommendArtical:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，推荐文章:" + appPushShowBean.getTitle());
                    break;
                case Shake:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，摇一摇");
                    break;
                case Coupons:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，打折券");
                    break;
                case Favorite:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，收藏的译员");
                    break;
                case ReturnCoin:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_app_push_show", "显示app内推送，返还巴币");
                    break;
            }
            // Shows the banner for TIME seconds with this entry's own listener, which decides what
            // happens next to the queue.
            text2Nofify(baseActivity, appPushShowBean.getTitle(), appPushShowBean.getContent(), TIME, appPushListener);
        } else {
            startShowPush = false;
        }
    }

    /**
     * 初始化推送信息数据
     */
    private boolean initData(Context context) {
        // Reads the JSON string held in the application's config data. Null or empty means no
        // pushes are configured, and false tells callers to stop.
        String appPush = TeUtil.getTeApplication(context).getConfigDataBean().getAppPush();
        if (TextUtils.isEmpty(appPush)) {
            return false;
        }
        Gson gson = new Gson();
        // Gson maps the JSON onto AppPushConfigBean; a malformed string makes Gson throw
        // JsonSyntaxException here.
        mAppPushConfigBean = gson.fromJson(appPush, AppPushConfigBean.class);
        return true;
    }

    /**
     * 注册推送逻辑
     */
    private void regiterAppPush(Context context) {
        // The check also stores the current time, so a true result uses up the register push until
        // the stored-time check passes again.
        if (isShowRegisterAppPush(context)) {
            AppPushBean registerInfo = mAppPushConfigBean.getRegister();
            String title;
            String content;
            // A Chinese UI uses the title/text fields and any other language uses the En fields;
            // every adder in this class repeats the same choice.
            if (TeUtil.appLanguageIsChinese(context)) {
                title = registerInfo.getTitle();
                content = registerInfo.getText();
            } else {
                title = registerInfo.getTitleEn();
                content = registerInfo.getTextEn();
            }
            // The entry is enqueued first and the loop is started only if idle. When a banner is
            // already showing, this entry waits in the list until a timeout reaches it.
            mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.Register, title, content));
            if (!startShowPush) {
                startAppPush(context);
            }
        }
    }

    /**
     * 摇一摇推送逻辑
     */
    public void shakeAppPush(Context context) {
        // Assumes mAppPushConfigBean is already set, for example by a prior isShowShakeAppPush
        // call. This method makes no eligibility check of its own.
        AppPushBean registerInfo = mAppPushConfigBean.getShake();
        String title;
        String content;
        if (TeUtil.appLanguageIsChinese(context)) {
            title = registerInfo.getTitle();
            content = registerInfo.getText();
        } else {
            title = registerInfo.getTitleEn();
            content = registerInfo.getTextEn();
        }
        // The shake timestamp is written here rather than in isShowShakeAppPush, so repeated
        // checks keep returning true until this method runs.
        PreferenceHelper.write(context, "sp_app_config", "app_push_show_shake_push", System.currentTimeMillis());
        mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.Shake, title, content));
        if (!startShowPush) {
            startAppPush(context);
        }
    }

    /**
     * 首次购买推送逻辑
     */
    private void fristBuyAppPush(Context context) {
        // The first-purchase timestamp is written during the check, before the delay. The slot is
        // therefore used even if the user buys within the next five minutes and the task then
        // queues nothing.
        if (isShowFristBuyAppPush(context)) {
            AppPushBean registerInfo = mAppPushConfigBean.getOrderDiscount();
            String title;
            String content;
            if (TeUtil.appLanguageIsChinese(context)) {
                title = registerInfo.getTitle();
                content = registerInfo.getText();
            } else {
                title = registerInfo.getTitleEn();
                content = registerInfo.getTextEn();
            }
            // Only the latest task is kept in mFristCallRunnable, and that is the one
            // cancleAppPush removes.
            mFristCallRunnable = new FristCallRunnable(context, new AppPushShowBean(AppPushType.FrisBuy, title, content));
            //5分钟后触发
            mHandler.postDelayed(mFristCallRunnable, 5 * 60 * 1000);
        }
    }

    /**
     * 取消定时任务
     */
    public void cancleAppPush() {
        // Removes only the stored first-purchase task; queued entries and any banner on screen are
        // left as they are.
        if (mFristCallRunnable != null) {
            mHandler.removeCallbacks(mFristCallRunnable);
        }
    }

    /**
     * Delayed job posted on mHandler that holds the context and the prepared FrisBuy entry until
     * it fires.
     */
    private class FristCallRunnable implements Runnable {

        private Context mContext;
        private AppPushShowBean mAppPushShowBean;

        public FristCallRunnable(Context context, AppPushShowBean appPushShowBean) {
            this.mContext = context;
            this.mAppPushShowBean = appPushShowBean;
        }

        @Override
        public void run() {
            TeApplication teApplication = TeUtil.getTeApplication(mContext);
            UserStaticsEntity.UserStaticsInfo userStaticsInfo = teApplication.getUserStaticsInfo();
            // Login and purchase state are checked again at fire time because five minutes have
            // passed since scheduling. If the user logged out, has purchased, or statistics are
            // missing, nothing is queued and the reference is kept.
            if (TeUtil.isLogin(mContext) && userStaticsInfo != null && !userStaticsInfo.isPurchased()) {
                mAppPushShowBeanArrayList.add(mAppPushShowBean);
                if (!startShowPush) {
                    startAppPush(mContext);
                }
                // Cleared only on this path, so after a successful run cancleAppPush has nothing
                // left to remove.
                mFristCallRunnable = null;
            }
        }
    }

    /**
     * 首次呼叫推送逻辑
     */
    private void fristCallAppPush(Context context) {
        // The first-call check writes its timestamp as part of the test, so a true result both
        // allows and records the push.
        if (isShowFristCallAppPush(context)) {
            AppPushBean registerInfo = mAppPushConfigBean.getCallDiscount();
            String title;
            String content;
            if (TeUtil.appLanguageIsChinese(context)) {
                title = registerInfo.getTitle();
                content = registerInfo.getText();
            } else {
                title = registerInfo.getTitleEn();
                content = registerInfo.getTextEn();
            }
            // Queued at once, unlike the first-purchase push. In checkPushData it is the first
            // entry added, so it can start the loop immediately.
            mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.FristCall, title, content));
            if (!startShowPush) {
                startAppPush(context);
            }
        }
    }

    /**
     * 展示收藏的译员推送
     */
    public void showCollectTranslatorAppPush(Context context, TranslatorInfoBean translatorInfoBean) {
        // Eligibility is per translator: the translator's user id is the preference key, so each
        // collected translator has its own stored time.
        if (isShowCollectTranslatorAppPush(context, translatorInfoBean.getUserid())) {
            AppPushBean registerInfo = mAppPushConfigBean.getFavorite();
            String title;
            String content;
            if (TeUtil.appLanguageIsChinese(context)) {
                title = registerInfo.getTitle();
                content = registerInfo.getText();
            } else {
                title = registerInfo.getTitleEn();
                content = registerInfo.getTextEn();
            }
            // A %s in the title is filled with the translator's name, so "%s is online" becomes
            // "<name> is online". A title without %s is used as it is.
            if (title.contains("%s")) {
                title = String.format(title, translatorInfoBean.getUserName());
            }
            // The translator bean is kept as the entry's data so the click handler can read its id
            // and language direction.
            mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.Favorite, title, content, translatorInfoBean));
            if (!startShowPush) {
                startAppPush(context);
            }
        }
    }

    /**
     * 判断是否显示推荐文章推送
     */
    private void showRecommendArticalAppPush(Context context) {
        // The stored time is written by the check before the request is made, so a failed fetch
        // still uses the slot. onFail does nothing.
        if (isShowRecommendAritcalAppPush(context)) {
            TeUtil.getPushRecommendArtical(context, new PushRecommendArticalListener() {
                @Override
                public void onSuccess(PushRecommendAritcalBean pushRecommendAritcalBean) {
                    // Up to three entries are added, in the order pv, pub and important, and a
                    // null article is skipped. If none is present and the loop is idle,
                    // startAppPush finds an empty queue and resets the flag.
                    ArticleBean pvArticle = pushRecommendAritcalBean.getPvArticle();
                    if (pvArticle != null) {
                        mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.RecommendArtical, pvArticle.getTitle(), pvArticle.getDescription(), pvArticle));
                    }
                    ArticleBean pubArticle = pushRecommendAritcalBean.getPubArticle();
                    if (pubArticle != null) {
                        mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.RecommendArtical, pubArticle.getTitle(), pubArticle.getDescription(), pubArticle));
                    }
                    ArticleBean importantArticle = pushRecommendAritcalBean.getImportantArticle();
                    if (importantArticle != null) {
                        mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.RecommendArtical, importantArticle.getTitle(), importantArticle.getDescription(), importantArticle));
                    }
                    if (!startShowPush) {
                        startAppPush(context);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }

    }


    /**
     * 获得BaseActivity,如果是聊天界面,就返回null
     *
     * @return BaseActivity
     */
    private BaseActivity getBaseActivity() {
        // The top activity comes from AppManager. Chat screens are excluded by comparing class
        // names against IMActivity, and any other top activity is cast to BaseActivity, which
        // supplies addPopupWindow and the countdown.
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity.getClass().getName().equals(IMActivity.class.getCanonicalName())) {
            return null;
        }
        return (BaseActivity) activity;
    }

    /**
     * Single-line banner with an ignore icon. Tapping the icon maps to onClickClose and tapping
     * the text to onClickContent, and both first cancel the activity's popup countdown.
     */
    public void textNofify(final BaseActivity activity, String content, int second, final AppPushListener listener) {
        //显示忽略,完全自定义
        View contentView = LayoutInflater.from(activity).inflate(R.layout.notifycation_app_common_text, null);
        ImageView appPushIvIgnore = contentView.findViewById(R.id.app_push_iv_ignore);
        TextView appPushTvContent = contentView.findViewById(R.id.app_push_tv_content);
        appPushTvContent.setText(content);
        appPushIvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.canclePopuCountdown();
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
        appPushTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.canclePopuCountdown();
                if (listener != null) {
                    listener.onClickContent();
                }
            }
        });
        // addPopupWindow owns the view and its timing and reports back through onTimeOut and
        // onDismiss, which are forwarded unchanged. With a null listener every callback is a
        // no-op.
        activity.addPopupWindow(contentView, second, new AppPopupwindowListener() {
            @Override
            public void onTimeOut() {
                if (listener != null) {
                    listener.onTimeOut();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Banner used by startAppPush: the fixed app name sits on the first line and the title on the
     * second. A single tap counts as a content click and an upward fling counts as close.
     */
    public void text2Nofify(final BaseActivity activity, String title, String content, int second, final AppPushListener listener) {
        //完全自定义，添加双击和滑动手势
        View contentView = LayoutInflater.from(activity).inflate(R.layout.notifycation_app_common_text_2, null);
        TextView appName = contentView.findViewById(R.id.app_push_tv_content_1);
        TextView appPushTvContent2 = contentView.findViewById(R.id.app_push_tv_content_2);
        DoubliClickLinearLayout notificationLL = contentView.findViewById(R.id.notifycation_ll);
        appName.setText(R.string.te_app_name);
        if (TextUtils.isEmpty(title)) {
            //如果title为空，就隐藏
            appPushTvContent2.setVisibility(View.GONE);
        } else {
            appPushTvContent2.setText(title);
        }
        notificationLL.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            public void onClick(View view) {
                activity.canclePopuCountdown();
                if (listener != null) {
                    listener.onClickContent();
                }
            }
        });
        notificationLL.setOnFlingListener(new DoubliClickLinearLayout.OnFlingListener() {
            @Override
            public void onFling(View view, DoubliClickLinearLayout.FlingDirect fdv) {
                // Only an upward fling dismisses; flings in the other directions are ignored.
                if (fdv == DoubliClickLinearLayout.FlingDirect.Top) {
                    activity.canclePopuCountdown();
                    if (listener != null) {
                        listener.onClickClose();
                    }
                }
            }
        });
        // Same timeout and dismiss forwarding as textNofify.
        activity.addPopupWindow(contentView, second, new AppPopupwindowListener() {
            @Override
            public void onTimeOut() {
                if (listener != null) {
                    listener.onTimeOut();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Per-banner listener created in startAppPush. It keeps the shown entry so that onTimeOut can
     * remove exactly that one from the shared queue.
     */
    public class MyAppPushListener extends AppPushListener {

        private Context mContext;
        private AppPushShowBean mAppPushShowBean;


        public MyAppPushListener(Context context, AppPushShowBean appPushShowBean) {
            this.mContext = context;
            this.mAppPushShowBean = appPushShowBean;
        }

        @Override
        public void onClickContent() {
            // Routes a tap by push type to the matching screen and logs a click event. Every
            // branch then falls to the shared clear after the switch.
            switch (mAppPushShowBean.getAppPushType()) {
                case Register:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，注册");
                    Intent registerIntent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(registerIntent);
                    break;
                case FrisBuy:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，首购");
                    //首购就直接跳转到首购页面吧
                    Intent shopingIntent = new Intent(mContext, PackageWebViewActivity.class);
                    Bundle shopingBundle = new Bundle();
                    String firstAD;
                    String currentLanguage = TeUtil.getTeApplication(mContext).getAppLanguage();
                    // The language is tested with contains("zh"), so values such as "zh-CN" or
                    // "zh-TW" both pick the Chinese ad JSON.
                    if (currentLanguage.contains("zh")) {
                        firstAD = TeUtil.getTeApplication(mContext).getConfigDataBean().getFirstBuyAD();
                    } else {
                        firstAD = TeUtil.getTeApplication(mContext).getConfigDataBean().getEnFirstBuyAD();
                    }
                    Gson gson = new Gson();
                    // The chosen config string is parsed for the goods id. That id becomes the
                    // "id" query parameter of the package-mall goods page that TeUtil.formatUrl
                    // builds.
                    FristBuyADBean fristBuyADBean = gson.fromJson(firstAD, FristBuyADBean.class);
                    String goodsId = fristBuyADBean.getData().getGoodsId();
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("id", goodsId);
                    String formattedUrl = TeUtil.formatUrl(mContext, "static/iTakeeasyH5/packageMall.html#/goodsInfo", maps, true);
                    shopingBundle.putString("web_url", formattedUrl);
                    shopingIntent.putExtra(BaseActivity.BUNDLE, shopingBundle);
                    mContext.startActivity(shopingIntent);
                    break;
                case FristCall:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，首呼");
                    
                    Intent fristCallIntent = new Intent(mContext, CallGuideActivity.class);
                    mContext.startActivity(fristCallIntent);
                    break;
                case RecommendArtical:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，推荐文章:" + mAppPushShowBean.getTitle());
                    
                    Intent artIntent = new Intent(mContext, ArticleWebViewActivity.class);
                    // The data is the ArticleBean stored by showRecommendArticalAppPush, which
                    // creates every RecommendArtical entry.
                    ArticleBean data = (ArticleBean) mAppPushShowBean.getData();
                    // The page URL is formatted with the last flag true and the share URL with
                    // false, both from the same article URL.
                    String url = TeUtil.formatUrl(mContext, data.getArticleURL(), null, true);
                    Bundle artBundle = new Bundle();
                    artBundle.putString("web_url", url);
                    artBundle.putString("article_title", data.getTitle());
                    String shareUrl = TeUtil.formatUrl(mContext, data.getArticleURL(), null, false);
                    artBundle.putString("article_url", shareUrl);
                    artBundle.putString("article_text", data.getTitle());
                    // The share image is the first element of the article's image list.
                    String imageUrl = TeUtil.formatUrl(mContext, (String) data.getImageList().get(0), null, false);
                    artBundle.putString("article_image", imageUrl);
                    artIntent.putExtra(BaseActivity.BUNDLE, artBundle);
                    mContext.startActivity(artIntent);
                    break;
                case Shake:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，摇一摇");
                    //摇一摇就直接跳转到摇一摇页面吧
                    Intent shakeIntent = new Intent(mContext, TurntabletaActivity.class);
                    Bundle shakeBundle = new Bundle();
                    // A fixed H5 route for the turntable page, formatted the same way as the other
                    // in-app pages.
                    String url2 = "static/iTakeeasyH5/packageMall.html#/turntableActivity";
                    String shakUrl = TeUtil.formatUrl(mContext, url2, null, true);
                    shakeBundle.putString("web_url", shakUrl);
                    shakeIntent.putExtra(BaseActivity.BUNDLE, shakeBundle);
                    mContext.startActivity(shakeIntent);
                    break;
                case Coupons:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，打折券");
                    Intent couponIntent = new Intent(mContext, CommonWebViewActivity.class);
                    String url1 = UrlConstant.HTTPURL_SALE_MALL;
                    String fristBuyUrl = TeUtil.formatUrl(mContext, url1, null, true);
                    Bundle bundleExtra = new Bundle();
                    bundleExtra.putString("web_url", fristBuyUrl);
                    couponIntent.putExtra(BaseActivity.BUNDLE, bundleExtra);
                    mContext.startActivity(couponIntent);
                    // Opening the coupon page clears the user-centre coupon red point. The current
                    // coupon count is stored, when the user statistics are loaded, so that the
                    // red-point logic can compare against it later.
                    if (RedPointLogic.getInstance().getValueByKey("usercenter_ordercoupon_red_point")) {
                        //当前red_point是开启的，去掉它吧
                        if (TeUtil.getTeApplication(mContext).getUserStaticsInfo() != null) {
                            PreferenceHelper.write(mContext, "red_point_config", "usercenter_ordercoupon_red_point", TeUtil.getTeApplication(mContext).getUserStaticsInfo().getCouponCount());
                        }
                        // The red point is turned off whether or not the count could be stored.
                        RedPointLogic.getInstance().changeRedPointData("usercenter_ordercoupon_red_point", false);
                    }
                    break;
                case Favorite:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，收藏的译员");
                    // The data is the TranslatorInfoBean stored by showCollectTranslatorAppPush.
                    TranslatorInfoBean translatorInfoBean = (TranslatorInfoBean) mAppPushShowBean.getData();
                    // Checks voice-call eligibility. The callback then either opens the chat,
                    // offers the package mall, or asks for confirmation over an existing order;
                    // onFail does nothing.
                    TeUtil.canCallTranslator(mContext, OrderType.Voice, new CallTranslatorListener() {
                        @Override
                        public void onSuccess() {
                            // The language direction is split on "-", so "zh-en" gives source "zh"
                            // and target "en".
                            String[] directions = translatorInfoBean.getLangDirection().split("-");
                            Intent intent = new Intent(mContext, IMActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("translator_id", translatorInfoBean.getUserid());
                            bundle.putSerializable("call_type", CallType.SPECIFIES);
                            bundle.putSerializable("order_type", OrderType.Voice);
                            bundle.putString("src_lan_id", directions[0]);
                            bundle.putString("tar_lan_id", directions[1]);
                            intent.putExtra(BaseActivity.BUNDLE, bundle);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onPackageInsufficient() {
                            String btnLeft = mContext.getResources().getString(R.string.call_no_package_tips);
                            CommonDialog dialog = new CommonDialog(mContext);
                            // The right button leads to the package mall; the left button's
                            // handler below is empty.
                            dialog.setContent(mContext.getString(R.string.im_package_insufficient), btnLeft, mContext.getResources().getString(R.string.common_cancle), mContext.getResources().getString(R.string.common_go_shopping));
                            dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {

                                @Override
                                public void clickRight(Dialog dialog) {
                                    Intent intent = new Intent(mContext, PackageWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    String url = TeUtil.formatUrl(mContext, UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                                    bundle.putString("web_url", url);
                                    intent.putExtra(BaseActivity.BUNDLE, bundle);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void clickLeft(Dialog dialog) {

                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onHasOrder() {
                            CommonDialog dialog = new CommonDialog(mContext);
                            dialog.setContent(mContext.getString(R.string.base_call_has_order_title), mContext.getString(R.string.base_call_has_order_content)
                                    , mContext.getString(R.string.base_call_has_order_left), mContext.getString(R.string.base_call_has_order_right));
                            dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                                @Override
                                public void clickRight(Dialog dialog) {
                                    // Confirming the dialog opens the same chat screen, with the
                                    // same bundle, as onSuccess does.
                                    String[] directions = translatorInfoBean.getLangDirection().split("-");
                                    Intent intent = new Intent(mContext, IMActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("translator_id", translatorInfoBean.getUserid());
                                    bundle.putSerializable("call_type", CallType.SPECIFIES);
                                    bundle.putSerializable("order_type", OrderType.Voice);
                                    bundle.putString("src_lan_id", directions[0]);
                                    bundle.putString("tar_lan_id", directions[1]);
                                    intent.putExtra(BaseActivity.BUNDLE, bundle);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void clickLeft(Dialog dialog) {

                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                    break;
                case ReturnCoin:
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_app_push_click", "点击app内推送，返还巴币");
                    //跳转套餐中心页面
                    Intent packageIntent = new Intent(mContext, PackageActivity.class);
                    mContext.startActivity(packageIntent);
            }
            // Any tap clears the whole queue, not just this entry, and marks the loop idle. Pushes
            // still waiting are dropped until a later checkPushData or adder call.
            mAppPushShowBeanArrayList.clear();
            startShowPush = false;
        }

        @Override
        public void onClickClose() {
            // Closing acts like a tap without navigation: every pending entry is discarded and the
            // loop goes idle.
            mAppPushShowBeanArrayList.clear();
            startShowPush = false;
        }

        @Override
        public void onTimeOut() {
            // Removes only the entry that was shown, then calls startAppPush for the new head
            // after 200 ms. startShowPush stays true meanwhile, so adders only enqueue. For
            // example, with [FristCall, Coupons] queued a timeout leaves [Coupons] and shows it
            // next; with one entry the list empties and startAppPush resets the flag.
            mAppPushShowBeanArrayList.remove(mAppPushShowBean);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAppPush(mContext);
                }
            }, 200);
        }
    }

    /**
     * 显示优惠券推送的条件判断
     */
    public boolean isShowCouponsAppPush(Context context) {
        // Returns true once the switch is on and the stored-time check passes, before the coupon
        // request answers. The timestamp is written only if a coupon qualifies, so a run with no
        // qualifying coupon leaves the check open for the next call.
        AppPushBean registerInfo = mAppPushConfigBean.getCoupons();
        if (registerInfo.isPush()) {
            //当天还没有弹出过,就校验是否有数据
            if (DateUtil.judgeIsTodayBefore(PreferenceHelper.readLong(context, "sp_app_config", "app_push_show_coupons_push"))) {
                getCouponsData(context);
                return true;
            }
        }
        return false;
    }

    /**
     * 显示返还巴币推送的条件判断
     */
    public boolean isShowReturnCoinAppPush(Context context) {
        //如果当天还没有弹出返还巴币页面,就去校验用户是否有购买过法币
        boolean todayBefore = DateUtil.judgeIsTodayBefore(PreferenceHelper.readLong(context, "sp_app_config", "app_push_return_coin_push"));
        // Unlike the coupon push there is no config isPush switch; only the stored time decides
        // whether the statistics request is made.
        if (todayBefore) {
            getReturnCoin(context);
            return true;
        } else {
            return false;
        }
    }

    private void getReturnCoin(Context context) {
        TeUtil.getNewUserStaticsData(context, new NewUserStaticsDataListener() {
            @Override
            public void onSuccess(NewUserStatiscticsBean newUserStatiscticsBean) {
                // Only purchaseCoin == 1 queues the push and records the time. Any other value
                // writes nothing, so the next check repeats the request.
                if (newUserStatiscticsBean.getPurchaseCoin() == 1) {
                    //购买过法币,就展示返还
                    showReturnCoinAppPush(context);
                    PreferenceHelper.write(context, "sp_app_config", "app_push_return_coin_push", System.currentTimeMillis());
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    private void getCouponsData(Context context) {
        // Requests the user's order coupons on the network scheduler and handles the answer on the
        // main thread, where the queue and flag are touched.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getOrderCoupon(RetrofitUtlis.getDefaultParam(context))
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<OrderCouponResultBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull OrderCouponResultBean orderCouponResultBean) {
                        // A result of 1 with a non-empty new list is required. Anything else
                        // queues nothing and writes no timestamp.
                        if (1 == orderCouponResultBean.getResult()) {
                            ArrayList<OrderCouponBean> orderCouponBeanList = orderCouponResultBean.getData().getNewList();
                            if (orderCouponBeanList != null && orderCouponBeanList.size() > 0) {
                                boolean showTip = false;
                                for (OrderCouponBean orderCouponBean : orderCouponBeanList) {
                                    long expiredTime = orderCouponBean.getExpiredTime();
                                    long createTime = orderCouponBean.getCreateTime();
                                    // countDown is the whole days between creation and expiry,
                                    // plus one, minus getExpiredDayCount. For example, a coupon
                                    // created 7 days (7 × 86400000 ms) before it expires, with
                                    // ExpiredDayCount 7, gives 7 + 1 - 7 = 1 and qualifies.
                                    // Integer division drops any partial day.
                                    int countDown = (int) ((expiredTime - createTime) / (1000 * 60 * 60 * 24)) + 1 - orderCouponBean.getExpiredDayCount();
                                    // The first coupon that matches any rule stops the loop,
                                    // because one match is enough for the single coupon push,
                                    // whatever the list length.
                                    if (countDown == 1 || orderCouponBean.getExpiredDayCount() == 1 || orderCouponBean.getExpiredDayCount() == 3 || orderCouponBean.getExpiredDayCount() == 5) {
                                        showTip = true;
                                        break;
                                    }
                                }
                                if (showTip) {
                                    // The time is written before queuing, so the stored-time check
                                    // in isShowCouponsAppPush sees it on the next cycle.
                                    PreferenceHelper.write(context, "sp_app_config", "app_push_show_coupons_push", System.currentTimeMillis());
                                    showCouponsAppPush(context);
                                }
                            }
                        }
                    }

                    @Override
                    public boolean doInBackground(OrderCouponResultBean orderCouponResultBean) {
                        return false;
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        TLog.d("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 展示优惠券推送
     */
    private void showCouponsAppPush(Context context) {
        // Reached only after getCouponsData found a qualifying coupon. The texts come from the
        // same coupons config entry whose isPush switch was checked.
        AppPushBean registerInfo = mAppPushConfigBean.getCoupons();
        String title;
        String content;
        if (TeUtil.appLanguageIsChinese(context)) {
            title = registerInfo.getTitle();
            content = registerInfo.getText();
        } else {
            title = registerInfo.getTitleEn();
            content = registerInfo.getTextEn();
        }
        mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.Coupons, title, content));
        if (!startShowPush) {
            startAppPush(context);
        }
    }


    /**
     * 展示返还巴币推送
     */
    private void showReturnCoinAppPush(Context context) {
        // Uses the purchaseCoin config entry, whose isPush flag is not consulted anywhere on this
        // path.
        AppPushBean registerInfo = mAppPushConfigBean.getPurchaseCoin();
        String title;
        String content;
        if (TeUtil.appLanguageIsChinese(context)) {
            title = registerInfo.getTitle();
            content = registerInfo.getText();
        } else {
            title = registerInfo.getTitleEn();
            content = registerInfo.getTextEn();
        }
        mAppPushShowBeanArrayList.add(new AppPushShowBean(AppPushType.ReturnCoin, title, content));
        if (!startShowPush) {
            startAppPush(context);
        }
    }


    /**
     * 展示首次拨打推送
     */
    private boolean isShowFristCallAppPush(Context context) {
        // Reads and writes the first-call key in one step, so the check both allows and records
        // the push.
        AppPushBean registerInfo = mAppPushConfigBean.getCallDiscount();
        if (registerInfo.isPush()) {
            //当天还没有弹出过,就弹出
            if (DateUtil.judgeIsTodayBefore(PreferenceHelper.readLong(context, "sp_app_config", "app_push_show_frist_call_push"))) {
                PreferenceHelper.write(context, "sp_app_config", "app_push_show_frist_call_push", System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /**
     * 展示首次购买推送
     */
    private boolean isShowFristBuyAppPush(Context context) {
        // Same pattern with its own key; the time is recorded when the delayed task is scheduled,
        // not when the banner appears.
        AppPushBean registerInfo = mAppPushConfigBean.getOrderDiscount();
        if (registerInfo.isPush()) {
            //当天还没有弹出过,就弹出
            if (DateUtil.judgeIsTodayBefore(PreferenceHelper.readLong(context, "sp_app_config", "app_push_show_frist_buy_push"))) {
                PreferenceHelper.write(context, "sp_app_config", "app_push_show_frist_buy_push", System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /**
     * 展示摇一摇推送
     */
    public boolean isShowShakeAppPush(Context context) {
        // Public entry point that loads the config on demand. It reads the shake timestamp but
        // leaves writing it to shakeAppPush.
        if (mAppPushConfigBean == null) {
            if (!initData(context)) {
                return false;
            }
        }
        AppPushBean registerInfo = mAppPushConfigBean.getShake();
        if (registerInfo.isPush()) {
            //当天还没有弹出过,就弹出
            long appPushShowShakePush = PreferenceHelper.readLong(context, "sp_app_config", "app_push_show_shake_push");
            if (DateUtil.judgeIsTodayBefore(appPushShowShakePush)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示注册推送
     */
    private boolean isShowRegisterAppPush(Context context) {
        // Reads and writes the register key in one step, like the first-call check.
        AppPushBean registerInfo = mAppPushConfigBean.getRegister();
        if (registerInfo.isPush()) {
            //当天还没有弹出过,就弹出
            long appPushShowRegisterPush = PreferenceHelper.readLong(context, "sp_app_config", "app_push_show_register_push");
            if (DateUtil.judgeIsTodayBefore(appPushShowRegisterPush)) {
                PreferenceHelper.write(context, "sp_app_config", "app_push_show_register_push", System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /**
     * 展示推荐文章推送
     */
    private boolean isShowRecommendAritcalAppPush(Context context) {
        //当天还没有弹出过,就弹出
        long appPushShowRegisterPush = PreferenceHelper.readLong(context, "sp_app_config", "app_push_show_recommend_artical_push");
        // Has no config switch. Reading the stored time and recording the new one happen together,
        // before the article request is sent.
        if (DateUtil.judgeIsTodayBefore(appPushShowRegisterPush)) {
            PreferenceHelper.write(context, "sp_app_config", "app_push_show_recommend_artical_push", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * 判断是否展示收藏的译员推送
     */
    private boolean isShowCollectTranslatorAppPush(Context context, String userId) {
        //当天还没有弹出过,就弹出
        long appPushShowFristCallPush = PreferenceHelper.readLong(context, "sp_app_config", userId);
        // The translator's user id is used as the key alongside the fixed push keys in
        // sp_app_config, so each translator is tracked separately.
        if (DateUtil.judgeIsTodayBefore(appPushShowFristCallPush)) {
            PreferenceHelper.write(context, "sp_app_config", userId, System.currentTimeMillis());
            return true;
        }
        return false;
    }

}
