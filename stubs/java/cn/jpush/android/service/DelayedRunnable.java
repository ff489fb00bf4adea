// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

public class DelayedRunnable implements Runnable {
    private final PushService service;
    private final long delay;

    public DelayedRunnable(PushService service, long delay) {
        this.service = service;
        this.delay = delay;
    }

    /** Waits, then lets the service connect on its main thread. */
    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        new Handler(Looper.getMainLooper()).post(service::tryConnect);
    }
}
