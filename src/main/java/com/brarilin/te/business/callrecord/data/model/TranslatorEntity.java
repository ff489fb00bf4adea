/*
 * Response wrapper that adds a translator payload to the common HTTP result base class.
 */
package com.brarilin.te.business.callrecord.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

public class TranslatorEntity extends BaseHttpResultBean {
    private TranslatorBean data;

    public TranslatorBean getData() {
        return data;
    }

    public void setData(TranslatorBean data) {
        this.data = data;
    }

}
