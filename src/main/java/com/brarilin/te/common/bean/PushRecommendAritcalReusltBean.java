/*
 * A response wrapper whose getData returns the PushRecommendAritcalBean of recommended articles,
 * or null until set.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class PushRecommendAritcalReusltBean extends BaseHttpResultBean {

    public PushRecommendAritcalBean getData() {
        return data;
    }

    public void setData(PushRecommendAritcalBean data) {
        this.data = data;
    }

    private PushRecommendAritcalBean data;
}
