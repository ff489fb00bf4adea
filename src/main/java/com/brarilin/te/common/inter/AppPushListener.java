/*
 * Callback base where both click handlers are mandatory, while dismiss and timeout default to
 * no-ops.
 */
package com.brarilin.te.common.inter;

public abstract class AppPushListener {
    public void onDismiss() {
    }

    public void onTimeOut() {
    }

    public abstract void onClickContent();

    public abstract void onClickClose();
}
