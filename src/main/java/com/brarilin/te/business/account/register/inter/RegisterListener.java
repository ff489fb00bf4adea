/*
 * Receives a registration result: the created user, or a failure code and message.
 */
package com.brarilin.te.business.account.register.inter;

import com.brarilin.te.business.account.login.bean.UserBean;

public interface RegisterListener {
    void onSuccess(UserBean userBean);

    void onFail(int code, String msg);
}
