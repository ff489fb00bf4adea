/*
 * Stand-in for ShareSDK's Twitter platform (cn.sharesdk.twitter): its name and share parameters; the work
 * is done by the Platform stand-in.
 */
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {

    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
