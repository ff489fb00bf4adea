// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.data;

import java.io.Serializable;

public class PushEntity implements Serializable {
    public String messageId;

    /** True once the message carries an id. */
    public boolean isReady() {
        return messageId != null && !messageId.isEmpty();
    }
}
