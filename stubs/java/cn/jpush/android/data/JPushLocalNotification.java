/*
 * Stand-in for the JPush SDK's JPushLocalNotification (cn.jpush.android.data): one local
 * notification to be shown at its broadcast time.
 */
package cn.jpush.android.data;

import java.io.Serializable;

public class JPushLocalNotification implements Serializable {

    private long mBuilderId;
    private long mNotificationId;
    private long mBroadcastTime;
    private String mTitle;
    private String mContent;

    public void setBuilderId(long builderId) {
        mBuilderId = builderId;
    }

    public void setNotificationId(long notificationId) {
        mNotificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        mBroadcastTime = broadcastTime;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getNotificationId() {
        return mNotificationId;
    }

    public long getBroadcastTime() {
        return mBroadcastTime;
    }

    public String getContent() {
        return mContent;
    }
}
