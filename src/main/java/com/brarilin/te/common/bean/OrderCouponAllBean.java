package com.brarilin.te.common.bean;

import java.util.ArrayList;

/**
 * Data of v6/orderCoupon/getAllOrderCoupon: the user's coupons.
 */
public class OrderCouponAllBean {
    /**
     * Only the data object of the reply, not a whole reply, so it has no result fields of its own.
     */
    private ArrayList<OrderCouponBean> newList;

    public ArrayList<OrderCouponBean> getNewList() {
        return newList;
    }
}
