/*
 * Callbacks through which the call presenter reports each outcome of its pre-call checks, from
 * loading state to the final decision; showNoPackageDialog gets the order type whose quota ran
 * out.
 */
package com.brarilin.te.common.basecall.presenter;

import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;

public interface BaseCallTranslatorView {


    void dismissLoading();

    void showLoading();

    void isUnlogin();

    void showNoPackageDialog(OrderType type);

    void showHasOrderDialog(String sourceLanguageId,
                            String targetLanguageId,
                            OrderType orderType,
                            CallType callFlag, String translatorId, String callLocal, String callSource);

    /**
     * canCall and showHasOrderDialog receive the same seven arguments the presenter was given,
     * unchanged.
     */
    void canCall(String sourceLanguageId,
                 String targetLanguageId,
                 OrderType orderType,
                 CallType callFlag,
                 String translatorId,
                 String callLocal,
                 String callSource);

    void closeRecallCancleDialog();

}
