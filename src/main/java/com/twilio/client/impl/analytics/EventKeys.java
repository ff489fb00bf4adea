/*
 * JSON field names used when building published events and client events.
 */
package com.twilio.client.impl.analytics;

public final class EventKeys {
    // Common to events
    public static final String PAYLOAD = "payload";
    public static final String PAYLOAD_TYPE = "payload_type";
    public static final String PUBLISHER = "publisher";
    public static final String PRIVATE = "private";

    // Client Event
    public static final String EVENT_GROUP = "group";
    public static final String EVENT_NAME = "name";
    public static final String TIMESTAMP = "timestamp";
    public static final String LEVEL_TAG = "level";
    /**
     * Uses the same key string as PAYLOAD, so putting both into one event object writes to a
     * single field.
     */
    public static final String DATA = "payload";
}
