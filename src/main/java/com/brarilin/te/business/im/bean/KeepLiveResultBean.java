/*
 * Wraps a KeepLiveBean as the data of the shared HTTP result, exposed by a getter and setter.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class KeepLiveResultBean extends BaseHttpResultBean {

    private KeepLiveBean data;

    public KeepLiveBean getData() {
        return data;
    }

    public void setData(KeepLiveBean data) {
        this.data = data;
    }
}
