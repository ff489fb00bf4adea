// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
// The message numbers are the ones PushService sends itself.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PushServiceHandler extends Handler {
    static final int MSG_STOP = 1003;
    static final int MSG_HEARTBEAT_NOW = 1004;
    static final int MSG_HEARTBEAT = 1005;
    static final int MSG_HEARTBEAT_FORCE = 1006;
    static final int MSG_RECONNECT = 1011;
    static final int MSG_HEARTBEAT_TIMEOUT = 1022;
    static final int MSG_CONNECTED = 7301;
    static final int MSG_DISCONNECTED = 7302;
    static final int MSG_HEARTBEAT_RESPONSE = 7303;
    private final PushService service;

    public PushServiceHandler(PushService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STOP:
                service.stopSelf();
                break;
            case MSG_HEARTBEAT:
                service.sendHeartbeat(false);
                break;
            case MSG_HEARTBEAT_NOW:
            case MSG_HEARTBEAT_FORCE:
                service.sendHeartbeat(true);
                break;
            case MSG_RECONNECT:
                service.tryConnect();
                break;
            case MSG_HEARTBEAT_TIMEOUT:
                service.onHeartbeatTimeout();
                break;
            case MSG_CONNECTED:
                service.onConnected((Long) msg.obj);
                break;
            case MSG_DISCONNECTED:
                service.onDisconnected((Long) msg.obj);
                break;
            case MSG_HEARTBEAT_RESPONSE:
                service.onHeartbeatResponse((Long) msg.obj);
                break;
            default:
                break;
        }
    }
}
