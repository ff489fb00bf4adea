/*
 * Carries the fields of one shake response. They are set and read through plain accessors with no
 * checks, so each value is whatever was last set, or its Java default.
 */
package com.brarilin.te.business.shake.bean;

/**
 * 摇一摇接口返回信息类
 */

public class ShakeGiftBean {
    private String largessContent;
    private String largessType;

    private int times;//摇奖次数

    private String errorMsg;//接口返回的错误信息

    private boolean receiveStatus;//领取CPS奖励接口返回的结果

    /**
     * Held as text rather than as a number, unlike times and receiveTimes.
     */
    private String largessNum;//奖励领取num

    private int receiveTimes;

    public int getReceiveTimes() {
        return receiveTimes;
    }

    public void setReceiveTimes(int receiveTimes) {
        this.receiveTimes = receiveTimes;
    }

    public void setLargessContent(String largessContent) {
        this.largessContent = largessContent;
    }

    public void setLargessType(String largessType) {
        this.largessType = largessType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }


    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getLargessNum() {
        return largessNum;
    }

    public void setLargessNum(String largessNum) {
        this.largessNum = largessNum;
    }

    public String getLargessContent() {
        return largessContent;
    }

    public String getLargessType() {
        return largessType;
    }


    public int getTimes() {
        return times;
    }


    @Override
    public String toString() {
        // Only content, type and times are printed, and times is quoted like the strings. For
        // example, content null, type "a" and times 3 give ShakeGiftBean{largessContent='null',
        // largessType='a', times='3'}.
        return "ShakeGiftBean{" +
                "largessContent='" + largessContent + '\'' +
                ", largessType='" + largessType + '\'' +
                ", times='" + times + '\'' +
                '}';
    }
}
