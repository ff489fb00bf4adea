// Stand-in for an internal class of the Twilio Client Android SDK 1.2.x (not served); only what the
// in-tree SDK copies (com/twilio/client/impl/MetricsPublisher, impl/useragent/Metric) call.
// Own code, called members only.
// The SDK attaches the sampling thread to its native media engine; there is none here.
package com.twilio.client.impl.session;

public class NativeWorkerThread {
    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
