/*
 * String names for each kind of analytics event, covering call and quality metrics, connection,
 * device, ICE connection and gathering, ICE candidates, peer connection, feedback, token and
 * signaling events, used to label what an emitted event describes.
 */
package com.twilio.client.impl.analytics;

public final class EventType {
    public static final String CALL_METRIC_EVENT = "call-metric-event";
    public static final String CONNECTION_EVENT = "connection-event";
    public static final String DEVICE_EVENT = "device-event";
    public static final String ICE_CONNECTION_EVENT = "ice-connection-event";
    public static final String PEER_CONNECTION_EVENT = "peer-connection-event";
    public static final String QUALITY_METRIC_EVENT = "quality-metric-event";
    public static final String FEEDBACK_EVENT = "feedback-event";
    public static final String TOKEN_EVENT = "token-event";
    public static final String SIGNALING_EVENT = "signaling-event";
    public static final String ICE_GATHERING_EVENT = "ice-gathering-event";
    public static final String ICE_CANDIDATE = "ice-candidate";
}
