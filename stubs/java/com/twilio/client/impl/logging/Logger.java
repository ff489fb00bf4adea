// Stand-in for an internal class of the Twilio Client Android SDK 1.2.x (not served); only what the
// in-tree SDK copies (com/twilio/client/impl/MetricsPublisher, impl/useragent/Metric) call.
// Own code, called members only.
package com.twilio.client.impl.logging;

import android.util.Log;

public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public void d(String msg) { Log.d(tag, String.valueOf(msg)); }

    public void e(String msg) { Log.e(tag, String.valueOf(msg)); }

    public void v(String msg) { Log.v(tag, String.valueOf(msg)); }
}
