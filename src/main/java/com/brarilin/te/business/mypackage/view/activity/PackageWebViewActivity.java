/*
 * Shows a web page in the shared web view screen and turns the right title text into a button for
 * the activity mall. A logged-in user who taps it goes straight to a CommonWebViewActivity on that
 * mall's URL. Otherwise the login screen opens and mRefreshUrl is set. When this screen next
 * resumes with that flag set and the user is now logged in, onResume opens a new
 * PackageWebViewActivity on the package mall URL. The boolean read from the launch bundle decides
 * whether the title text button is shown at all.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PackageWebViewActivity extends CommonWebViewActivity {

    //从跳转登录外面跳入，并且成功的话，则刷新webView
    private boolean mRefreshUrl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传值
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is absent, so a bundle without it
            // leaves the title button visible. With no bundle at all, the inherited field keeps
            // whatever value the parent class gave it.
            mPayScuccessIsFinish = bundle.getBoolean("telephone_goto_buy_package");
        }

        if (mPayScuccessIsFinish)
            mCommonWebTitleTvRight.setVisibility(View.GONE);
        else
            mCommonWebTitleTvRight.setVisibility(View.VISIBLE);

        //右上角图片隐藏
        mCommonWebTitleIvRight.setVisibility(View.GONE);
        mCommonWebTitleTvRight.setText(R.string.active_title);
        // setTextSize(float) takes sp, so the label is 15sp. It then gets wrap-content params, and
        // its container gets 12 converted by SystemUtil.dip2qx as top and right padding.
        mCommonWebTitleTvRight.setTextSize(15);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mCommonWebTitleTvRight.setLayoutParams(layoutParams);
        mCommonWebTitleRvRight.setPadding(0, SystemUtil.dip2qx(getApplicationContext(), 12),
                SystemUtil.dip2qx(getApplicationContext(), 12), 0);
        mCommonWebTitleTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (TeUtil.isLogin(getApplication())) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tcshop_jhcode", "套餐商城按钮点击");
                    String webUrlStr = TeUtil.formatUrl(getApplicationContext(), UrlConstant.HTTPURL_ACTIVI_MALL, null, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", webUrlStr);
                    goActivity(CommonWebViewActivity.class, bundle, false);
                } else {
                    //未登录则先跳转登录,返回后刷新
                    goActivity(LoginActivity.class, false);
                    // Set after starting login, so that the next onResume reopens the page, but
                    // only if login succeeded.
                    mRefreshUrl = true;
                }
                // Runs in both branches, so every tap is reported to Sensors Data auto-tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //不显示toorbar上的关闭按钮
        setUnshowClose(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRefreshUrl) {
            // Cleared before the login check, so coming back from login without logging in does
            // not retry on later resumes.
            mRefreshUrl = false;
            if (TeUtil.isLogin(getApplicationContext())) {

                String webUrlStr = TeUtil.formatUrl(this.getApplication(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", webUrlStr);
                goActivity(PackageWebViewActivity.class, bundle, true);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
