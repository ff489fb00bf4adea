/*
 * Logs a user in against the server by several credential kinds, requests verification codes, and
 * restores a session from saved data. login and newLogin pick a parameter builder by the bean's
 * login type. Each builder starts from RetrofitUtlis.getDefaultParam, adds its own fields and
 * passes the map to serviceLogin, which sends the request and, on success, writes account,
 * auto-login and user data to the sp_app_config preferences before notifying the listener. The two
 * static Call fields hold the latest request of each kind for the cancel methods; starting a new
 * request replaces the stored call, so a cancel reaches only the most recent one.
 */
package com.brarilin.te.common.logic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.business.account.login.bean.AutoLoginBean;
import com.brarilin.te.business.account.login.bean.LoginDataBean;
import com.brarilin.te.business.account.login.bean.NewIdentifyBean;
import com.brarilin.te.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.login.bean.UserResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.config.JPushConfig;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.NotificationUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLogic {

    /**
     * Latest request started by serviceLogin or autoLogin; both write this one field, so
     * cancelLogin stops whichever of them ran last.
     */
    private static Call<UserResultBean> sLoginResultBeanCall;
    /**
     * Latest verification-code request from getIdentify, kept only so cancelGetIdentify can abort
     * it.
     */
    private static Call<NewIdentifyResultBean> sNewIdentifyResultBeanCall;

    /**
     * Older entry point: every branch passes an empty url, so serviceLogin falls back to its
     * default endpoint and skips the checks for a missing user id or phone. Any login type other
     * than the two named here, including null, is sent as a third-party login.
     */
    public static void login(final Context context, final LoginDataBean loginDataBean, String currentCountry,
                             final LoginListener loginListener) {

        String loginType = loginDataBean.getLoginType();
        if ("ThirdParty_SMS".equals(loginType)) {
            identityLogin(context, "", loginDataBean, currentCountry, loginListener);
        } else if ("LoginName".equals(loginType)) {
            accountLogin(context, "", loginDataBean, currentCountry, loginListener);
        } else {  //thirdLogin
            thirdLogin(context, "", loginDataBean, currentCountry, loginListener);
        }

    }

    /**
     * Sends the account, user id and code; loginType is copied from the bean rather than fixed as
     * in accountLogin.
     */
    private static void identityLogin(Context context, String url, LoginDataBean loginDataBean, String currentCountry,
                                      LoginListener loginListener) {
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("loginType", loginDataBean.getLoginType());
        params.put("loginName", loginDataBean.getUserAccount());
        params.put("userId", loginDataBean.getUserId());
        params.put("code", loginDataBean.getIdentifyCode());
        serviceLogin(context, url, params, loginDataBean, currentCountry, loginListener);
    }

    /**
     * Always sends loginType LoginName whatever the bean holds, which lets newLogin reuse it for
     * phone-password login with an explicit url.
     */
    private static void accountLogin(Context context, String url, LoginDataBean loginDataBean, String currentCountry,
                                     LoginListener loginListener) {
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("loginType", "LoginName");
        params.put("loginName", loginDataBean.getUserAccount());
        params.put("password", loginDataBean.getPassword());
        serviceLogin(context, url, params, loginDataBean, currentCountry, loginListener);
    }

    /**
     * Sends the bean's login type as loginType, together with the third-party id and profile name
     * and image.
     */
    private static void thirdLogin(Context context, String url, LoginDataBean loginDataBean, String currentCountry,
                                   LoginListener loginListener) {
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("loginType", loginDataBean.getLoginType());
        params.put("thirdPartyId", loginDataBean.getThirdId());
        params.put("nickName", loginDataBean.getUserNickName());
        params.put("image", loginDataBean.getUserImage());
        serviceLogin(context, url, params, loginDataBean, currentCountry, loginListener);
    }

    /**
     * Newer entry point: each login type gets its own endpoint, and the non-empty url makes
     * serviceLogin apply the verification-code and phone-binding checks. Phone-password login goes
     * through accountLogin, so it sends loginName rather than a phone field. Unrecognised types,
     * including null, fall through to third-party login.
     */
    public static void newLogin(final Context context, final LoginDataBean loginDataBean,
                                String currentCountry, final LoginListener loginListener) {

        String loginType = loginDataBean.getLoginType();
        if ("logintypephone".equals(loginType)) {
            accountLogin(context, "v6/old/account/login", loginDataBean, currentCountry, loginListener);
        } else if ("logintypeemail".equals(loginType)) {
            newAccountLogin(context, "v6/account/email/password/login", loginDataBean, currentCountry, loginListener);
        } else if ("logintypephonesms".equals(loginType)) {
            newIdentityLogin(context, "v6/account/phone/identifyingCode/login", loginDataBean, currentCountry, loginListener);
        } else if ("logintypeemailsms".equals(loginType)) {
            newIdentityLogin(context, "v6/account/email/identifyingCode/login", loginDataBean, currentCountry, loginListener);
        } else if ("logintypeebind".equals(loginType)) {
            newIdentityLogin(context, UrlConstant.HTTPURL_BIND_PHONE_LOGIN, loginDataBean, currentCountry, loginListener);
        } else {
            newThirdLogin(context, "v6/account/thirdParty/login", loginDataBean, currentCountry, loginListener);
        }
    }

    /**
     * Chooses the phone or email key by login type; for any other type only the password is added.
     */
    private static void newAccountLogin(Context context, String url, LoginDataBean loginDataBean,
                                        String currentCountry, LoginListener loginListener) {
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        if ("logintypephone".equals(loginDataBean.getLoginType())) {
            params.put("phone", loginDataBean.getUserAccount());
        } else if ("logintypeemail".equals(loginDataBean.getLoginType())) {
            params.put("email", loginDataBean.getUserAccount());
        }

        params.put("password", loginDataBean.getPassword());
        serviceLogin(context, url, params, loginDataBean, currentCountry, loginListener);
    }

    /**
     * Phone and email code logins send the account together with the password, while bind login
     * sends only the phone. The identifying code and user id are added for every type, even when
     * the bean holds null for them.
     */
    private static void newIdentityLogin(Context context, String url, LoginDataBean loginDataBean,
                                         String currentCountry, LoginListener loginListener) {
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);

        if ("logintypephonesms".equals(loginDataBean.getLoginType())) {
            params.put("phone", loginDataBean.getUserAccount());
            params.put("password", loginDataBean.getPassword());
        } else if ("logintypeemailsms".equals(loginDataBean.getLoginType())) {
            params.put("email", loginDataBean.getUserAccount());
            params.put("password", loginDataBean.getPassword());
        } else if ("logintypeebind".equals(loginDataBean.getLoginType())) {
            params.put("phone", loginDataBean.getUserAccount());
        }
        params.put("identifyingCode", loginDataBean.getIdentifyCode());
        params.put("userId", loginDataBean.getUserId());
        serviceLogin(context, url, params, loginDataBean, currentCountry, loginListener);
    }

    /**
     * Sends the login type under thirdPartyType, whereas thirdLogin sends it under loginType.
     */
    private static void newThirdLogin(Context context, String url, LoginDataBean loginDataBean,
                                      String currentCountry, LoginListener loginListener) {
        Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        params.put("thirdPartyType", loginDataBean.getLoginType());
        params.put("thirdPartyId", loginDataBean.getThirdId());
        params.put("nickName", loginDataBean.getUserNickName());
        params.put("image", loginDataBean.getUserImage());
        serviceLogin(context, url, params, loginDataBean, currentCountry, loginListener);
    }

    /**
     * Sends the login request and turns the reply into exactly one listener callback. For example,
     * login with type LoginName goes through accountLogin with url "", so the request is posted to
     * v6/old/account/login and the new-interface checks are skipped.
     */
    private static void serviceLogin(final Context context, final String url, final Map<String, String> params,
                                     final LoginDataBean loginDataBean, final String currentCountry, final LoginListener loginListener) {
        String teServceUrl;
        if (TextUtils.isEmpty(url)) {
            teServceUrl = "v6/old/account/login";        //老接口兼容
        } else {
            teServceUrl = url;
        }

        sLoginResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().userLogin(teServceUrl, params);
        sLoginResultBeanCall.enqueue(new Callback<UserResultBean>() {
            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                // Only status 200 is examined. Any other status and a transport failure both
                // report exceptionType -1 with empty messages, while a reply whose result is not 1
                // reports 0 with the server's message.
                if (response.code() == 200) {
                    UserResultBean userResultBean = response.body();
                    if (1 == userResultBean.getResult()) {
                        final UserBean data = userResultBean.data;
                        // These early returns apply only when a url was given. In both cases
                        // nothing is written to preferences and neither the IM login nor push
                        // setup runs.
                        if (!TextUtils.isEmpty(url) && data != null) {   //新接口
                            if (TextUtils.isEmpty(data.getUserId())) {    //登录过程中，需要验证码
                                // The listener receives the identifying code returned by the
                                // server and whether an image code is also needed.
                                loginListener.onIdentifyLogin(new NewIdentifyBean(data.getIdentifyingCode(), data.isNeedImageCode()));
                                return;
                            } else if (!TextUtils.isEmpty(currentCountry) && TextUtils.isEmpty(data.getPhone()) &&
                                    "\u4e2d\u56fd".equals(currentCountry)) {              //检查国内手机号是否绑定
                                // Reached only when the caller passed a non-empty country equal to
                                // the fixed value and the account has no phone; any other country
                                // continues to a normal login.
                                loginListener.onBindPhone(data);
                                return;
                            }
                        }

                        // Order on success: save the account, analytics login, auto-login data,
                        // full user JSON and login flag, then IM login and channel name, then the
                        // listener, then push setup and the coupon notification.
                        if (data != null) {
                            //保存最后一次登录成功的登录账号
                            PreferenceHelper.write(context, "sp_app_config", "user_account_new", loginDataBean.getUserAccount());

                            // Analytics errors are printed and swallowed so they cannot stop the
                            // remaining login steps.
                            try {   //数据收集
                                if (!TextUtils.isEmpty(data.getUserId())) {
                                    SensorsDataAPI.sharedInstance(context).login(data.getUserId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            //保存自动登录需要的最小的数据集
                            String userLoginData = gson.toJson(new AutoLoginBean(data.getUserId(), data.getPhone(), data.getEmail(), data.getThirdPartyId()));
                            PreferenceHelper.write(context, "sp_app_config", "user_login_data_new", userLoginData);
                            //保存用户数据
                            PreferenceHelper.write(context, "sp_app_config", "user_data", gson.toJson(data));
                            //保存登录状态
                            PreferenceHelper.write(context, "sp_app_config", "is_logined", true);

                            // Called even when the user id is empty, since only the analytics step
                            // checks it.
                            ImManager.getIntance().imLogin(context, data.getUserId());
                            //保存渠道数据
                            if (!TextUtils.isEmpty(data.getChannelName())) {
                                TeUtil.getTeApplication(context).setChannelName(data.getChannelName());
                            }
                            loginListener.onSuccess(data);
                            //初始化JPush
                            JPushConfig.getInstance().initPush(context.getApplicationContext());
                            // A notification is created only for a positive coupon count; 0 or a
                            // negative value gives none.
                            if (data.getCouponData() > 0) {  //优惠券通知
                                NotificationUtil.creatCouponNotification(context, data.getCouponData());
                            }

                        } else {
                            // A successful result without data is still reported as a failure with
                            // exceptionType 0.
                            loginListener.onFail(0, userResultBean.getMsg(), "");
                        }
                    } else {
                        loginListener.onFail(0, userResultBean.getMsg(), "");
                    }
                } else {
                    loginListener.onFail(-1, "", "");
                }
            }

            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                loginListener.onFail(-1, "", "");
            }
        });
    }

    /**
     * Cancels and clears the stored call, so a second call does nothing; it also stops a pending
     * autoLogin, which shares the field.
     */
    public static void cancelLogin() {
        if (sLoginResultBeanCall != null) {
            sLoginResultBeanCall.cancel();
            sLoginResultBeanCall = null;
        }
    }

    /**
     * Only the two phone login types send the account as phone; every other type, null included,
     * sends it as email. An empty purpose becomes Find. Unlike the login calls, the default
     * parameters go to newGetIdentify as a separate argument instead of being merged into this
     * map.
     */
    public static void getIdentify(Context context, String loginType,
                                   String account, String imageCodeText, String purpose, final IdentifyListener identifyListener) {
        Map<String, String> params = new HashMap<>();
        if ("logintypephone".equals(loginType) || "logintypephonesms".equals(loginType)) {
            params.put("phone", account);
        } else {
            params.put("email", account);
        }

        if (!TextUtils.isEmpty(imageCodeText)) {
            params.put("imageCode", imageCodeText);
        }
        params.put("type", TextUtils.isEmpty(purpose) ? "Find" : purpose);
        sNewIdentifyResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().newGetIdentify(RetrofitUtlis.getDefaultParam(context), params);
        sNewIdentifyResultBeanCall.enqueue(new Callback<NewIdentifyResultBean>() {
            @Override
            public void onResponse(Call<NewIdentifyResultBean> call, Response<NewIdentifyResultBean> response) {
                if (response.code() == 200) {
                    NewIdentifyResultBean identifyResultBean = response.body();
                    // The listener is called before the toast, so the code is shown only after the
                    // caller has handled the result.
                    if (1 == identifyResultBean.getResult()) {
                        identifyListener.onSuccess(identifyResultBean.data);
                        // Outside the production environment, the received code is also passed to
                        // ToastUtil.showLog.
                        if (AppConfig.envType != AppConfig.EnvType.Product) {
                            ToastUtil.showLog(identifyResultBean.data.getIdentifyingCode());
                        }
                    } else if ("1012".equals(identifyResultBean.getCode())) {
                        identifyListener.onFail(-105, identifyResultBean.getMsg(), "");
                    } else {
                        identifyListener.onFail(0, identifyResultBean.getMsg(), "");
                    }
                } else {
                    identifyListener.onFail(-1, "", "");
                }
            }

            @Override
            public void onFailure(Call<NewIdentifyResultBean> call, Throwable t) {
                identifyListener.onFail(-1, "", "");
            }
        });
    }

    /**
     * Same pattern as cancelLogin; it is safe to call when no request is pending.
     */
    public static void cancelGetIdentify() {
        if (sNewIdentifyResultBeanCall != null) {
            sNewIdentifyResultBeanCall.cancel();
            sNewIdentifyResultBeanCall = null;
        }
    }

    /**
     * Restores a session from saved fields, leaving any empty one out of the request. On success
     * it rewrites only user_data. Unlike serviceLogin, it does not save the account or login flag,
     * log in to IM or analytics, or start push, and it never calls onIdentifyLogin or onBindPhone.
     */
    public static void autoLogin(final Context context, final AutoLoginBean autoLoginBean, final LoginListener loginListener) {
        final Map<String, String> params = RetrofitUtlis.getDefaultParam(context);
        if (!TextUtils.isEmpty(autoLoginBean.getUserId())) {
            params.put("userId", autoLoginBean.getUserId());
        }
        if (!TextUtils.isEmpty(autoLoginBean.getPhone())) {
            params.put("phone", autoLoginBean.getPhone());
        }

        if (!TextUtils.isEmpty(autoLoginBean.getEmail())) {
            params.put("email", autoLoginBean.getEmail());
        }

        if (!TextUtils.isEmpty(autoLoginBean.getThirdPartyId())) {
            params.put("thirdPartyId", autoLoginBean.getThirdPartyId());
        }

        String url = "v6/account/autoLogin";
        sLoginResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().userLogin(url, params);
        sLoginResultBeanCall.enqueue(new Callback<UserResultBean>() {
            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                if (response.code() == 200) {
                    UserResultBean userResultBean = response.body();
                    if (1 == userResultBean.getResult()) {
                        final UserBean data = userResultBean.data;
                        // Logs the data even when it is null, as the text "null", before the null
                        // check below.
                        TLog.e(String.valueOf(data));
                        if (data != null) {
                            Gson gson = new Gson();
                            //保存用户数据
                            PreferenceHelper.write(context, "sp_app_config", "user_data", gson.toJson(data));
                            loginListener.onSuccess(data);
                        } else {
                            loginListener.onFail(0, userResultBean.getMsg(), "");
                        }
                    } else {
                        loginListener.onFail(0, userResultBean.getMsg(), "");
                    }
                } else {
                    loginListener.onFail(-1, "", "");
                }
            }

            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                loginListener.onFail(-1, "", "");
            }
        });
    }


    /**
     * Receives results of the enqueued requests. onIdentifyLogin and onBindPhone come only from
     * logins with a non-empty url. exceptionType is -1 for a non-200 status or a transport failure
     * and 0 for a server rejection or missing data.
     */
    public interface LoginListener {
        void onSuccess(UserBean userBean);

        void onFail(int exceptionType, String message, String codeMessage);

        void onIdentifyLogin(NewIdentifyBean newIdentifyBean);

        void onBindPhone(UserBean userBean);
    }

    /**
     * exceptionType is -1, 0 or -105, as assigned in getIdentify.
     */
    public interface IdentifyListener {
        void onSuccess(NewIdentifyBean newIdentifyBean);

        void onFail(int exceptionType, String message, String codeMessage);
    }
}
