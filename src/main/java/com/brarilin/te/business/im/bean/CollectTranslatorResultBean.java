/*
 * Carries a CollectTranslatorBean as the data of the shared HTTP result. Callers read it after the
 * base result has been filled in.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/*  收藏译员结果   */

public class CollectTranslatorResultBean extends BaseHttpResultBean {

    private CollectTranslatorBean data;

    public CollectTranslatorBean getData() {
        return data;
    }

    public void setData(CollectTranslatorBean data) {
        this.data = data;
    }
}
