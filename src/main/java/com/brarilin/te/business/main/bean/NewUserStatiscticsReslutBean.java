/*
 * Response wrapper that pairs BaseHttpResultBean's result and message with one
 * NewUserStatiscticsBean as data, which stays null until set.
 */
package com.brarilin.te.business.main.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class NewUserStatiscticsReslutBean extends BaseHttpResultBean{

    private NewUserStatiscticsBean data;

    public NewUserStatiscticsBean getData() {
        return data;
    }

    public void setData(NewUserStatiscticsBean data) {
        this.data = data;
    }
}
