/*
 * Read-only holder pairing a billing outcome flag with a call id, exposed only through getters.
 */
package com.brarilin.te.business.im.bean;

/**
 * 计费结果：是否扣费成功，以及本次通话的 callId
 */
public class CallBillingBean {
    private boolean success;
    private String callId;

    public boolean isSuccess() {
        return success;
    }

    public String getCallId() {
        return callId;
    }
}
