/*
 * Drives the login screen for phone, email and third-party accounts. accountLogin checks the typed
 * account and password against mLoginType and the current country, then calls
 * AccountLogic.newLogin. When the server answers with onIdentifyLogin, the presenter remembers the
 * credentials and the time, may download an image captcha, and shows a code dialog; identifyLogin
 * then resends the credentials with the code. otherLogin either finishes the login or passes the
 * user to the bind-phone screen. Every callback checks the isDestory flag that the owner sets, and
 * image-download results are posted to the main looper.
 */
package com.brarilin.te.business.account.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.LoginDataBean;
import com.brarilin.te.business.account.login.bean.NewIdentifyBean;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.common.logic.AccountLogic;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.LoginAndRegistUtil;
import com.brarilin.te.util.TeUtil;
import com.te.iol8.telibrary.utils.Utils;

import de.greenrobot.event.EventBus;

public class LoginPresetner {
    private LoginView mLoginView;
    private Context mContext;
    private boolean isDestory;
    /**
     * The time in milliseconds when the server last asked for a code; it works with the remembered
     * account and password to allow a 60-second reopen.
     */
    private long mSaveTime;

    private NewIdentifyBean mIdentifyBean;

    // 记录前一次是否获取过验证码
    private String hasGetIdenfityAccount;
    /**
     * Set with hasGetIdenfityAccount and mSaveTime in onIdentifyLogin and compared with the typed
     * password in accountLogin.
     */
    private String hasGetIdenfityPsd;
    private TeApplication mTeApplication;
    /**
     * Defaults to phone login. Any other value takes the email branch in accountLogin and
     * identifyLogin, but getIdentify sends it to the server unchanged and shows a dialog only for
     * "logintypephone" or "logintypeemail".
     */
    private String mLoginType = "logintypephone";

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public LoginPresetner(Context context, LoginView loginView) {
        mContext = context;
        mLoginView = loginView;
        mTeApplication = TeUtil.getTeApplication(mContext);
    }

    public String getLoginType() {
        return mLoginType;
    }

    public void setLoginType(String loginType) {
        mLoginType = loginType;
    }

    public NewIdentifyBean getIdentifyBean() {
        return mIdentifyBean;
    }

    public void setIdentifyBean(NewIdentifyBean identifyBean) {
        mIdentifyBean = identifyBean;
    }

    public boolean isDestory() {
        return isDestory;
    }

    public void setDestory(boolean destory) {
        isDestory = destory;
    }

    /**
     * It returns early with a message at the first failed check; only a request that passes all
     * checks shows loading.
     */
    public void accountLogin() {
        final String account = mLoginView.getAccount();
        final String password = mLoginView.getPassword();

        LoginDataBean loginDataBean;
        if (mLoginType.equals("logintypephone")) {
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showMessage(R.string.login_old_phone_empty);
                return;
            }

            // With no country set, or in mainland China, a failed checkPhone shows a toast. In any
            // other country it calls accountTypeError instead, so the view decides how to react.
            // Each branch uses the same check.
            if (TextUtils.isEmpty(mTeApplication.getCurrentCountry())) {
                if (!LoginAndRegistUtil.checkPhone(account)) {
                    ToastUtil.showMessage(R.string.login_old_phone_error);
                    return;
                }
            } else {
                if (TeUtil.isItmainlandChina(mTeApplication)) {
                    if (!LoginAndRegistUtil.checkPhone(account)) {
                        ToastUtil.showMessage(R.string.login_please_user_china_phone_login);
                        return;
                    }
                } else {
                    if (!LoginAndRegistUtil.checkPhone(account)) {
                        mLoginView.accountTypeError();
                        return;
                    }
                }
            }

            // The password is checked only after the account, so a bad number is reported first.
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showMessage(R.string.login_old_input_password);
                return;
            }

            // The password is MD5-hashed with the telibrary Utils for the request; the raw value
            // stays in the local final variable for the reopen check below.
            loginDataBean = new LoginDataBean(1, "logintypephone", account, Utils.MD5(password), "", "", "", "", "");
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_phone", "");
        } else {// 邮箱登录
            // account format checked
            if (!LoginAndRegistUtil.loginCheck(LoginAndRegistUtil.EMAIL_ACCOUNT, account, password, mTeApplication.getCurrentCountry())) {
                return;
            }

            loginDataBean = new LoginDataBean(1, "logintypeemail", account, Utils.MD5(password), "", "", "", "", "");
        }

        // Example: a code is requested at time t. Retrying with the same account and password at
        // t+45 s reopens the dialog with no request, but at t+61 s, or with a changed password,
        // the request goes to the server. If nothing was remembered, equals on null is false.
        if (account.equals(hasGetIdenfityAccount) && password.equals(hasGetIdenfityPsd) && (System.currentTimeMillis() - mSaveTime) <= 60 * 1000) {
            mLoginView.againShowIdentifyDialog();
            return;
        }

        // Clearing this stops later attempts from reopening the dialog until the server asks for a
        // code again.
        hasGetIdenfityAccount = null;

        mLoginView.createLoading();

        AccountLogic.newLogin(mContext, loginDataBean, mTeApplication.getCurrentCountry(), new AccountLogic.LoginListener() {

            @Override
            public void onSuccess(UserBean userBean) {
                if (isDestory) {
                    return;
                }
                // The success steps match the other login paths: store the user, post
                // "update_package", record stats, log in to IM, broadcast, post
                // "update_package_info", then close the screen.
                mLoginView.dismissLoading();

                mTeApplication.setUserBean(userBean);
                EventBus.getDefault().post("update_package");
                ToastUtil.showMessage(R.string.login_success);

                //统计账号密码登录成功
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                ImManager.getIntance().imLogin(mContext, userBean.getUserId());
                AdhocTracker.track("login_success_2", 1);
                mContext.sendBroadcast(new Intent("iol8_user_login_success"));

                EventBus.getDefault().post("update_package_info");

                mLoginView.finishUI();
            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean identifyBean) {
                if (isDestory) {
                    return;
                }

                // Stores the raw account and password captured by this call, not values read again
                // from the view.
                hasGetIdenfityAccount = account;
                hasGetIdenfityPsd = password;
                mSaveTime = System.currentTimeMillis();
                mIdentifyBean = identifyBean;
                //获取图片验证码
                if (identifyBean.isNeedImageCode()) {
                    // Loading is handed to the image-download callbacks in this branch.
                    getImageIdentify();
                } else {
                    mLoginView.dismissLoading();
                    if ("logintypephone".equals(mLoginType)) {
                        // Passes false, whereas a direct getIdentify call passes true.
                        mLoginView.showPhoneIdentifyDialog(false);
                    } else if ("logintypeemail".equals(mLoginType)) {
                        mLoginView.showEmailIdentifyDialog(false);
                    }
                }
                mLoginView.dismissLoading();
                ToastUtil.showMessage(R.string.password_error);
            }

            @Override
            public void onFail(int errorType, String mErrorMessage, String errorCode) {
                if (isDestory) {
                    return;
                }
                mLoginView.dismissLoading();
                if (errorType == 0) {
                    ToastUtil.showMessage(mErrorMessage);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }

            @Override
            public void onBindPhone(UserBean userBean) {
            }
        });
    }

    /**
     * 第三方登录
     *
     */
    public void otherLogin(LoginDataBean loginDataBean) {

        //发起登录请求
        AccountLogic.newLogin(mContext, loginDataBean, mTeApplication.getCurrentCountry(), new AccountLogic.LoginListener() {

            @Override
            public void onSuccess(UserBean userBean) {
                if (isDestory) {
                    return;
                }
                mLoginView.dismissLoading();

                mTeApplication.setUserBean(userBean);
                EventBus.getDefault().post("update_package");
                ToastUtil.showMessage(R.string.login_success);

                //统计第三方登录成功
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                ImManager.getIntance().imLogin(mContext, userBean.getUserId());
                AdhocTracker.track("login_success_2", 1);
                mContext.sendBroadcast(new Intent("iol8_user_login_success"));

                EventBus.getDefault().post("update_package_info");

                mLoginView.finishUI();
            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean identifyBean) {

            }

            @Override
            public void onBindPhone(UserBean userBean) {
                // The server gave a user through the bind-phone path, so the user is passed to
                // goBindPhone after a stats event.
                if (isDestory) {
                    return;
                }
                mLoginView.dismissLoading();

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_other_phone", "");
                mLoginView.goBindPhone(userBean);
            }

            @Override
            public void onFail(int errorType, String mErrorMessage, String errorCode) {
                if (isDestory) {
                    return;
                }
                mLoginView.dismissLoading();
                if (errorType == 0) {
                    ToastUtil.showMessage(mErrorMessage);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }
        });
    }

    public void identifyLogin(String identifyCode) {
        LoginDataBean loginDataBean;
        // Rebuilds the bean from the account and password in the view now, with type
        // "logintypephonesms" or, for any other login type, "logintypeemailsms", and the typed
        // code last.
        if ("logintypephone".equals(mLoginType)) {
            loginDataBean = new LoginDataBean(1, "logintypephonesms", mLoginView.getAccount(), Utils.MD5(mLoginView.getPassword()), "", "", "", "", identifyCode);
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_phone_code", "");
        } else {
            loginDataBean = new LoginDataBean(1, "logintypeemailsms", mLoginView.getAccount(), Utils.MD5(mLoginView.getPassword()), "", "", "", "", identifyCode);
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_mail", "");
        }


        mLoginView.createLoading();

        AccountLogic.newLogin(mContext, loginDataBean, mTeApplication.getCurrentCountry(), new AccountLogic.LoginListener() {

            @Override
            public void onSuccess(UserBean userBean) {
                if (isDestory) {
                    return;
                }
                mLoginView.dismissLoading();

                mTeApplication.setUserBean(userBean);
                EventBus.getDefault().post("update_package");
                ToastUtil.showMessage(R.string.login_success);

                //统计验证码登录成功
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                ImManager.getIntance().imLogin(mContext, userBean.getUserId());
                AdhocTracker.track("login_success_2", 1);
                mContext.sendBroadcast(new Intent("iol8_user_login_success"));

                EventBus.getDefault().post("update_package_info");

                mLoginView.finishUI();
                // The email-code success stat is sent only for "logintypeemail", after finishUI.
                if ("logintypeemail".equals(mLoginType)) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_mail_yzcode_success", "");
                }
            }

            @Override
            public void onIdentifyLogin(NewIdentifyBean identifyBean) {


            }

            @Override
            public void onFail(int errorType, String mErrorMessage, String errorCode) {
                if (isDestory) {
                    return;
                }
                mLoginView.dismissLoading();
                if (errorType == 0) {
                    ToastUtil.showMessage(mErrorMessage);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }

            @Override
            public void onBindPhone(UserBean userBean) {

            }
        });
    }

    //获取图片验证码请求数据
    private void getImageIdentify() {
        String deviceNumber = DeviceInfo.getUniqueNumber(mContext);
        String url = String.format("v6/account/imageCode/%s.image", deviceNumber);

        long imageCodeUrlTime = System.currentTimeMillis();
        // Uses the framework Utils by full name because the imported Utils is the telibrary class
        // used for password hashing.
        final String imageIdentifyFilePath = AppConfig.COMPRESS_PHOTO_PATH + com.brarilin.framework.utlis.Utils.getMD5String(imageCodeUrlTime + "android") + ".jpg";

        OkHttpUtils.getOkHttp().fileDownGet(UrlConstant.HOST + url, null, imageIdentifyFilePath, new OKFileCallBack() {

            @Override
            public void progress(int progress) {
            }

            @Override
            public void success() {
                if (isDestory) {
                    return;
                }

                // Both outcomes post to the main looper, and each is skipped once the presenter is
                // marked destroyed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoginView.dismissLoading();

                        mLoginView.showImageIdentifyDialog(imageIdentifyFilePath);
                    }
                });
            }

            @Override
            public void fail() {
                if (isDestory) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(R.string.common_net_busy);
                        mLoginView.dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * 2、获取验证码
     *
     * @param imageCodeData 图片验证码(必填:判断是否需要图片验证码)
     */
    public void getIdentify(String imageCodeData) {
        mLoginView.createLoading();
        // Sends mLoginType as the account type with an empty purpose string, unlike the "Modify"
        // purpose in BindPhonePresenter.
        AccountLogic.getIdentify(mContext, mLoginType, mLoginView.getAccount(), imageCodeData, "", new AccountLogic.IdentifyListener() {

            @Override
            public void onSuccess(NewIdentifyBean identifyBean) {
                if (isDestory) {
                    return;
                }
                mIdentifyBean = identifyBean;
                //获取图片验证码
                if (identifyBean.isNeedImageCode()) {
                    // Loading stays visible until the image download finishes or fails.
                    getImageIdentify();
                } else {
                    mLoginView.dismissLoading();

                    if ("logintypephone".equals(mLoginType)) {
                        // Passes true, while the identify-login path passes false.
                        mLoginView.showPhoneIdentifyDialog(true);
                    } else if ("logintypeemail".equals(mLoginType)) {
                        mLoginView.showEmailIdentifyDialog(true);
                    }
                }
            }

            @Override
            public void onFail(int errorType, String mErrorMessage, String errorCode) {
                if (isDestory) {
                    return;
                }
                mLoginView.dismissLoading();
                // Only error type 0 shows the server's message; every other type, with no special
                // code, falls back to the busy toast.
                if (errorType == 0) {
                    ToastUtil.showMessage(mErrorMessage);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }
        });
    }

    /**
     * The login screen implements this view; getAccount and getPassword are read at call time by
     * accountLogin, getIdentify and identifyLogin.
     */
    public interface LoginView {

        void finishUI();

        void dismissLoading();

        void createLoading();

        /**
         * 第三方登录未绑定手机号展示绑定手机号界面
         *
         * @param userBean
         */
        void goBindPhone(UserBean userBean);

        void changeAccountType();

        void showImageIdentifyDialog(String filePath);

        void showPhoneIdentifyDialog(boolean hasGetIdentifyToast);

        void showEmailIdentifyDialog(boolean hasGetIdentifyToast);


        String getAccount();


        String getPassword();

        void showOtherLoginDialog();

        void againShowIdentifyDialog();

        void accountTypeError();
    }
}
