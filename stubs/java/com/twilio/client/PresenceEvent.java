// Stand-in for the public API of the Twilio Client Android SDK 1.2.x, which is not served; written
// from the calls of the older call library (TwilioManager, interf listeners) and the police screens.
// Own code, called members only. No voice service is reached: a connection only changes state.
package com.twilio.client;

public class PresenceEvent {
    private final String name;
    private final boolean available;

    public PresenceEvent(String name, boolean available) {
        this.name = name;
        this.available = available;
    }

    public String getName() {
        return name;
    }

    public boolean isAvailable() {
        return available;
    }
}
