/*
 * Callback contract with one hook for a failed login and one for a successful login.
 */
package com.brarilin.te.business.account.login.inter;

public interface LoginListener {
    public void onFail();
    public void onSuccess();
}
