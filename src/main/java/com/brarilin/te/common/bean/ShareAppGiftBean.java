/*
 * A plain holder for the share-gift settings: a share URL plus the point rewards and registration
 * cap used by the invite scheme. The int fields default to 0 when unset, so a missing reward reads
 * as zero points rather than as null.
 */
package com.brarilin.te.common.bean;

/**
 * 分享App礼包相关bean
 */
public class ShareAppGiftBean {

    /**
     * A cap on the number of registered invitees; nothing in this class enforces it.
     */
    private int maxRegisterNum;   //最高注册人数
    private int calledShareNum;  //通话分享成功，分享者获得点数
    private int firstSharedNum;  //被邀请用户通话成功，邀请者获得点数
    private int registeredShareNum;//被邀请用户注册成功，邀请者获得点数
    private String shareUrl;  // 分享的url

    public int getMaxRegisterNum() {
        return maxRegisterNum;
    }

    public void setMaxRegisterNum(int maxRegisterNum) {
        this.maxRegisterNum = maxRegisterNum;
    }

    public int getCalledShareNum() {
        return calledShareNum;
    }

    public void setCalledShareNum(int calledShareNum) {
        this.calledShareNum = calledShareNum;
    }

    public int getFirstSharedNum() {
        return firstSharedNum;
    }

    public void setFirstSharedNum(int firstSharedNum) {
        this.firstSharedNum = firstSharedNum;
    }

    public int getRegisteredShareNum() {
        return registeredShareNum;
    }

    public void setRegisteredShareNum(int registeredShareNum) {
        this.registeredShareNum = registeredShareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
