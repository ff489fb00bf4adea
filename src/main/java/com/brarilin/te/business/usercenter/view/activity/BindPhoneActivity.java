/*
 * Lets the signed-in user bind a phone number by requesting a verification code and then
 * submitting it. onCreate inflates the layout, binds the views, creates a presenter with this
 * activity as its view, and reads the user bean from the application. Clicks go through
 * onViewClicked. The tip button checks the phone, and the picture code when its row is visible,
 * then asks the presenter for a code and starts a 60-second MyCount that keeps the button
 * disabled. Submit checks the input and calls bindPhoneNumber. The presenter answers through
 * showMessage and showPicCode, which may cancel the countdown, reveal the picture-code row, or
 * save the phone and close the screen.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.StringUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.te.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

public class BindPhoneActivity extends BaseActivity implements ModInfoPresenter.View {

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
    @BindView(R.id.et_setting_phone)
    EditText mEtSettingPhone;
    @BindView(R.id.setting_phone_layout)
    LinearLayout mSettingPhoneLayout;
    @BindView(R.id.et_setting_verification)
    EditText mEtSettingVerification;
    @BindView(R.id.tv_verification_tip)
    TextView mTvVerificationTip;
    @BindView(R.id.et_setting_verification_pic)
    EditText mEtSettingVerificationPic;
    @BindView(R.id.iv_verification_tip)
    ImageView mIvVerificationTip;
    @BindView(R.id.tv_setting_submit)
    TextView mTvSettingSubmit;
    @BindView(R.id.pic_code_layout)
    RelativeLayout mPicCodeLayout;
    /**
     * Created in onCreate with this activity as its view, so the results of getCode and
     * bindPhoneNumber come back through showMessage and showPicCode.
     */
    private ModInfoPresenter.Presenter mPresenter;
    /**
     * The application's user bean; showMessage writes the new phone into it on success.
     */
    private UserBean mUserBean;
    /**
     * Null until the first code request; each later request replaces it with a new timer.
     */
    private MyCount mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the required lookups find no
        // views and throw.
        setContentView(R.layout.activity_settings_phone);
        ButterKnife.bind(this);
        mPresenter = new ModInfoPresenterImpl(this);
        mUserBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(getText(R.string.setting_phone_title));
        // 去掉输入的空格
        mEtSettingPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onTextChanged sees the text after the edit, so pasting "138 0013" makes the
                // field hold "1380013".
                if (charSequence.toString().contains(" ")) {
                    String[] parts = charSequence.toString().split(" ");
                    String withoutSpaces = "";
                    for (int j = 0; j < parts.length; j++) {
                        withoutSpaces += parts[j];
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // second pass does nothing.
                    mEtSettingPhone.setText(withoutSpaces);
                    // i is where the edit started in the old text, and the cursor is put back
                    // there.
                    mEtSettingPhone.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initDateToView() {

    }

    /**
     * One handler serves all seven ids, and the listeners the binder attached call it with the
     * clicked view.
     */
    @OnClick({R.id.common_title_iv_left, R.id.et_setting_phone, R.id.et_setting_verification, R.id.tv_verification_tip, R.id.et_setting_verification_pic, R.id.iv_verification_tip, R.id.tv_setting_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_setting_submit:
                String phone = mEtSettingPhone.getText().toString();
                String code = mEtSettingVerification.getText().toString();
                // An empty code is rejected before the phone is checked, so only the code message
                // is shown.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(R.string.setting_verification_code_tip);
                    return;
                }

                if (checkPhone(phone)) {
                    // A single character such as "5" fails and shows the failure toast; two or
                    // more characters go to the presenter.
                    if (code.length() > 1) {
                        // No picture code is sent when binding; the third argument is always empty
                        // here.
                        mPresenter.bindPhoneNumber(phone, code,"");
                    } else {
                        ToastUtil.showMessage(R.string.setting_verification_fail_tip);
                    }
                }
                break;
            case R.id.tv_verification_tip:
                // The empty case gets its own prompt, so checkPhone only ever sees non-empty input
                // from this branch.
                if(TextUtils.isEmpty(mEtSettingPhone.getText())){
                    ToastUtil.showMessage(R.string.login_quick_login_input_phonenum);
                    return;
                }
                if (checkPhone(mEtSettingPhone.getText().toString())) {
                    // The picture code is required only while its row is visible; showPicCode
                    // makes the row visible.
                    if (mPicCodeLayout.getVisibility() == View.VISIBLE &&
                            (mEtSettingVerificationPic.getText().toString()==null ||
                                    mEtSettingVerificationPic.getText().toString().equals(""))) {
                        ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
                        return;
                    }
                    mPresenter.getCode(mEtSettingPhone.getText().toString(),mEtSettingVerificationPic.getText().toString()+"","Modify");

                    // A statistics event is sent on each code request, before the countdown
                    // starts.
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(),
                            "A_pcenter_account_phone_submit", "");
                    // Sixty seconds with a one-second tick; the constructor already disables the
                    // tip, so a second tap during the countdown cannot get here.
                    mc = new MyCount(60000, 1000);
                    mc.start();
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Shows the phone format toast itself, so callers only branch on the result.
     */
    private boolean checkPhone(String phone) {
        if (!StringUtils.isPhone(phone)) {
            ToastUtil.showMessage(R.string.setting_phone_tip);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new binding is made and at once undone, which nulls the view fields and detaches the
        // click listeners.
        ButterKnife.bind(this).unbind();
        // The timer would keep calling onTick after destruction unless it is cancelled.
        if (mc != null) {
            mc.cancel();
        }
    }

    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {

    }

    @Override
    public void modifySuccess() {
    }

    @Override
    public void showMessage(int msgId) {
        // Stores exactly what is in the phone field at the time of the reply, not the value that
        // was submitted.
        if (msgId == 1001) { // 绑定成功
            mUserBean.setPhone(mEtSettingPhone.getText().toString());
            finish();
        } else if (msgId == 1006) { // 验证码输入错误
            ToastUtil.showMessage(R.string.setting_verification_fail_tip);
        } else if (msgId == 1012) {
            ToastUtil.showMessage(R.string.setting_phone_label3);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }else if (msgId == 1007) { // 图片验证码错误
            ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }

    @Override
    public void showPicCode(String imageCodeUrl) {//展示图片Code

        // When the row is already shown, only the image is reloaded and the countdown keeps
        // running.
        if(mPicCodeLayout.getVisibility() == View.VISIBLE){
            ImageLoader.with(getApplicationContext(), mIvVerificationTip, imageCodeUrl);
        }else{
            // The first time the picture code appears, any running countdown is cancelled so the
            // user can request a code again with the picture code filled in.
            mPicCodeLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(getApplicationContext(), mIvVerificationTip, imageCodeUrl);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mEtSettingVerification.setHint(getText(R.string.setting_verification_code_tip));
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }

    /**
     * Inner class, so its callbacks reach mTvVerificationTip directly; it is created on the click
     * path only, after the views are bound.
     */
    class MyCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The button is disabled once the timer is created, before start is called.
            mTvVerificationTip.setClickable(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms left shows "(45)" before the waiting text.
            mTvVerificationTip.setText("(" + (millisUntilFinished / 1000) + ")" + getText(R.string.setting_verification_code_time2));
        }

        @Override
        public void onFinish() {
            // Reverses the constructor: the button becomes clickable again and gets back its
            // label, as in the cancel paths in showMessage.
            mTvVerificationTip.setClickable(true);
            mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
        }
    }

}
