/*
 * Wraps a call-billing payload as the data part of the shared HTTP result type, read and written
 * through a plain getter and setter.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * 呼叫计费的结果
 */

public class CallBillingResultBean extends BaseHttpResultBean {
    private CallBillingBean data;

    public CallBillingBean getData() {
        return data;
    }

    public void setData(CallBillingBean data) {
        this.data = data;
    }
}
