/*
 * Sets a password, or resets it, with an SMS code, and sometimes a picture code as well; when the
 * stored user has no phone, a phone number field is shown too. onCreate binds the views, builds
 * the presenter and reads the shared user bean, then initData reads the entry flag that initView
 * and the submit branch use. The code button validates input, asks the presenter for a code and
 * starts a 60-second MyCount; submit validates and sends the hashed password. The presenter
 * answers through showMessage, modifySuccess and showPicCode, which reset the shared countdown,
 * reveal the picture code row or close the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.RegularUtil;
import com.brarilin.framework.utlis.StringUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.te.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

/**
 * 设置和修改密码
 */

public class ModPwdActivity extends BaseActivity implements ModInfoPresenter.View {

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
    @BindView(R.id.et_setting_verification)
    EditText mEtSettingVerification;
    @BindView(R.id.tv_verification_tip)
    TextView mTvVerificationTip;
    @BindView(R.id.et_setting_pwd)
    EditText mEtSettingPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText mEtPwdConfirm;
    @BindView(R.id.et_setting_phone)
    EditText mEtSettingPhone;
    @BindView(R.id.tv_setting_submit)
    TextView mTvSettingSubmit;
    /**
     * Replaced on every code request and cancelled by error replies, by showPicCode and in
     * onDestroy; null means no code has been requested yet.
     */
    private MyCount mc;//计时器
    /**
     * Taken from the application object and changed in place by showMessage after a password
     * change.
     */
    private UserBean mUserBean;
    private ModInfoPresenter.Presenter mPresenter;
    @BindView(R.id.et_setting_verification_pic)
    EditText mEtSettingVerificationPic;
    @BindView(R.id.iv_verification_tip)
    ImageView mIvVerificationTip;
    @BindView(R.id.pic_code_layout)
    RelativeLayout mPicCodeLayout;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * True when the bundle flag says the screen came from login; then a typed phone leads to
     * modifyPs instead of bindPhoneNumber, and showMessage leaves the user bean untouched.
     */
    private boolean mModifyPsFromLogin;

    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_pwd);
        // Views must be bound before initView or the presenter callbacks touch them.
        ButterKnife.bind(this);
        mPresenter = new ModInfoPresenterImpl(this);
        mUserBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
        // initData must run first because initView reads mModifyPsFromLogin to pick the title.
        initData();
        initView();
    }

    @Override
    public void initData() {
        //是不是从登录页进来的
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        if (bundle != null) {
            // A missing bundle or key keeps the default false, the settings flow.
            mModifyPsFromLogin = bundle.getBoolean("modify_ps_form_login");
        }
    }

    @Override
    public void initView() {
        if (mModifyPsFromLogin) {
            mCommonTitleTvTitle.setText(getText(R.string.forget_ps_find_ps));
        } else {
            mCommonTitleTvTitle.setText(getText(R.string.setting_pwd_title));
        }
        //设置手机号
        // 如果没有绑定过手机号则显示输入框
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getPhone())) {
            mTvPhone.setText(getText(R.string.setting_phone_label2) + " " + mUserBean.getPhone());
        } else {
            mTvPhone.setText(getText(R.string.setting_phone_label2));
            mEtSettingPhone.setVisibility(View.VISIBLE);
        }

        mEtSettingPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space as it is typed or pasted: "ab c" splits into "ab" and "c" and
                // is set back as "abc". Setting the text fires this watcher again, but the new
                // text has no space, so it stops after one pass.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    mEtSettingPwd.setText(withoutSpaces);
                    // Puts the caret at the edit start, where a single typed space was removed.
                    mEtSettingPwd.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtPwdConfirm.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space stripping as the password field, so both values reach checkPwd
                // without spaces.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    mEtPwdConfirm.setText(withoutSpaces);
                    mEtPwdConfirm.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initDateToView() {

    }

    @OnClick({R.id.common_title_iv_left, R.id.et_setting_verification, R.id.tv_verification_tip,
            R.id.et_setting_verification_pic, R.id.iv_verification_tip, R.id.pic_code_layout,
            R.id.et_setting_pwd, R.id.et_pwd_confirm, R.id.tv_setting_submit, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_setting_submit:
                String pwd = mEtSettingPwd.getText().toString();
                String confirm = mEtPwdConfirm.getText().toString();
                String code = mEtSettingVerification.getText().toString();
                String phone = mEtSettingPhone.getText().toString();

                // The phone is only checked when the user had to type it; otherwise the stored
                // number is used.
                if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showMessage(R.string.login_quick_login_input_phonenum);
                        return;
                    } else if (!StringUtils.isPhone(phone)) {
                        ToastUtil.showMessage(R.string.setting_phone_tip);
                        return;
                    }
                }
                if (code == null || code.equals("")) {
                    ToastUtil.showMessage(R.string.setting_verification_code_tip);
                    return;
                }
                // Both analytics events fire once the code is non-empty, before the password
                // checks, so they are sent even when checkPwd then rejects the input.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),"A_pcenter_account_password_success","");
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),"A_pcenter_account_password_phone","");
                //检查密码格式
                if (checkPwd(pwd, confirm)) {
                    // A one-character code is refused here with the password-format message.
                    if (code.length() > 1) {
                        // A typed phone from login resets with modifyPs, a typed phone from
                        // settings binds the phone and sets the password together, and no typed
                        // phone changes the password of the stored number. modPwd takes the hash
                        // before the code; the other two take it after.
                        if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                            if (mModifyPsFromLogin) {
                                // Only confirm is hashed; checkPwd has already shown that it
                                // equals pwd.
                                mPresenter.modifyPs(phone, code, Utils.getMD5String(confirm));
                            } else {
                                mPresenter.bindPhoneNumber(phone, code, Utils.getMD5String(confirm));
                            }
                        } else {
                            mPresenter.modPwd(mUserBean.getPhone(), Utils.getMD5String(confirm), code);
                        }
                    } else {
                        ToastUtil.showMessage(R.string.setting_pwd_tip2);
                    }
                }
                break;
            case R.id.tv_verification_tip:
                if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mEtSettingPhone.getText())) {
                        ToastUtil.showMessage(R.string.login_quick_login_input_phonenum);
                        return;
                    }
                    if (!RegularUtil.checkPhone(mEtSettingPhone.getText().toString())) {
                        ToastUtil.showMessage(R.string.setting_phone_tip);
                        return;
                    }
                }
                // The picture code is only required after showPicCode has revealed its row.
                if (mPicCodeLayout.getVisibility() == View.VISIBLE) {
                    if (mEtSettingVerificationPic.getText().toString() == null || mEtSettingVerificationPic.getText().toString().equals("")) {
                        ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
                        return;
                    }
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),"A_pcenter_account_password_yzcode","");
                if (mEtSettingPhone.getVisibility() == View.VISIBLE) {
                    if (mModifyPsFromLogin) {
                        // The third argument is "" from login and "Modify" from settings. The
                        // picture field text is always passed, even as an empty string while its
                        // row is hidden.
                        mPresenter.getCode(mEtSettingPhone.getText().toString(), mEtSettingVerificationPic.getText().toString() + "", "");
                    } else {
                        mPresenter.getCode(mEtSettingPhone.getText().toString(), mEtSettingVerificationPic.getText().toString() + "", "Modify");
                    }
                }

                // No typed number, so the stored phone receives the code.
                if (mEtSettingPhone.getVisibility() == View.GONE) {
                    mPresenter.getCode(mUserBean.getPhone(), mEtSettingVerificationPic.getText().toString() + "", "");
                }
                // The countdown starts right after the request, without waiting for the reply:
                // 60000 ms in 1000 ms steps.
                mc = new MyCount(60 * 1000, 1000);
                mc.start();
                break;
        }
    }

    /**
     * 检查密码格式
     */
    private boolean checkPwd(String pwd, String confirm) {
        // Counts chars: a 5-char or a 17-char value fails, 6 to 16 inclusive passes. Length is
        // checked first, so a short pair that also differs only gets the length message.
        if (pwd.toCharArray().length < 6 || pwd.toCharArray().length > 16) {
            ToastUtil.showMessage(R.string.setting_pwd_tip2);
            return false;
        }
        if (!pwd.equals(confirm)) {
            ToastUtil.showMessage(R.string.setting_nickname_tip2);
            return false;
        }
        return true;
    }

    /**
     * 接收请求后返回的信息提示
     *
     * @param tag 标示
     */
    @Override
    public void showMessage(int tag) {
        // The screen closes. Outside the login flow the plain confirm text, not the hash, goes
        // into the user bean, and the typed phone is filled in only when the bean had none.
        if (tag == 1001) {
            ToastUtil.showMessage(getText(R.string.setting_pwd_tip3) + "");
            if (!mModifyPsFromLogin) {
                mUserBean.setPassword(mEtPwdConfirm.getText().toString());
                if (TextUtils.isEmpty(mUserBean.getPhone())) {
                    mUserBean.setPhone(mEtSettingPhone.getText().toString());
                }
            }
            finish();
        } else if (tag == 1006) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip);
        } else if (tag == 1007) {
            ToastUtil.showMessage(R.string.setting_verification_fail_tip2);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        } else if (tag == 1012) {
            ToastUtil.showMessage(R.string.setting_phone_label3);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }

    @Override
    public void modifySuccess() {
        ToastUtil.showMessage(R.string.forget_ps_modify_success);
        finish();
    }

    /**
     * 显示图片验证码
     *
     * @param code 图片验证码地址
     */
    @Override
    public void showPicCode(String code) {
        //没有显示的话显示验证码
        if (mPicCodeLayout.getVisibility() == View.VISIBLE) {
            // The row is already shown, so only the image is reloaded.
            ImageLoader.with(getApplicationContext(), mIvVerificationTip, code);
        } else {
            // On the first picture code the row appears and any running countdown stops. The user
            // can then request again, and the code button branch now demands the picture code.
            mPicCodeLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(getApplicationContext(), mIvVerificationTip, code);
            if (mc != null) {
                mc.cancel();
                mTvVerificationTip.setClickable(true);
                mEtSettingVerification.setHint(getText(R.string.setting_verification_code_tip));
                mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
            }
        }
    }

    /**
     * 计时器
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Disabling the button at construction stops a second request while this countdown
            // runs; onFinish or an error reply turns it back on.
            mTvVerificationTip.setClickable(false);
        }

        @Override
        public void onFinish() {
            mTvVerificationTip.setClickable(true);
            mTvVerificationTip.setText(getText(R.string.setting_verification_code_time));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, so 59999 ms remaining shows "(59)".
            mTvVerificationTip.setText("(" + millisUntilFinished / 1000 + ")秒后获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        if (mc != null) {
            // Stops further ticks from writing to views after the activity is destroyed.
            mc.cancel();
        }
    }
}
