/*
 * Declares UI callbacks that a call-waiting screen implements; none return a value.
 */
package com.brarilin.te.business.im.presenter;

public interface CallWaitView {
    void changToPriorUI();
    void show5SCancleDialog();
    void showMax5CancleDialog();
    void changeTextTranslatorGetOrder();
}
