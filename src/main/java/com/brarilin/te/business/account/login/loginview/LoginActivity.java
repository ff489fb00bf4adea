/*
 * Login screen: it takes an account and password, shows verification-code dialogs and starts
 * third-party logins, acting as the view for LoginPresetner. onCreate binds the views, then
 * initData creates the presenter, reads the saved account and builds the platform list. initView
 * colours the login button by whether the account field is empty, and initDateToView prefills the
 * saved account. The presenter drives the rest through the LoginView callbacks and reads input
 * through getAccount and getPassword. The dialog fields and isCancleThirdLogin are shared between
 * those callbacks and their listeners, and onDestroy flags the presenter and dismisses open
 * dialogs.
 */
package com.brarilin.te.business.account.login.loginview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.ClearEditText;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.LoginDataBean;
import com.brarilin.te.business.account.login.bean.ThirdLoginBean;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.login.presenter.LoginPresetner;
import com.brarilin.te.business.usercenter.view.activity.ModPwdActivity;
import com.brarilin.te.common.logic.AccountLogic;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 描述:登录
 */
public class LoginActivity extends BaseActivity implements LoginPresetner.LoginView {

    /**
     * These eight fields are filled by ButterKnife in onCreate and set to null on unbind. They are
     * package-private so the binder can assign them, and they must not be used before binding.
     */
    @BindView(R.id.login_iv_close)
    ImageView mLoginIvClose;
    @BindView(R.id.login_tv_account_type_tips)
    TextView mLoginTvAccountTypeTips;
    @BindView(R.id.login_cet_account)
    ClearEditText mLoginCetAccount;
    @BindView(R.id.login_tv_account_type_ps_tips)
    TextView mLoginTvAccountTypePsTips;
    @BindView(R.id.login_cet_password)
    ClearEditText mLoginCetPassword;
    @BindView(R.id.login_tv_forget_ps)
    TextView mLoginTvForgetPs;
    @BindView(R.id.login_tv_login)
    Button mLoginTvLogin;
    @BindView(R.id.login_tv_login_type_error)
    TextView mLoginTvLoginTypeError;


    /**
     * Request code for the bind-phone screen; onActivityResult only accepts a returned number when
     * this code comes back with RESULT_OK.
     */
    private static final int BIND_PHONE_REQEUST_CODE = 0x21;

    private LoginPresetner mLoginPresetner;

    /**
     * Shared by the phone and email flows, since both build the same dialog type; each rebuild
     * replaces the reference, and onDestroy dismisses whatever it holds last.
     */
    private PhoneOrEmailIdentifyDialog mPhoneOrEmailIdentifyDialog;

    private ImageIdentifyDialog mImageIdentifyDialog;

    /**
     * Filled once in initData with six entries whose order depends on region, then handed to every
     * OtherLoginDialog.
     */
    private ArrayList<ThirdLoginBean> mThirdLoginBeanArrayList = new ArrayList<>();

    /**
     * Reset to false before each third-party attempt and set true when the loading dialog is
     * dismissed with state 0; the success callback skips the server login when it is true.
     */
    private boolean isCancleThirdLogin;

    /**
     * Last saved account, read with an empty-string default so initDateToView can skip prefilling.
     */
    private String mAccuount;
    private String mCurrentCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initData, initView and initDateToView because initView and
        // initDateToView use the bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        // The presenter is given the application context and this activity as its view.
        mLoginPresetner = new LoginPresetner(this.getApplicationContext(), this);
        mAccuount = PreferenceHelper.readString(this.getApplicationContext(),
                "sp_app_config", "user_account_new", "");
        mCurrentCountry = TeUtil.getTeApplication(this.getApplicationContext())
                        .getCurrentCountry();

        // Both branches add the same six platforms. Outside mainland China, Facebook, Twitter and
        // email come first; inside, WeChat, Weibo and QQ come first. Email uses the plain key
        // "message", which showOtherLoginDialog checks for.
        if (!TeUtil.isItmainlandChina(this.getApplicationContext())) {
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.facebook, Facebook.NAME, getString(R.string.ssdk_facebook)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.twitter, Twitter.NAME, getString(R.string.ssdk_twitter)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.message, "message", getString(R.string.common_email)));

            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weixin, Wechat.NAME, getString(R.string.login_wechat)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weibo, SinaWeibo.NAME, getString(R.string.ssdk_sinaweibo)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.qq, QQ.NAME, getString(R.string.ssdk_qq)));
        } else {
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weixin, Wechat.NAME, getString(R.string.login_wechat)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.weibo, SinaWeibo.NAME, getString(R.string.ssdk_sinaweibo)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.qq, QQ.NAME, getString(R.string.ssdk_qq)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.facebook, Facebook.NAME, getString(R.string.ssdk_facebook)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.twitter, Twitter.NAME, getString(R.string.ssdk_twitter)));
            mThirdLoginBeanArrayList.add(new ThirdLoginBean(R.drawable.message, "message", getString(R.string.common_email)));
        }

    }

    @Override
    public void initView() {
        mLoginCetAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the account field drives the button colour: typing "a" gives length 1 and
                // the blue background, and clearing to "" gives 0 and gray. The password field is
                // not checked.
                if (s.length() > 0) {
                    mLoginTvLogin.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_10);
                } else {
                    mLoginTvLogin.setBackgroundResource(R.drawable.common_shape_corn_bg_gray_10);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initDateToView() {
        // TextUtils.isEmpty covers both null and "", so nothing is prefilled without a saved
        // account.
        if (!TextUtils.isEmpty(mAccuount)) {
            mLoginCetAccount.setText(mAccuount);
            // Moves the cursor to the end: a saved "abc" sets the selection to 3.
            mLoginCetAccount.setSelection(mAccuount.length());
        }
    }


    @OnClick({R.id.login_iv_close, R.id.login_tv_forget_ps, R.id.login_tv_login})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_iv_close:
                finish();
                break;
            // Opens ModPwdActivity with the boolean extra "modify_ps_form_login" set to true.
            case R.id.login_tv_forget_ps:
                Bundle bundle = new Bundle();
                bundle.putBoolean("modify_ps_form_login", true);
                goActivity(ModPwdActivity.class, bundle, false);
                break;
            case R.id.login_tv_login:
                // Validation and the request are left to the presenter, which can read the typed
                // values through getAccount and getPassword.
                mLoginPresetner.accountLogin();
                break;
            default:
                break;
        }
        // Click tracking runs after every branch, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void accountTypeError() {
        ToastUtil.showMessage("请输入正确手机号");
    }


    @Override
    public void createLoading() {
        // The dismiss listener is empty, so dismissing this loading does nothing here. The
        // third-party flow in showOtherLoginDialog uses a listener that cancels instead.
        creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
            @Override
            public void onDismiss(int state) {

            }
        });
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }


    @Override
    public void changeAccountType() {
        // Switches only from phone to email. If the type is already email, neither the presenter
        // nor the hint changes.
        if ("logintypephone".equals(mLoginPresetner.getLoginType())) {
            mLoginPresetner.setLoginType("logintypeemail");
            mLoginTvAccountTypeTips.setText(getString(R.string.login_input_email_address));
        }
    }

    @Override
    public void goBindPhone(UserBean userBean) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userBean.getUserId());
        // Started for a result with BIND_PHONE_REQEUST_CODE, so the returned number lands in
        // onActivityResult.
        goActivity(BindPhoneActivity.class, bundle, false, BIND_PHONE_REQEUST_CODE);
    }


    @Override
    public void showPhoneIdentifyDialog(boolean isChangeFocus) {

        //验证弹框是否存在缓存
        if (isChangeFocus) {
            if (null == mPhoneOrEmailIdentifyDialog || !mPhoneOrEmailIdentifyDialog.isShowing()) {
                mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(this);
                mPhoneOrEmailIdentifyDialog.setAccountType("logintypephone");
                mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(
                        new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
                            @Override
                            public void onClickGetIdentify() {
                                // Requests a code with an empty argument, the same call the image
                                // dialog's refresh makes; onClickNext passes the entered code to
                                // identifyLogin.
                                mLoginPresetner.getIdentify("");
                            }

                            @Override
                            public void onClickNext(String code) {
                                mLoginPresetner.identifyLogin(code);
                            }

                            @Override
                            public void onClickBack() {

                            }
                        });
                mPhoneOrEmailIdentifyDialog.show();
                mPhoneOrEmailIdentifyDialog.startCountDown();
                mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
            } else {
                // The running countdown is stopped before it is restarted, so a resend starts a
                // fresh countdown.
                mPhoneOrEmailIdentifyDialog.stopCountDown();
                mPhoneOrEmailIdentifyDialog.startCountDown();
                mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
                mPhoneOrEmailIdentifyDialog.show();
            }
        } else {
            mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(this);
            mPhoneOrEmailIdentifyDialog.setAccountType("logintypephone");
            mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(
                    new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
                        @Override
                        public void onClickGetIdentify() {
                            mLoginPresetner.getIdentify("");
                        }

                        @Override
                        public void onClickNext(String code) {
                            mLoginPresetner.identifyLogin(code);
                        }

                        @Override
                        public void onClickBack() {

                        }
                    });
            mPhoneOrEmailIdentifyDialog.show();
            mPhoneOrEmailIdentifyDialog.startCountDown();
            mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
        }
    }

    @Override
    public void showEmailIdentifyDialog(boolean isChangeFocus) {
        if (isChangeFocus) {
            if (null == mPhoneOrEmailIdentifyDialog || !mPhoneOrEmailIdentifyDialog.isShowing()) {
                mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(this);
                mPhoneOrEmailIdentifyDialog.setAccountType("logintypeemail");
                mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(
                        new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
                            @Override
                            public void onClickGetIdentify() {
                                mLoginPresetner.getIdentify("");
                            }

                            @Override
                            public void onClickNext(String code) {
                                mLoginPresetner.identifyLogin(code);
                            }

                            @Override
                            public void onClickBack() {

                            }
                        });
                mPhoneOrEmailIdentifyDialog.show();
                mPhoneOrEmailIdentifyDialog.startCountDown();
                mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
            } else {
                mPhoneOrEmailIdentifyDialog.stopCountDown();
                mPhoneOrEmailIdentifyDialog.startCountDown();
                mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
                mPhoneOrEmailIdentifyDialog.show();
            }
        } else {
            mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(this);
            mPhoneOrEmailIdentifyDialog.setAccountType("logintypeemail");
            mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(
                    new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
                        @Override
                        public void onClickGetIdentify() {
                            mLoginPresetner.getIdentify("");
                        }

                        @Override
                        public void onClickNext(String code) {
                            mLoginPresetner.identifyLogin(code);
                        }

                        @Override
                        public void onClickBack() {

                        }
                    });
            mPhoneOrEmailIdentifyDialog.show();
            mPhoneOrEmailIdentifyDialog.startCountDown();
            mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mLoginPresetner.getIdentifyBean());
        }
    }

    @Override
    public void againShowIdentifyDialog() {
        // Only re-shows the last built dialog, with its countdown and info unchanged; it does
        // nothing if no dialog has been built yet.
        if (null != mPhoneOrEmailIdentifyDialog) {
            mPhoneOrEmailIdentifyDialog.show();
        }
    }

    @Override
    public void showImageIdentifyDialog(String url) {
        // If the image dialog is already visible, only its image path is replaced, keeping the
        // existing listener. Otherwise a new dialog with a fresh listener is shown.
        if (null != mImageIdentifyDialog && mImageIdentifyDialog.isShowing()) {
            mImageIdentifyDialog.setImageIdentifyPath(url);
        } else {
            mImageIdentifyDialog = new ImageIdentifyDialog(this);
            mImageIdentifyDialog.setImageIdentifyPath(url);
            mImageIdentifyDialog.setImageIdentfyCodeListener(new ImageIdentifyDialog.ImageIdentfyCodeListener() {
                @Override
                public void onClickSure(String code) {
                    // The typed image code goes to getIdentify, while tapping the image calls it
                    // with an empty string instead.
                    mLoginPresetner.getIdentify(code);
                }

                @Override
                public void onClickImage() {
                    mLoginPresetner.getIdentify("");
                }
            });
            mImageIdentifyDialog.show();
        }
    }

    @Override
    public void showOtherLoginDialog() {
        // A new dialog is built on every call, but it always gets the same list from initData.
        OtherLoginDialog otherLoginDialog = new OtherLoginDialog(this);
        otherLoginDialog.setOtherData(mThirdLoginBeanArrayList);
        otherLoginDialog.setOnOtherLoginListener(new OtherLoginDialog.OnOtherLoginListener() {
            @Override
            public void onClickItem(ThirdLoginBean thirdLoginBean) {
                // The email entry starts no third-party login. In mainland China it shows a toast;
                // elsewhere it calls changeAccountType, which only switches the type if it is
                // currently phone.
                if ("message".equals(thirdLoginBean.getThirdName())) {
                    if (TeUtil.isItmainlandChina(getApplicationContext())) {
                        ToastUtil.showMessage(R.string.login_please_user_phone_login);
                    } else {
                        changeAccountType();
                    }
                } else {
                    // The flag is cleared before the loading appears, so a cancel from an earlier
                    // attempt cannot block this one.
                    isCancleThirdLogin = false;
                    creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
                        @Override
                        public void onDismiss(int state) {
                            // Only dismiss state 0 counts as a cancel: it sets the flag and calls
                            // AccountLogic.cancelLogin. Other states leave the attempt running.
                            if (state == 0) {
                                isCancleThirdLogin = true;
                                AccountLogic.cancelLogin();
                            }
                        }
                    });
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                            "A_login_B_other", "");
                    AdhocTracker.track("login_sanfang", 1);
                    ShareSDKUtils.login(thirdLoginBean.getThirdName(),
                            new ShareSDKUtils.ThreeLoginListener() {
                                @Override
                                public void onSucess(String platFormName, String openId,
                                                     String token, String iconUrl) {

                                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                                            "A_login_B_other_sqsuccess", "");
                                    // A success that arrives after a cancel is still reported to
                                    // analytics but does not log in.
                                    if (!isCancleThirdLogin) {
                                        // The bean carries the platform openId, token and icon
                                        // URL, with its other text fields set to empty strings.
                                        LoginDataBean sendLoginDataBean = new LoginDataBean(1, "", "", "", "", openId, token, iconUrl, "");
                                        // Maps the platform name to a login type, for example
                                        // Wechat.NAME to "ThirdParty_WX". A name matching none of
                                        // the five leaves the type as the constructor set it.
                                        if (Wechat.NAME.equals(platFormName)) {
                                            sendLoginDataBean.setLoginType("ThirdParty_WX");
                                        } else if (SinaWeibo.NAME.equals(platFormName)) {
                                            sendLoginDataBean.setLoginType("ThirdParty_WB");
                                        } else if (QQ.NAME.equals(platFormName)) {
                                            sendLoginDataBean.setLoginType("ThirdParty_QQ");
                                        } else if (Facebook.NAME.equals(platFormName)) {
                                            sendLoginDataBean.setLoginType("ThirdParty_FB");
                                        } else if (Twitter.NAME.equals(platFormName)) {
                                            sendLoginDataBean.setLoginType("ThirdParty_TW");
                                        }
                                        mLoginPresetner.otherLogin(sendLoginDataBean);
                                    }
                                }

                                @Override
                                public void onFail() {
                                    // Failure only closes the loading; no message is shown here.
                                    dimissTeLoading();
                                }
                            });
                }
            }
        });
        otherLoginDialog.show();
    }

    @Override
    public String getAccount() {
        // The input is trimmed, so "  abc " is returned as "abc".
        return mLoginCetAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Trimmed like the account, so leading or trailing spaces in a password are dropped before
        // the presenter sees it.
        return mLoginCetPassword.getText().toString().trim();
    }

    @Override
    public void finishUI() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; the number is read from the "phone_num"
        // extra and is only applied if it is non-empty.
        if (requestCode == BIND_PHONE_REQEUST_CODE && resultCode == Activity.RESULT_OK) {
            String inputNum = data.getStringExtra("phone_num");
            if (!TextUtils.isEmpty(inputNum)) {
                mLoginCetAccount.setText(inputNum);
                mLoginCetAccount.setSelection(inputNum.length());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is flagged as destroyed so it can tell the view is gone. The identify
        // dialog is dismissed whenever it exists, but the image dialog only when it is showing.
        mLoginPresetner.setDestory(true);
        if (mPhoneOrEmailIdentifyDialog != null) {
            mPhoneOrEmailIdentifyDialog.dismiss();
        }
        if (mImageIdentifyDialog != null && mImageIdentifyDialog.isShowing()) {
            mImageIdentifyDialog.dismiss();
        }
    }
}
