package com.brarilin.te.business.account.login.bean;

/**
 * The logged-in user as the server's login answers carry it; saved as JSON in the preferences
 * (sp_app_config/user_data). A login that still needs a verification code comes back with an
 * empty userId and the code fields set.
 */
public class UserBean {

    /**
     * No setter: userId is set only when the bean is parsed from the login answer or the saved
     * JSON; empty means a code is still needed.
     */
    private String userId;
    private String nickName;
    private String image;
    private String phone;
    private String email;
    /**
     * Stored in the same JSON as the rest, but nothing in this class reads it back.
     */
    private String password;
    private String thirdPartyId;
    private String channelName;
    /**
     * Number of coupons given with this login; above 0 a coupon notification is shown.
     */
    private int couponData;
    private int times;
    /**
     * Used only while userId is empty; needImageCode then says a picture code comes first.
     */
    private String identifyingCode;
    private boolean needImageCode;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getCouponData() {
        return couponData;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public boolean isNeedImageCode() {
        return needImageCode;
    }
}
