/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): its name and share parameters; the work
 * is done by the Platform stand-in.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
