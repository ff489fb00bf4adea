/*
 * Sends the user-account requests: fetching a QiNiu token, downloading an image verification code,
 * and changing profile fields, passwords, phone, email and verification codes. Most methods build
 * the shared default parameter map, call one Retrofit endpoint as an Rx stream that runs on the
 * network scheduler, and deliver results to a FlexObserver on the Android main thread. modifyPs
 * instead uses a plain Retrofit Call and reports through ModifyPsListener, and getImageIdentify
 * downloads a file with OkHttpUtils. The class holds no per-request state, so calls can run in any
 * order.
 */
package com.brarilin.te.business.usercenter.domain;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.AppUtil;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.te.business.account.login.bean.UserResultBean;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.QiNiuToken;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoModCase {
    private static UserInfoModCase instance;
    private QiNiuToken mQiNiuToken;

    /**
     * Lazy singleton built under a class lock; the constructor is also public, so other instances
     * can still be created directly.
     */
    public static UserInfoModCase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (UserInfoModCase.class) {
            if (instance == null) {
                instance = new UserInfoModCase();
            }
        }
        return instance;
    }

    public UserInfoModCase() {

    }

    /**
     * Built afresh on every call from the application context, so each request carries the current
     * default values.
     */
    public Map<String, String> getDefaultParamMap() {
        return RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
    }

    /**
     * 获取七牛云token
     */
    public void uploadImg(final FlexObserver<QiNiuToken> observer) {
        // Despite the method name, nothing is uploaded here; the stream only fetches the QiNiu
        // token and hands it to the observer on the main thread.
        final String PATH = UrlConstant.HTTPURL_GET_QINIU_TOKEN;
        Map<String, String> param = getDefaultParamMap();

        RetrofitUtlis.getInstance().getTeServceRetrofit().getQiNiuToken(PATH, param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取图形验证码
     */
    public void getImageIdentify(final FlexObserver<String> observer) {
        getDefaultParamMap();
        // The image is keyed by the device's unique number, so repeated requests from one device
        // hit the same server path.
        final String url = String.format("v6/account/imageCode/%s.image", DeviceInfo.getUniqueNumber(AndroidContext.instance().get()));
        long currentTimeMillis = System.currentTimeMillis();
        // The local name is the MD5 of the current millis plus android, so each call writes a new
        // .jpg under COMPRESS_PHOTO_PATH rather than overwriting an earlier one.
        final String imageIdentifyFilePath = AppConfig.COMPRESS_PHOTO_PATH + Utils.getMD5String(currentTimeMillis + "android") + ".jpg";
        OkHttpUtils.getOkHttp().fileDownGet(UrlConstant.HOST + url, null, imageIdentifyFilePath, new OKFileCallBack() {
            @Override
            public void success() {
                //下载成功之后需要切换到主线程
                AppUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onNext(imageIdentifyFilePath);
                    }
                });
            }

            @Override
            public void progress(int progress) {
            }

            @Override
            public void fail() {
                //图片获取失败
                AppUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                });
            }
        });
    }

    /**
     * 用户信息修改
     *
     * @param field
     * @param value
     * @param observer
     */
    public void modUserInfo(String field, String value, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> param = getDefaultParamMap();
        String path = "v6/account/userinfo/updateBaseInfo";
        RetrofitUtlis.getInstance().getTeServceRetrofit().modUserInfo(path, param, field, value)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .map(new Function<BaseHttpResultBean, BaseHttpResultBean>() {
                    @Override
                    public BaseHttpResultBean apply(@NonNull BaseHttpResultBean baseHttpResultBean) throws Exception {
                        observer.doInBackground(baseHttpResultBean);
                        return baseHttpResultBean;
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void modifyPs(String phone, String verifyCode, String pwd, final ModifyPsListener modifyPsListener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "Phone");
        map.put("verifyCode", verifyCode);
        map.put("pwd", pwd);
        // Goes through findAccount with phone-type fields and the default params, using a Retrofit
        // Call instead of an Rx stream.
        Call<UserResultBean> userResultBeanCall = RetrofitUtlis.getInstance().getTeServceRetrofit().findAccount(RetrofitUtlis.getDefaultParam(AndroidContext.instance().get()), map);
        userResultBeanCall.enqueue(new Callback<UserResultBean>() {
            @Override
            public void onResponse(Call<UserResultBean> call, Response<UserResultBean> response) {
                int code = response.code();
                // Outcomes: HTTP 200 with result 1 calls onSuccess; 200 with any other result
                // calls onFail(0, server msg); any other status calls onFail(status, ""); a
                // transport error calls onFail(-1, "").
                if (code == 200) {
                    UserResultBean result = response.body();
                    if (1 == result.getResult()) {
                        modifyPsListener.onSuccess();
                    } else {
                        modifyPsListener.onFail(0, result.getMsg());
                    }
                } else {
                    modifyPsListener.onFail(code, "");
                }
            }

            @Override
            public void onFailure(Call<UserResultBean> call, Throwable t) {
                modifyPsListener.onFail(-1, "");
            }
        });
    }

    public void modPwd(String oldPwd, String newPwd, String confirmPwd, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> param = getDefaultParamMap();
        RetrofitUtlis.getInstance().getTeServceRetrofit().modPwd("v6/account/userinfo/updatePassword", param, oldPwd, newPwd, confirmPwd)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Callback for modifyPs; the error code is 0 for a rejection by the server, the HTTP status
     * for non-200 replies, and -1 when the request itself failed.
     */
    public interface ModifyPsListener {

        void onSuccess();

        void onFail(int errorCode, String response);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String verifyCode, String confirmPwd, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> param = getDefaultParamMap();
        RetrofitUtlis.getInstance().getTeServceRetrofit().bindPhone("v6/account/userinfo/bindingPhone", param, phone, verifyCode, confirmPwd)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 绑定邮箱
     */
    public void bindMail(String mail, String verifyCode, final FlexObserver<BaseHttpResultBean> observer) {
        Map<String, String> param = getDefaultParamMap();
        RetrofitUtlis.getInstance().getTeServceRetrofit().bindMail("v6/account/userinfo/bindingEmail", param, mail, verifyCode)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取手机或邮箱验证码
     */
    public void getCode(String phone, String mail, String identifyType, final FlexObserver<NewIdentifyResultBean> observer) {
        Map<String, String> param = getDefaultParamMap();
        // The phone goes in the first of getIdentify's two phone-position arguments with an empty
        // string in the second; getCode2 swaps them, and the rest of the request is the same.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getIdentify("v6/account/identifyingCode/send", param, phone, "", mail, identifyType)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取手机或邮箱验证码
     */
    public void getCode2(String phone, String mail, String identifyType, final FlexObserver<NewIdentifyResultBean> observer) {
        Map<String, String> param = getDefaultParamMap();
        // Same endpoint and stream as getCode, but the phone is passed in the second
        // phone-position argument and the first is left empty.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getIdentify("v6/account/identifyingCode/send", param, "", phone, mail, identifyType)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
