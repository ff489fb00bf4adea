/*
 * Screen contract the registration presenter uses to read input and switch loading, step and
 * finish state.
 */
package com.brarilin.te.business.account.register.presenter;

public interface RegisteView {
    void changeToCommit();

    String getAccount();

    String getIdentify();

    void startRunTime();

    void stopRunTime();

    void creatLoading(String btn);

    void dimissLoading();

    void onFinish();

    String getNickName();

    String getPassword();
}
