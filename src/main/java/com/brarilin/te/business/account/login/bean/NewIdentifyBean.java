package com.brarilin.te.business.account.login.bean;

/**
 * A verification code challenge: the code the server sent, and whether a picture code must be
 * typed first.
 */
public class NewIdentifyBean {

    /**
     * Never changed after construction; a resent code arrives as a new bean, which
     * PhoneOrEmailIdentifyDialog.setIdentifyInfo takes in place of the old one.
     */
    private String identifyingCode;
    private boolean needImageCode;

    public NewIdentifyBean(String identifyingCode, boolean needImageCode) {
        this.identifyingCode = identifyingCode;
        this.needImageCode = needImageCode;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public boolean isNeedImageCode() {
        return needImageCode;
    }
}
