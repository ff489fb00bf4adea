/*
 * Request payload built in one constructor call; every field except loginType is fixed after
 * construction and is read through getters.
 */
package com.brarilin.te.business.account.login.bean;

/**
 * What a login request sends: the login type (logintypephone, logintypeemail, their "sms"
 * variants, or a third-party type) and the account data that type uses.
 */
public class LoginDataBean {

    private int version;
    private String loginType;
    private String userAccount;
    private String password;
    private String userId;
    private String thirdId;
    private String userNickName;
    private String userImage;
    private String identifyCode;

    /**
     * Eight of the nine arguments are Strings in a fixed order, so swapping two of them still
     * compiles; values are stored as given, with no checks.
     */
    public LoginDataBean(int version, String loginType, String userAccount, String password, String userId,
                         String thirdId, String userNickName, String userImage, String identifyCode) {
        this.version = version;
        this.loginType = loginType;
        this.userAccount = userAccount;
        this.password = password;
        this.userId = userId;
        this.thirdId = thirdId;
        this.userNickName = userNickName;
        this.userImage = userImage;
        this.identifyCode = identifyCode;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * The only mutator, so the same bean can be sent again under another login type with the rest
     * of its data unchanged.
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }
}
