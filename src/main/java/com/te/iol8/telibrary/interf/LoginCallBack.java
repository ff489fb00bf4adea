/*
 * Login outcome: the LoginInfo on success, or the Throwable that failed it.
 */
package com.te.iol8.telibrary.interf;

import com.te.iol8.telibrary.data.bean.LoginInfo;

public interface LoginCallBack {
    void onSuccess(LoginInfo info);

    void onFailed(Throwable e);
}
