/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments): its name and share parameters; the work
 * is done by the Platform stand-in.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
