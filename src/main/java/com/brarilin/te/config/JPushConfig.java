package com.brarilin.te.config;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.util.TeUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the push service and, once a user is logged in, tags this device with the user id as
 * alias, so pushes can be sent to the user.
 */
public class JPushConfig {
    /**
     * The same sequence number is used for every alias request.
     */
    private static final int ALIAS_SEQUENCE = 1;
    private static JPushConfig sJPushConfig = new JPushConfig();

    public static JPushConfig getInstance() {
        return sJPushConfig;
    }

    public void initPush(Context context) {
        JPushInterface.init(context);
        UserBean userBean = TeUtil.getTeApplication(context).getUserBean();
        // The alias is set only here, so initPush must run again after a login for the user to get
        // the alias.
        if (userBean != null && !TextUtils.isEmpty(userBean.getUserId())) {
            JPushInterface.setAlias(context, ALIAS_SEQUENCE, userBean.getUserId());
        }
    }
}
