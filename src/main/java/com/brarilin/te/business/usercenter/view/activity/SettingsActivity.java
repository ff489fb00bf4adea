/*
 * A settings screen with a title and one account entry. The entry opens the login screen or the
 * account editor depending on whether a user is logged in, and logs a separate analytics event for
 * each case. The back icon closes the screen.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    private boolean mShowNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // The preference is read only once here, while initView runs again on every resume.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the title is set again every
        // time.
        initView();
    }

    @Override
    public void initData() {
        // Falls back to true when the key is absent from the sp_app_config preferences.
        mShowNotification = PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "show_notification", true);
    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(getText(R.string.setting_title));
        boolean showNotification = mShowNotification;
    }

    @OnClick({R.id.common_title_iv_left, R.id.setting_tv_account_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.setting_tv_account_manager:
                // Logged-out users go to LoginActivity with the event A_pcenter_account_login;
                // logged-in users go to AccoundEditActivity with A_pcenter_account.
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_login", "");
                } else {
                    goActivity(AccoundEditActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account", "");
                }
                break;
        }
    }

    @Override
    public void initDateToView() {

    }

}
