package com.te.iol8.telibrary.data.bean;

/**
 * The account an XMPP login succeeded with.
 */
public class LoginInfo {
    /**
     * Set only by the constructor; the class has no getter.
     */
    private String account;

    public LoginInfo(String account) {
        this.account = account;
    }
}
