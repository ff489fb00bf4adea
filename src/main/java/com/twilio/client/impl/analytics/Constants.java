/*
 * Shared string constants for analytics publishing: gateway host names, the JSON payload type and
 * the SDK product name, plus a severity enum.
 */
package com.twilio.client.impl.analytics;

public final class Constants {
    public static final String TWILIO_PROD_EVENT_GW = "event-host";
    public static final String TWILIO_PROD_METRICS_GW = "metrics-host";

    public static final String APP_JSON_PAYLOADTYPE = "application/json";
    public static final String CLIENT_SDK_PRODUCT_NAME = "twilio-client-android";

    public enum SeverityLevel {
        INFO,
        DEBUG,
        WARN,
        ERROR;
    }
}
