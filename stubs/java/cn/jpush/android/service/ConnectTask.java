// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
// No push server can be had: the stand-in opens a local session with a fresh number and tells
// the service's handler, which the service then treats as connected.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ConnectTask implements Runnable {
    public static final AtomicLong connection = new AtomicLong(0L);
    public static final AtomicBoolean closed = new AtomicBoolean(true);
    private static final AtomicLong next = new AtomicLong(0L);
    static volatile Handler handler;
    private final Context context;
    private final boolean once;

    public ConnectTask(Context context, Handler handler, boolean once) {
        this.context = context;
        ConnectTask.handler = handler;
        this.once = once;
    }

    @Override
    public void run() {
        long id = next.incrementAndGet();
        connection.set(id);
        closed.set(false);
        Handler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(PushServiceHandler.MSG_CONNECTED, Long.valueOf(id)));
        }
    }

    /** Closes the session and tells the service. */
    public void stop() {
        long id = connection.getAndSet(0L);
        closed.set(true);
        Handler h = handler;
        if (id != 0L && h != null) {
            h.sendMessage(h.obtainMessage(PushServiceHandler.MSG_DISCONNECTED, Long.valueOf(id)));
        }
    }
}
