/*
 * Shows the launch screen. Before the base onCreate it sets up the app file paths and shared data.
 * It closes at once if AppManager's stack already holds more than one activity; otherwise it binds
 * views and hands control to SplashPresenter. The presenter reports its decisions back through the
 * SplashView methods. showADImage shows a cached ad with a four-second countdown; when the
 * countdown ends or the user taps skip, the presenter moves on.
 */
package com.brarilin.te.business.splash;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.NewLoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.business.splash.presenter.SplashPresenter;
import com.brarilin.te.business.splash.presenter.SplashView;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.common.bean.CallTranslatorBean;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeInitDataUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 开屏页
 */
public class SplashActivity extends BaseCallTransltorActivity implements SplashView {

    /**
     * Ad display time in milliseconds; with 1000 ms ticks the label shows whole seconds left.
     */
    private static final int AD_TIME = 4000;

    @BindView(R.id.splash_iv_ad)
    ImageView mSplashIvAd;
    @BindView(R.id.splash_tv_skip)
    TextView mSplashTvSkip;
    @BindView(R.id.splash_rl_ad)
    RelativeLayout mSplashRlAd;

    private SplashPresenter mSplashPresenter;
    private CountDownTimer mCountDownTimer;
    private TeApplication mTeApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The cast requires TeApplication to be the app's Application class; any other class
        // throws ClassCastException here.
        mTeApplication = (TeApplication) getApplicationContext();
        //初始化app 缓存文件
        AppConfig.getInstance().initAPPFilePath(getApplicationContext());
        TeInitDataUtil.getInstance().init(mTeApplication);

        super.onCreate(savedInstanceState);

        // With more than one activity on the stack, the splash finishes itself, and return skips
        // the layout, the presenter and the ad logic.
        int activityCount = AppManager.getInstance().getStack().size();
        if (activityCount > 1) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        // initData must run before any click can arrive, since onClick dereferences
        // mSplashPresenter.
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        //用户打开App
        DataStatisticsUtil.sendDataToSensors(getApplicationContext(), "user_open_app", "", false);

        // The presenter receives this activity as its SplashView and navigates through the go...
        // callbacks below.
        mSplashPresenter = new SplashPresenter(getApplication(), this);
        mSplashPresenter.initData();
        RedPointLogic.getInstance().initRedPoint(getApplicationContext());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void showADImage(String filePath) {
        Bitmap eventBitmap = BitmapUtil.getBitmapFromFile(getApplicationContext(), filePath);
        // An image that cannot be decoded skips the ad, and the presenter navigates straight away,
        // so the splash never waits without a timer.
        if (eventBitmap != null) {
            mSplashIvAd.setImageBitmap(eventBitmap);
            mSplashRlAd.setVisibility(View.VISIBLE);
            startCountDown();
        } else {
            mSplashPresenter.gotoAct();
        }
    }

    private void startCountDown() {
        mCountDownTimer = new CountDownTimer(AD_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 2980 ms left shows 2, and the string resource
                // supplies the text around the number.
                mSplashTvSkip.setText(String.format(getString(R.string.splash_tv_skip), millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                mSplashPresenter.gotoAct();
            }
        }.start();
    }

    @Override
    public void goMainActivity() {
        // Goes to SecondMainActivity, the same target goGuideActivity uses.
        goActivity(SecondMainActivity.class, true);
    }

    @Override
    public void goGuideActivity() {
        goActivity(SecondMainActivity.class, true);
    }

    @Override
    public void goLoginActivity() {
        //进入新版登录页面
        goActivity(NewLoginActivity.class, true);
    }

    @Override
    public void goADActivity(String mADUrl) {
        // The ad URL goes through TeUtil.formatUrl and reaches the web screen under the 'web_url'
        // key.
        String formatUrl = TeUtil.formatUrl(getApplicationContext(), mADUrl, null, false);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", formatUrl);
        goActivity(CommonWebViewActivity.class, bundle, true);
    }

    @Override
    public void gotoCall(String info) {
        //开屏广告点击呼单按钮
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_ad_calling", "开屏广告点击呼单按钮");
        Gson gson = new Gson();
        // info must be JSON for CallTranslatorBean; the parsed bean travels to NewMainActivity
        // under 'ad_translator_info'.
        CallTranslatorBean callTranslator = gson.fromJson(info, CallTranslatorBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ad_translator_info", callTranslator);
        goActivity(NewMainActivity.class, bundle, true);
    }

    @Override
    public void cancleCountTimer() {
        // The timer exists only after showADImage has started it.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @OnClick({R.id.splash_iv_ad, R.id.splash_tv_skip, R.id.splash_v_red})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_iv_ad:
                mSplashPresenter.clickAD();
                break;
            case R.id.splash_tv_skip:
                // Cancelling before clickSkip stops onFinish from triggering a second navigation.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mSplashPresenter.clickSkip();
                break;
            case R.id.splash_v_red:
                mSplashPresenter.redAD();
                break;
        }
        // Every tap is reported to the tracker after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from calling the presenter after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Back is swallowed on the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

}
