/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends): its name and share parameters; the work
 * is done by the Platform stand-in.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
