/*
 * Stand-in for ShareSDK's one-key-share hook (cn.sharesdk.onekeyshare): lets the app adjust the
 * parameters for the platform picked, just before the share is made.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
