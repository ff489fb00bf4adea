/*
 * Screen callbacks the presenter uses to show loading, the gift and result dialogs, and a login
 * prompt.
 */
package com.brarilin.te.business.shake.presenter;

import com.brarilin.te.business.shake.bean.ShakeGiftBean;

public interface ShakeView {
    //显示dialog
    void showShakeGiftDilog(ShakeGiftBean shakeGiftBean);

    void showShakeGiftResultDilog(boolean isSuccess);

    /**
     * 创建loading
     */
    void creatLoading();
    void dimissLoading();
    void showLoginDialog();
}
