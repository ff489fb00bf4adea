/*
 * Implements SplashModel with stored preference strings parsed by Gson; login data and the ad list
 * come back as null when nothing is stored. login passes straight to AccountLogic.autoLogin.
 * discountLocalNotifycation fetches order coupons over the network. For each coupon that came from
 * registration, it schedules a local push based on the whole days that have passed since the
 * coupon was created.
 */
package com.brarilin.te.business.splash.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.AutoLoginBean;
import com.brarilin.te.common.bean.AdContentBean;
import com.brarilin.te.common.bean.OrderCouponBean;
import com.brarilin.te.common.bean.OrderCouponResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.logic.AccountLogic;
import com.brarilin.te.util.TeUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SplashModelIml implements SplashModel {

    @Override
    public AutoLoginBean getLoginData(Context context) {
        // An empty default means no saved login, so callers receive null.
        String info = PreferenceHelper.readString(context, "sp_app_config", "user_login_data_new", "");
        TLog.e(TextUtils.isEmpty(info) ? "no stored login data" : "stored login data found");
        if (TextUtils.isEmpty(info)) {
            return null;
        } else {
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
            AutoLoginBean loginInfoBean = gson.fromJson(info, AutoLoginBean.class);
            return loginInfoBean;
        }

    }

    @Override
    public void login(Context context, AutoLoginBean loginInfo, AccountLogic.LoginListener loginListener) {
        AccountLogic.autoLogin(context, loginInfo, loginListener);
    }

    @Override
    public ArrayList<AdContentBean> getADData(Context context) {
        TeApplication teApplication = TeUtil.getTeApplication(context);
        String info = "";
        // 'zh' is checked before 'en'; any other language leaves info empty, and the method
        // returns null.
        if (teApplication.getAppLanguage().contains("zh")) {
            info = PreferenceHelper.readString(context, "service_config", "splash_ad_zh", "");
        } else if (teApplication.getAppLanguage().contains("en")) {
            info = PreferenceHelper.readString(context, "service_config", "splash_ad_en", "");
        }
        ArrayList<AdContentBean> adContentBeens = null;
        if (!TextUtils.isEmpty(info)) {
            // TypeToken keeps the generic element type, so Gson builds AdContentBean items rather
            // than maps.
            Type type = new TypeToken<ArrayList<AdContentBean>>() {
            }.getType();
            adContentBeens = new Gson().fromJson(info, type);
        }
        return adContentBeens;
    }


    @Override
    public void discountLocalNotifycation(Context context) {
        // The request runs on ThreadManager's network scheduler and results arrive on an io
        // thread, so onNext must not touch views.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getOrderCoupon(RetrofitUtlis.getDefaultParam(context)).subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(Schedulers.io())
                .subscribe(new FlexObserver<OrderCouponResultBean>() {
                    @Override
                    public boolean doInBackground(OrderCouponResultBean result) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull OrderCouponResultBean orderCouponResultBean) {
                        // Only result code 1 is handled; any other code is dropped without notice.
                        if (1 == orderCouponResultBean.getResult()) {
                            ArrayList<OrderCouponBean> couponList = orderCouponResultBean.getData().getNewList();
                            if (couponList != null && couponList.size() > 0) {
                                for (OrderCouponBean coupon : couponList) {
                                    // Calling equals on the literal tolerates a coupon with a null
                                    // source.
                                    if ("Register".equals(coupon.getCouponFrom())) {
                                        long expireTimeL = coupon.getExpiredTime();//结束时间，时间戳
                                        long startTimeL = coupon.getCreateTime();//开始时间，时间戳
                                        int expiredDayCount = coupon.getExpiredDayCount();//过期通知提前天数-参数
                                        // Validity is measured in whole days: creation at 0 and
                                        // expiry at 864000000 ms gives 10.
                                        int timesL = (int) ((expireTimeL - startTimeL) / (1000 * 60 * 60 * 24));//有效期计算
                                        // Whole days since the coupon came with the registration:
                                        // the reminders fall on the 7th and 12th day after it.
                                        int activityNoticeInterval = (int) ((System.currentTimeMillis() - startTimeL) / (1000 * 60 * 60 * 24));
                                        // Elapsed days truncate, so 36 hours after creation gives
                                        // 1; that count and the coupon data go to
                                        // creatRegistCouponLocalPush.
                                        TeUtil.creatRegistCouponLocalPush(context, activityNoticeInterval, coupon.getCouponData());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request is only logged, and no reminder is scheduled.
                        TLog.d("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
