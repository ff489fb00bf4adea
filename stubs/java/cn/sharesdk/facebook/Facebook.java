/*
 * Stand-in for ShareSDK's Facebook platform (cn.sharesdk.facebook): its name and share parameters; the work
 * is done by the Platform stand-in.
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
