// Stand-in for an internal class of the Twilio Client Android SDK 1.2.x (not served); only what the
// in-tree SDK copies (com/twilio/client/impl/MetricsPublisher, impl/useragent/Metric) call.
// Own code, called members only.
// A call's running media counters (packets, bytes, jitter...), set by whoever carries the audio.
package com.twilio.client.impl.useragent;

import java.util.HashMap;
import java.util.Map;

public class Call {
    private final Map<String, Long> counters = new HashMap<>();

    public synchronized void setCounter(String name, long value) {
        counters.put(name, value);
    }

    /** A snapshot of the counters. */
    public synchronized Map<String, Long> getStats() {
        return new HashMap<>(counters);
    }
}
