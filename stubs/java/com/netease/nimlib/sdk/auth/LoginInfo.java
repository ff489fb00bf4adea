// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
