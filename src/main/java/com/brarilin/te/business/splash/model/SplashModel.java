package com.brarilin.te.business.splash.model;

import android.content.Context;

import com.brarilin.te.business.account.login.bean.AutoLoginBean;
import com.brarilin.te.common.bean.AdContentBean;
import com.brarilin.te.common.logic.AccountLogic;

import java.util.ArrayList;

/**
 * Supplies the splash flow's data: stored auto-login details, the cached splash ad list, the
 * auto-login call itself, and local reminders for coupons.
 */
public interface SplashModel {

    AutoLoginBean getLoginData(Context context);

    void login(Context context, AutoLoginBean loginInfo, AccountLogic.LoginListener loginListener);

    ArrayList<AdContentBean> getADData(Context context);

    void discountLocalNotifycation(Context context);
}
