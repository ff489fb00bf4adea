package com.brarilin.te.business.account.login.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Answer of the login, auto-login, register and find-account calls.
 */
public class UserResultBean extends BaseHttpResultBean {

    /**
     * Public field with no getter; see UserBean for the empty-userId case of a pending code.
     */
    public UserBean data;
}
