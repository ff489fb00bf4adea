/*
 * Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo): its name and share parameters; the work
 * is done by the Platform stand-in.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
