/*
 * Response type for the translator list request: a TranslatorBean in data, added to the fields
 * inherited from BaseHttpResultBean.
 */
package com.brarilin.te.business.collection.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * 翻译官实体类
 */
public class TranslatorEntity extends BaseHttpResultBean {

    private TranslatorBean data;

    public TranslatorBean getData() {
        return data;
    }

    public void setData(TranslatorBean data) {
        this.data = data;
    }

}
