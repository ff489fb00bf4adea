// Stand-in for an internal class of the Twilio Client Android SDK 1.2.x (not served); only what the
// in-tree SDK copies (com/twilio/client/impl/MetricsPublisher, impl/useragent/Metric) call.
// Own code, called members only.
package com.twilio.client.impl.analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetricEvent {
    private final String callSid;
    private final String productName;
    private final String eventName;
    private final String groupName;
    private final Constants.SeverityLevel level;
    private final String payLoadType;
    private JSONArray payload;

    private MetricEvent(Builder b) {
        callSid = b.callSid;
        productName = b.productName;
        eventName = b.eventName;
        groupName = b.groupName;
        level = b.level;
        payLoadType = b.payLoadType;
    }

    public void addStatsToPayload(JSONObject stats) {
        if (stats == null) {
            return;
        }
        if (payload == null) {
            payload = new JSONArray();
        }
        payload.put(stats);
    }

    public JSONArray getPayload() {
        return payload;
    }

    /** The event as the gateway takes it, or null when it cannot be built. */
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("callsid", callSid);
            json.put("product_name", productName);
            json.put("event_name", eventName);
            json.put("group", groupName);
            json.put("level", level == null ? null : level.name());
            json.put("payload_type", payLoadType);
            json.put("timestamp", System.currentTimeMillis());
            json.put("payload", payload == null ? new JSONArray() : payload);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public static class Builder {
        private String callSid;
        private String productName;
        private String eventName;
        private String groupName;
        private Constants.SeverityLevel level;
        private String payLoadType;

        public Builder callSid(String v) { callSid = v; return this; }

        public Builder productName(String v) { productName = v; return this; }

        public Builder eventName(String v) { eventName = v; return this; }

        public Builder groupName(String v) { groupName = v; return this; }

        public Builder level(Constants.SeverityLevel v) { level = v; return this; }

        public Builder payLoadType(String v) { payLoadType = v; return this; }

        public MetricEvent build() { return new MetricEvent(this); }
    }
}
