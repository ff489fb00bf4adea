/*
 * Drives a two-step registration screen. getIdentify checks the account, classifies it as email or
 * phone and requests a code. next compares the typed code with the one the server returned.
 * registe checks the nickname and password and submits the account. The account type and server
 * code found in the first step are kept in fields and reused by the later steps, so getIdentify
 * must succeed before next or registe can pass. A successful registration stores the user, logs in
 * to IM and analytics, saves auto-login data, starts push and finishes the view.
 */
package com.brarilin.te.business.account.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.AutoLoginBean;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.register.inter.IdentifyListener;
import com.brarilin.te.business.account.register.inter.RegisterListener;
import com.brarilin.te.business.account.register.model.RegisterModel;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.JPushConfig;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.LoginAndRegistUtil;
import com.brarilin.te.util.NotificationUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class RegisetPresenter {
    private RegisteView mRegisteView;
    /**
     * Code returned by the last successful code request. It stays null until one succeeds, so
     * until then next rejects any input.
     */
    private String mServiceCode;
    /**
     * Set by getIdentify and used both by the success toast and as the account type sent by
     * registe.
     */
    private String mAccoutType;
    private RegisterModel mRegisterModel;
    private Context mContext;
    /**
     * Shared handler for code requests. On success it shows a toast naming email or phone, stores
     * the returned code and calls startRunTime on the view.
     */
    private IdentifyListener mIdentifyListener = new IdentifyListener() {
        @Override
        public void onSuccess(String mServiceCode) {
            if (RegisterModel.TYPEEMAIL.equals(mAccoutType)) {
                ToastUtil.showMessage(R.string.login_your_accept_email_identify_code);
            } else {
                ToastUtil.showMessage(R.string.login_your_accept_phone_identify_code);
            }
            mRegisteView.dimissLoading();
            RegisetPresenter.this.mServiceCode = mServiceCode;
            mRegisteView.startRunTime();
        }

        @Override
        public void onFail(int code, String msg) {
            mRegisteView.dimissLoading();
            // Code 0 means the server rejected the request and msg is its own text. Any other
            // code, an HTTP status or -1, gets the generic busy message.
            if (code == 0) {
                ToastUtil.showMessage(msg);
            } else {
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        }
    };

    public RegisetPresenter(Context ctx, RegisteView registeView) {
        mContext = ctx;
        mRegisteView = registeView;
        mRegisterModel = new RegisterModel();
    }

    /**
     * Checks step one locally. An empty account, an empty code, or a code that differs from
     * mServiceCode each stops here with a toast. Otherwise the view switches to the commit step.
     * No request is made here.
     */
    public void next() {
        String number = mRegisteView.getAccount();
        String identify = mRegisteView.getIdentify();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showMessage(R.string.login_old_account_empty);
            return;
        }
        if (TextUtils.isEmpty(identify)) {
            ToastUtil.showMessage(R.string.login_old_code_empty);
            return;
        }
        // An exact string comparison. The typed code is non-empty at this point, so while
        // mServiceCode is null the check fails.
        if (!identify.equals(mServiceCode)) {
            ToastUtil.showMessage(R.string.register_idetify_error);
            return;
        }
        mRegisteView.changeToCommit();
    }

    public void getIdentify(String language) {
        String number = mRegisteView.getAccount();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showMessage(R.string.login_old_account_empty);
            return;
        }
        // For a language containing "zh" (for example "zh_CN"), email is tried first and then
        // phone. For other languages, such as "en", only email is accepted.
        if (language.contains("zh")) {
            if (LoginAndRegistUtil.checkEMAail(number)) {
                mAccoutType = RegisterModel.TYPEEMAIL;
            } else if (LoginAndRegistUtil.checkPhone(number)) {
                mAccoutType = RegisterModel.TYPEPHONE;
            } else {
                ToastUtil.showMessage(R.string.register_input_correct_account);
                return;
            }
        } else {
            if (LoginAndRegistUtil.checkEMAail(number)) {
                mAccoutType = RegisterModel.TYPEEMAIL;
            } else {
                ToastUtil.showMessage(R.string.register_email_error);
                return;
            }
        }
        mRegisteView.creatLoading("getIdentify");
        mRegisterModel.getIdentify(mContext, number, mAccoutType, mIdentifyListener);
    }


    /**
     * Checks the nickname and password, then registers. The account and code are read again from
     * the view at this point, not carried over from next.
     */
    public void registe() {
        final String nickName = mRegisteView.getNickName();
        String password = mRegisteView.getPassword();
        String identify = mRegisteView.getIdentify();
        String number = mRegisteView.getAccount();
        //注册
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showMessage(R.string.register_please_input_nickname);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showMessage(R.string.register_please_input_ps);
            return;
        }
        // The length must be 6 to 16 inclusive. Lengths 5 and 17 are rejected; 6 and 16 pass.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showMessage(R.string.register_input_password_error_hint);
            return;
        }
        if (password.contains(" ")) {
            ToastUtil.showMessage(R.string.register_password_contain_space);
            return;
        }
        mRegisteView.creatLoading("register");
        // The password is replaced by its MD5 string here, so the model only ever receives the
        // digest.
        mRegisterModel.register(mContext, number, mAccoutType, identify, Utils.getMD5String(password), nickName, new
                RegisterListener() {
                    @Override
                    public void onSuccess(final UserBean userBean) {
                        mRegisteView.dimissLoading();
                        // The user is stored on the application object first, before the IM login
                        // and the other steps below run.
                        TeApplication teApplication = (TeApplication) mContext.getApplicationContext();
                        //保存用户登录信息
                        teApplication.setUserBean(userBean);
                        //登录IM服务器
                        ImManager.getIntance().imLogin(mContext, userBean.getUserId());
                        AdhocTracker.track("login_success_2", 1);
                        // Analytics login runs only for a non-empty user id. Any exception it
                        // throws is printed and swallowed, so the rest of this success path still
                        // runs.
                        if (userBean != null && !TextUtils.isEmpty(userBean.getUserId())) {
                            try {
                                SensorsDataAPI.sharedInstance(mContext).login(userBean.getUserId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Saves the user's id, phone, email and third-party id as JSON under
                        // user_login_data_new, then sets is_logined to true.
                        AutoLoginBean autoLoginBean = new AutoLoginBean(userBean.getUserId(), userBean
                                .getPhone(), userBean.getEmail(), userBean.getThirdPartyId());
                        //转化成json存入
                        String autoLoginData = new Gson().toJson(autoLoginBean);
                        PreferenceHelper.write(mContext, "sp_app_config", "user_login_data_new",
                                autoLoginData);
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_zc_success",
                                "");
                        PreferenceHelper.write(mContext, "sp_app_config", "is_logined", true);
                        //处理注册渠道
                        if (!TextUtils.isEmpty(userBean.getChannelName()))
                            TeUtil.getTeApplication(mContext).setChannelName(userBean.getChannelName());
                        JPushConfig.getInstance().initPush(mContext.getApplicationContext());

                        // A positive coupon count posts a local notification. Zero or a negative
                        // count posts nothing.
                        if (userBean.getCouponData() > 0) {
                            //推送优惠卷通知
                            NotificationUtil.creatCouponNotification(mContext, userBean.getCouponData());
                        }
                        // The view finishes only after all the storage and SDK steps above have
                        // run.
                        mRegisteView.onFinish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        mRegisteView.dimissLoading();
                        // Uses the same error mapping as the code request.
                        if (code == 0) {
                            ToastUtil.showMessage(msg);
                        } else {
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    }
                });
    }

    /**
     * Cancelling makes Retrofit call onFailure, so the listener still runs onFail with -1, hides
     * the loading and shows the busy toast.
     */
    public void cancleGetIdentify() {
        mRegisterModel.cancleGetIdentify();
    }

    public void cancleRegister() {
        mRegisterModel.cancleRegister();
    }
}
