// Stand-in for an internal class of the Twilio Client Android SDK 1.2.x (not served); only what the
// in-tree SDK copies (com/twilio/client/impl/MetricsPublisher, impl/useragent/Metric) call.
// Own code, called members only.
// One sample: the counters, their change since the prior sample, the call and the time.
package com.twilio.client.impl.useragent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class StatsExtended {
    private final Map<String, Long> stats;
    private final StatsExtended prior;
    private final String callSid;
    private final long timestamp = System.currentTimeMillis();

    public StatsExtended(Map<String, Long> stats, StatsExtended prior, String callSid) {
        this.stats = stats;
        this.prior = prior;
        this.callSid = callSid;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("callsid", callSid);
            json.put("timestamp", timestamp);
            for (Map.Entry<String, Long> e : stats.entrySet()) {
                long value = e.getValue();
                json.put(e.getKey(), value);
                if (prior != null && prior.stats.containsKey(e.getKey())) {
                    json.put(e.getKey() + "_delta", value - prior.stats.get(e.getKey()));
                }
            }
        } catch (JSONException ignored) {
            // names and numbers only
        }
        return json;
    }
}
