package com.brarilin.te.business.main.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Answer of the create-order call; data is the new order id.
 */
public class GoodsOrderIdResultBean extends BaseHttpResultBean {

    /**
     * The new order id, given directly as a string rather than inside an object.
     */
    private String data;

    public String getData() {
        return data;
    }
}
