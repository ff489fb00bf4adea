// Stand-in for the public API of the Twilio Client Android SDK 1.2.x, which is not served; written
// from the calls of the older call library (TwilioManager, interf listeners) and the police screens.
// Own code, called members only. No voice service is reached: a connection only changes state.
package com.twilio.client;

public interface DeviceListener {
    void onStartListening(Device device);

    void onStopListening(Device device);

    void onStopListening(Device device, int errorCode, String error);

    boolean receivePresenceEvents(Device device);

    void onPresenceChanged(Device device, PresenceEvent presenceEvent);
}
