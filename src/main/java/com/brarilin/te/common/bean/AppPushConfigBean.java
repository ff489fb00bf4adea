/*
 * A plain data holder that groups seven push-configuration entries, one AppPushBean per topic:
 * coin purchase, favorites, call discount, coupons, order discount, registration invitation and
 * shake. It only stores and returns references, and any topic that was not set stays null.
 */
package com.brarilin.te.common.bean;

public class AppPushConfigBean {
    private AppPushBean purchaseCoin;//充值金币
    private AppPushBean favorite;//收藏
    private AppPushBean callDiscount;//打电话享受
    private AppPushBean coupons;  //优惠券
    private AppPushBean orderDiscount;//订单优惠
    private AppPushBean register;//注册邀请
    private AppPushBean shake;//摇一摇
    /**
     * Every getter returns the stored reference as it is, so callers must handle null for any
     * topic the data did not include.
     */
    public AppPushBean getPurchaseCoin() {
        return purchaseCoin;
    }

    public void setPurchaseCoin(AppPushBean purchaseCoin) {
        this.purchaseCoin = purchaseCoin;
    }

    public AppPushBean getFavorite() {
        return favorite;
    }

    public void setFavorite(AppPushBean favorite) {
        this.favorite = favorite;
    }

    public AppPushBean getCallDiscount() {
        return callDiscount;
    }

    public void setCallDiscount(AppPushBean callDiscount) {
        this.callDiscount = callDiscount;
    }

    public AppPushBean getCoupons() {
        return coupons;
    }

    public void setCoupons(AppPushBean coupons) {
        this.coupons = coupons;
    }

    public AppPushBean getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(AppPushBean orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public AppPushBean getRegister() {
        return register;
    }

    public void setRegister(AppPushBean register) {
        this.register = register;
    }

    public AppPushBean getShake() {
        return shake;
    }

    public void setShake(AppPushBean shake) {
        this.shake = shake;
    }
}
