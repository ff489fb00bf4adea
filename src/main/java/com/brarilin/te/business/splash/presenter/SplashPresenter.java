/*
 * Drives the splash screen. initData restores any saved user, then either sends the view to login
 * or starts auto-login together with a timed ad display. showAD picks an ad from the model and
 * checks for its cached image on external storage, then either shows the image or falls through to
 * gotoAct, which picks the guide or main page from a stored flag. mShowAdContentBean is shared
 * between showAD and the two click handlers, so clicks do nothing until showAD has chosen an ad.
 * All navigation goes through SplashView, and delayed work is posted to a main-thread Handler.
 */
package com.brarilin.te.business.splash.presenter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.AutoLoginBean;
import com.brarilin.te.business.account.login.bean.NewIdentifyBean;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.splash.model.SplashModel;
import com.brarilin.te.business.splash.model.SplashModelIml;
import com.brarilin.te.common.bean.AdContentBean;
import com.brarilin.te.common.logic.AccountLogic;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.config.JPushConfig;
import com.brarilin.te.util.TeUtil;

import java.io.File;
import java.util.ArrayList;

public class SplashPresenter {
    private final Context mContext;
    private SplashView mSplashView;
    private SplashModel mSplashModel;
    /**
     * Set only by showAD to the first ad that is valid now; stays null when no ad qualifies, which
     * makes clickAD and redAD no-ops.
     */
    private AdContentBean mShowAdContentBean;
    private Handler mHandler = new Handler(Looper.getMainLooper()); // 主线程的handler

    /**
     * Wall-clock start time, taken in initData just before computeTime; it is the base of the
     * two-second minimum splash delay.
     */
    private long mEntryCurrentTimeMillis;

    public SplashPresenter(Context context, SplashView splashView) {
        this.mContext = context;
        this.mSplashView = splashView;
        mSplashModel = new SplashModelIml();
    }

    public void initData() {//恢复本地用户数据并进行自动登录
        // The saved user is stored as JSON under user_data in sp_app_config; the empty default
        // means no saved user, so the restore block is skipped.
        String value = PreferenceHelper.readString(mContext, "sp_app_config", "user_data", "");
        if (!TextUtils.isEmpty(value)) {
            UserBean userBean = new Gson().fromJson(value, UserBean.class);
            TeUtil.getTeApplication(mContext).setUserBean(userBean);
            //初始化推送服务
            JPushConfig.getInstance().initPush(mContext.getApplicationContext());
            ImManager.getIntance().imLogin(mContext, userBean.getUserId());
        }
        AutoLoginBean autoLoginBean = mSplashModel.getLoginData(mContext);
        mEntryCurrentTimeMillis = System.currentTimeMillis();
        // With no login data the flow ends here: no ad timer is started and gotoAct is never
        // reached from this path.
        if (autoLoginBean == null) {//没有登录数据直接进入登录页面。
            mSplashView.goLoginActivity();
            //初始化推送服务
            JPushConfig.getInstance().initPush(mContext.getApplicationContext());
        } else {
            // Navigation is scheduled before login starts and does not wait for its outcome; login
            // only refreshes the stored user when it succeeds.
            computeTime();//计算停留时间
            login(autoLoginBean);//进行自动登录
        }

    }

    public void clickSkip() {
        gotoAct();
    }

    /**
     * 点击广告
     */
    public void clickAD() {
        // Reacts only to image ads with a non-empty click URL; unlike redAD, a gotoCall ad is
        // ignored here.
        if (mShowAdContentBean != null) {
            String type = mShowAdContentBean.getType();
            if ("adImage".equals(type)) {
                if (TextUtils.isEmpty(mShowAdContentBean.getClickURL())) {
                    return;
                }
                mSplashView.cancleCountTimer();//取消倒计时
                mSplashView.goADActivity(mShowAdContentBean.getClickURL());//进入广告页面
            }
        }
    }

    /**
     * 点击广告后进入广告页面或者打电话。
     */
    public void redAD() {
        if (mShowAdContentBean != null) {
            String type = mShowAdContentBean.getType();
            if ("adImage".equals(type)) {
                if (TextUtils.isEmpty(mShowAdContentBean.getClickURL())) {
                    return;
                }
                mSplashView.cancleCountTimer();//取消倒计时
                mSplashView.goADActivity(mShowAdContentBean.getClickURL());//进入广告页面
            } else if ("gotoCall".equals(type)) {
                String data = mShowAdContentBean.getData();
                mSplashView.cancleCountTimer();//取消倒计时
                mSplashView.gotoCall(data);
            }
        }
    }

    /**
     * 自动登录
     */
    private void login(AutoLoginBean autoLoginBean) {
        mSplashModel.login(mContext, autoLoginBean, new AccountLogic.LoginListener() {
            @Override
            public void onSuccess(UserBean userBean) {//登录成功后保存用户信息
                TeApplication teApplication = (TeApplication) mContext.getApplicationContext();
                teApplication.setUserBean(userBean);
                mSplashModel.discountLocalNotifycation(mContext);
            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean newIdentifyBean) {

            }

            @Override
            public void onFail(int errorType, String code, String userErrorMsg) {
            }

            @Override
            public void onBindPhone(UserBean userBean) {
            }
        });
    }

    /**
     * 计算2秒后进行去向
     */
    private void computeTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: if 300 ms have passed since mEntryCurrentTimeMillis, showAD is posted 1700 ms
        // later; at 2000 ms or more it runs at once. Because initData sets the start time right
        // before this call, the delay is normally close to the full 2000 ms.
        if ((currentTimeMillis - mEntryCurrentTimeMillis) < 2000) {//不满2秒时，用剩余的毫秒数进行倒计时

            // The handler is bound to the main looper, so showAD and the view calls it makes run
            // on the main thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAD();
                }
            }, 2000 - (currentTimeMillis - mEntryCurrentTimeMillis));
        } else {//超过2秒，直接显示广告页。
            showAD();
        }
    }


    /**
     * 展示广告页
     */
    private void showAD() {
        ArrayList<AdContentBean> adData = mSplashModel.getADData(mContext);
        // A non-null but empty list also ends in gotoAct, through the null check after the loop.
        if (adData == null) {//如果为空表示没有广告页启动
            gotoAct();//广告页数据为空，直接进入下一页
            return;
        }
        // Both time bounds are inclusive and ads are checked in list order; the first match wins,
        // so list order sets priority.
        for (AdContentBean adContentBean : adData) { //取第一个在有效期内且有内容的广告
            long current = System.currentTimeMillis();
            if (current >= adContentBean.getInUseTimestamp() && current <= adContentBean.getBlockUpTimestamp() && !TextUtils.isEmpty(adContentBean.getContent())) {
                mShowAdContentBean = adContentBean;
                break;
            }
        }

        if (mShowAdContentBean == null) {
            gotoAct();//没有可显示的广告，直接进入下一页
            return;
        }
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {//可读可写
            mExternalStorageAvailable = true;
        }

        if (mExternalStorageAvailable) {//sd卡可用
            String fileName = FileUtil.getFileName(mShowAdContentBean.getContent());

            // Any name without png in it gets .png appended, e.g. banner becomes banner.png while
            // banner.png is kept. The image is only looked up under AppConfig.PHOTO_PATH and is
            // never downloaded here.
            if (!fileName.contains("png")) {
                fileName += ".png";
            }
            String fullName = AppConfig.PHOTO_PATH + fileName;

            File file = new File(fullName);
            // A zero-length file counts as missing, so a truncated cached image also skips
            // straight to the next page.
            if (file.exists() && file.length() > 0) {
                mSplashView.showADImage(fullName);
            } else {
                gotoAct();//图片不存在直接进入下一页
            }
        } else {//sd卡不可用
            gotoAct();//sd卡不可用，暂时无法显示广告页，直接进入下一页。
        }

    }

    /**
     * 检测新手引导是否要显示，不需要显示去主页面。
     */
    public void gotoAct() {
        //是否显示新手引导
        boolean isShowGuide = PreferenceHelper.readBoolean(mContext, "sp_app_config", "show_guide_act", true);
        // The flag defaults to true, so the guide page is shown until false is stored under
        // show_guide_act in sp_app_config.
        if (isShowGuide) {
            mSplashView.goGuideActivity();//进入新手引导页。
        } else {
            mSplashView.goMainActivity();//显示主页面
        }
    }
}
