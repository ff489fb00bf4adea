package com.brarilin.te.common.bean;

/**
 * One coupon of the user: expiry and creation time (ms), days left, where it came from (e.g. "Register") and its value.
 */
public class OrderCouponBean {
    /**
     * Expiry and creation are millisecond timestamps.
     */
    private long expiredTime;
    private long createTime;
    /**
     * A precomputed count of days left, separate from expiredTime.
     */
    private int expiredDayCount;
    private String couponFrom;
    private String couponData;

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getExpiredDayCount() {
        return expiredDayCount;
    }

    public String getCouponFrom() {
        return couponFrom;
    }

    public String getCouponData() {
        return couponData;
    }
}
