// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.proto.common.request;

public class CtrlRequest {
    public final long msgId;
    public final String appKey;
    public final String content;

    public CtrlRequest(long msgId, String appKey, String content) {
        this.msgId = msgId;
        this.appKey = appKey;
        this.content = content;
    }
}
