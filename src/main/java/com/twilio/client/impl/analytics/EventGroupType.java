/*
 * Names the event group used for call quality statistics.
 */
package com.twilio.client.impl.analytics;

public final class EventGroupType {
    public static final String CALL_QUALITY_STATS_GROUP = "call-quality-stats";
}
