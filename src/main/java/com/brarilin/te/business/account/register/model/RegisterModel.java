/*
 * Sends the two registration requests through the shared Retrofit service: one asks the server for
 * a verification code and the other creates the account. Each reports its outcome asynchronously
 * to a listener. Each method keeps its pending Call in a field so the matching cancel method can
 * abort it. Starting a new request overwrites that field without cancelling the earlier call.
 * Failures use code 0 plus the server message when the server rejects the request, the HTTP status
 * for an empty body or non-200 reply, and -1 for a transport failure.
 */
package com.brarilin.te.business.account.register.model;

import android.content.Context;

import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.business.account.login.bean.OldIdentifyResultBean;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.login.bean.UserResultBean;
import com.brarilin.te.business.account.register.inter.IdentifyListener;
import com.brarilin.te.business.account.register.inter.RegisterListener;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.config.AppConfig;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterModel {
    /**
     * Pending code request, kept for cancleGetIdentify. It is null before the first request and
     * after cancelling, and it is not cleared when the call completes.
     */
    private Call<OldIdentifyResultBean> mOldIdentifyResultBeanCall;
    private Call<UserResultBean> mUserResultBeanCall;

    /**
     * Account type values; both request builders treat any value other than TYPEPHONE as email.
     */
    public static final String TYPEPHONE = "Phone";
    public static final String TYPEEMAIL = "Email";

    public void getIdentify(Context ctx, String number, String accountType, final IdentifyListener identifyListener) {
        HashMap<String, String> parmMap = new HashMap<>();
        if (TYPEPHONE.equals(accountType)) {
            parmMap.put("phone", number);
        } else {
            parmMap.put("email", number);
        }
        parmMap.put("type", "Register");
        //获取验证码
        mOldIdentifyResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().oldGetIdentify
                (RetrofitUtlis.getDefaultParam(ctx), parmMap);
        // enqueue returns at once, so the result reaches the listener later through one of the two
        // callbacks below.
        mOldIdentifyResultBeanCall.enqueue(new Callback<OldIdentifyResultBean>() {

            @Override
            public void onResponse(Call<OldIdentifyResultBean> call, Response<OldIdentifyResultBean> response) {
                OldIdentifyResultBean oldIdentifyResultBean = response.body();
                if (oldIdentifyResultBean != null) {
                    // A result of 1 means success. Anything else is a server rejection, reported
                    // with code 0 and the server's own message, which the presenter shows as is.
                    if (1 == oldIdentifyResultBean.getResult()) {
                        String mServiceCode = oldIdentifyResultBean.data.getIdentifyingCode();
                        // Outside the production environment the received code is logged for
                        // testing.
                        if (AppConfig.envType != AppConfig.EnvType.Product) {
                            //测试阶段 弹出验证码
                            ToastUtil.showLog(mServiceCode);
                        }
                        // The code itself is passed up so the caller can check the user's input
                        // against it without another request.
                        identifyListener.onSuccess(mServiceCode);
                    } else {
                        identifyListener.onFail(0, oldIdentifyResultBean.getMsg());
                    }
                } else {
                    // With no parsable body, the HTTP status is the failure code, for example 500.
                    identifyListener.onFail(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<OldIdentifyResultBean> call, Throwable t) {
                // Network and conversion errors arrive here as code -1, and so does a call
                // cancelled through cancleGetIdentify.
                identifyListener.onFail(-1, "");
            }
        });
    }

    /**
     * Creates the account. The number goes under the key that matches accountType, and regType
     * carries the raw type string. The password is sent exactly as given, so the caller must hash
     * it first.
     */
    public void register(Context ctx, String number, String accountType, String identify, String
            password, final String nickName, final RegisterListener registerListener) {
        //注册
        HashMap<String, String> regParm = new HashMap<>();
        if (TYPEPHONE.equals(accountType)) {
            regParm.put("phone", number);
        } else {
            regParm.put("email", number);
        }
        regParm.put("regType", accountType);
        regParm.put("verifyCode", identify);
        regParm.put("pwd", password);
        regParm.put("nickName", nickName);
        mUserResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().registerAccount(RetrofitUtlis
                .getDefaultParam(ctx), regParm);
        mUserResultBeanCall.enqueue(new Callback<UserResultBean>() {
            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                // Unlike getIdentify, this checks for HTTP 200 before reading the body. Any other
                // status becomes the failure code, for example 404.
                if (response.code() == 200) {
                    UserResultBean userResultBean = response.body();
                    if (1 == userResultBean.getResult()) {
                        final UserBean userBean = userResultBean.data;
                        registerListener.onSuccess(userBean);
                    } else {
                        registerListener.onFail(0, userResultBean.getMsg());
                    }
                } else {
                    registerListener.onFail(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                registerListener.onFail(-1, "");
            }
        });
    }

    /**
     * Cancels the pending code request, if any, and clears the reference so that a second call
     * does nothing.
     */
    public void cancleGetIdentify() {
        if (mOldIdentifyResultBeanCall != null) {
            mOldIdentifyResultBeanCall.cancel();
            mOldIdentifyResultBeanCall = null;
        }
    }

    /**
     * Same as cancleGetIdentify, but for the registration call.
     */
    public void cancleRegister() {
        if (mUserResultBeanCall != null) {
            mUserResultBeanCall.cancel();
            mUserResultBeanCall = null;
        }
    }
}
