// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Handler;

import cn.jpush.proto.common.request.CtrlRequest;

import java.util.ArrayList;
import java.util.List;

public final class RequestHelper {
    private static RequestHelper instance;
    private final Handler handler;
    private final List<CtrlRequest> sent = new ArrayList<>();

    private RequestHelper(Handler handler) {
        this.handler = handler;
    }

    public static synchronized RequestHelper getInstance(Context context, Handler handler) {
        if (instance == null || instance.handler != handler) {
            instance = new RequestHelper(handler);
        }
        return instance;
    }

    /** Queues the control request; the stand-in has no push server to send it to. */
    public synchronized void send(CtrlRequest request, int timeoutMillis) {
        sent.add(request);
    }
}
