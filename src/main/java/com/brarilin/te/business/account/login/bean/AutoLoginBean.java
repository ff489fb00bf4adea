/*
 * Value holder whose four identifiers are set only through the constructor and read back through
 * getters; it has no setters.
 */
package com.brarilin.te.business.account.login.bean;

/**
 * The least data an automatic login needs; saved as JSON in sp_app_config/user_login_data_new.
 */
public class AutoLoginBean {

    private String userId;
    private String phone;
    private String email;
    private String thirdPartyId;

    /**
     * Arguments are stored as given, with no checks.
     */
    public AutoLoginBean(String userId, String phone, String email, String thirdPartyId) {
        this.userId = userId;
        this.phone = phone;
        this.email = email;
        this.thirdPartyId = thirdPartyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }
}
