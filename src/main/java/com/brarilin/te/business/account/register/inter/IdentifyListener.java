/*
 * Receives a verification-code request result: the code, or a failure.
 */
package com.brarilin.te.business.account.register.inter;

public interface IdentifyListener {
    void onSuccess(String mServiceCode);

    void onFail(int code, String msg);
}
