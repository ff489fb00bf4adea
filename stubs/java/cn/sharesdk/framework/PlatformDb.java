/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the signed-in account of one
 * platform, empty while none is signed in.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    String mUserId;
    String mUserName;
    String mUserIcon;

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }
}
