/*
 * A response wrapper that holds an OrderCouponAllBean payload, read through getData and null until
 * setData is called.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * 获取提现码推荐和支付完成页
 */
public class OrderCouponResultBean extends BaseHttpResultBean {
    public OrderCouponAllBean getData() {
        return data;
    }

    public void setData(OrderCouponAllBean data) {
        this.data = data;
    }

    private OrderCouponAllBean data;
}
