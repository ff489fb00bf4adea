/*
 * Wraps a FristContentBean as the data part of the shared HTTP result, through a plain getter and
 * setter.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class FristContentRestultBean extends BaseHttpResultBean {

    private FristContentBean data;

    public FristContentBean getData() {
        return data;
    }

    public void setData(FristContentBean data) {
        this.data = data;
    }
}
