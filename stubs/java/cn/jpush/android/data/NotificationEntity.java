// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.data;

public class NotificationEntity extends PushEntity {
    public boolean handledByReceiver;
    public String appId;
    public String title;
    public String alert;
    public String extras;
    public int notificationId;
}
