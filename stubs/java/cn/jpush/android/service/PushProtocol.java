// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.service;

import android.os.Handler;

public final class PushProtocol {
    /** Sends a heartbeat on the session; the local session answers it at once. */
    public static int HbJPush(long connection, Long uid, int sid, long tag, short imLoginFlag) {
        Handler h = ConnectTask.handler;
        if (connection == 0L || connection != ConnectTask.connection.get() || h == null) {
            return -1;
        }
        h.sendMessage(h.obtainMessage(PushServiceHandler.MSG_HEARTBEAT_RESPONSE, Long.valueOf(connection)));
        return 0;
    }

    /** Passes an IM protocol packet on; the local session has no IM peer and drops it. */
    public static int IMProtocol(long connection, byte[] packet, int flag) {
        return connection != 0L && connection == ConnectTask.connection.get() ? 0 : -1;
    }
}
