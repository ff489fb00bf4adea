/*
 * Screen where the user types an email address, requests a verification code for it and then
 * submits the address with the code to bind it. onCreate binds the views, creates the presenter
 * with this screen as its view, and loads the user bean from the application. Taps go through
 * onViewClicked. A code request validates the address, asks the presenter for a code and starts a
 * 60-second countdown on the tip view. A submit validates both inputs and calls bindMail. The
 * presenter answers through showMessage, whose tag either saves the email and closes the screen,
 * shows a failure toast, or resets the countdown.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.RegularUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.te.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

/**
 * 绑定邮箱
 */

public class BindMailActivity extends BaseActivity implements ModInfoPresenter.View {

    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_left)
    TextView mCommonTitleTvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;
    @BindView(R.id.common_title_tv_right)
    TextView mCommonTitleTvRight;
    @BindView(R.id.et_setting_mail)
    EditText mEtSettingMail;
    @BindView(R.id.et_setting_verification)
    EditText mEtSettingVerification;
    @BindView(R.id.tv_verification_tip)
    TextView mTvVerificationTip;
    @BindView(R.id.tv_setting_submit)
    TextView mTvSettingSubmit;
    /**
     * Built in onCreate with this activity as its view, not supplied through setPresenter.
     */
    private ModInfoPresenter.Presenter mPresenter;
    /**
     * Taken from the application in onCreate; its email is updated when the presenter reports
     * success.
     */
    private UserBean mUserBean;

    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_mail);
        // Must come before initView, which reads mCommonTitleTvTitle and mEtSettingMail.
        ButterKnife.bind(this);
        mPresenter = new ModInfoPresenterImpl(this);
        mUserBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(getText(R.string.setting_mail_title));
        //去除输入中的所有空格
        mEtSettingMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any space in the new text triggers a rewrite without spaces. For example, typing
                // a space at the end of "ab" gives start 2 and the text "ab", with the cursor at
                // 2. Because spaces never survive, the text before start has none, so start never
                // exceeds the new length. setText fires this callback again, but the new text has
                // no spaces, so it does not loop.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    mEtSettingMail.setText(withoutSpaces);
                    mEtSettingMail.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Taps on the two edit texts also reach this method but match no case, so nothing happens.
     */
    @OnClick({R.id.common_title_iv_left, R.id.et_setting_mail, R.id.et_setting_verification, R.id.tv_verification_tip, R.id.tv_setting_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_verification_tip:
                //获取验证码
                if (mEtSettingMail.getText().toString().trim().equals("")) {
                    ToastUtil.showMessage(R.string.setting_mail_tip2);
                    return;
                } else {
                    if (!checkMail(mEtSettingMail.getText().toString())) {
                        return;
                    }
                }
                // Only the address is sent; the other two arguments are null.
                mPresenter.getCode2(mEtSettingMail.getText().toString(), null, null);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_mail_submit", "");
                // The countdown runs for 60 seconds with 1-second ticks. Its constructor makes the
                // tip view non-clickable, so another request cannot start until onFinish or a 1007
                // reply restores it.
                mc = new MyCount(60 * 1000, 1000);
                mc.start();
                break;
            case R.id.tv_setting_submit:
                //提交邮箱信息
                String mail = mEtSettingMail.getText().toString().trim();
                String code = mEtSettingVerification.getText().toString();
                if (!checkMail(mail)) {
                    return;
                } else {
                    if (code == null || code.equals("")) {
                        ToastUtil.showMessage(R.string.setting_verification_code_tip);
                        return;
                    }
                    // A one-character code returns here without any message; only codes of two or
                    // more characters reach bindMail.
                    if (!checkMail(mail) || code.length() <= 1) {
                        return;
                    }
                }
                mPresenter.bindMail(mail, code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Creates a fresh binding and unbinds it at once. This replaces and then removes the five
        // click listeners and nulls all the view fields.
        ButterKnife.bind(this).unbind();
        // Cancelling stops further ticks from writing to the tip view after the screen is gone.
        if (mc != null) mc.cancel();
    }

    // 定义一个倒计时的内部类
    class MyCount extends CountDownTimer {
        /**
         * Disabling the tip view here means it is locked from the moment the timer is built,
         * before start is called.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTvVerificationTip.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Re-enables requests and restores the label that a 1007 reply also restores.
            mTvVerificationTip.setClickable(true);
            mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in whole seconds by integer division; 59999 ms shows
            // "(59)".
            mTvVerificationTip.setText("(" + millisUntilFinished / 1000 + ")" + getText(R.string.setting_verification_code_time2));
        }
    }

    /**
     * Null until the first code request. It is read by onDestroy and by the 1007 branch of
     * showMessage, and each request replaces it.
     */
    private MyCount mc;

    /**
     * Logs the input and the validation result, then returns false with a toast when RegularUtil
     * rejects the address.
     */
    private boolean checkMail(String mail) {
        Log.e("mailcheck", mail);
        Log.e("mailcheck", RegularUtil.checkEMAail(mail) + "");
        if (!RegularUtil.checkEMAail(mail)) {
            ToastUtil.showMessage(R.string.setting_mail_tip2);
            return false;
        }
        return true;
    }

    @Override
    public void modifySuccess() {

    }

    @Override
    public void showPicCode(String base64) {

    }

    @Override
    public void showMessage(int tag) {
        // On success the field's current text, not the trimmed value that was submitted, is stored
        // on the shared user bean before the screen closes.
        if (tag == 1001) {//成功
            mUserBean.setEmail(mEtSettingMail.getText().toString());
            finish();
        } else if (tag == 1006) {//验证码比对失败
            ToastUtil.showMessage(R.string.setting_verification_fail_tip);
        } else if (tag == 1007) {//验证码发送失败
            ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
            // Only when a countdown was ever created: it stops the countdown and puts the tip view
            // back into its idle state so the user can request a new code at once.
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }
}
