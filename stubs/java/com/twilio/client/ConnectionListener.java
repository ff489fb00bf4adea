// Stand-in for the public API of the Twilio Client Android SDK 1.2.x, which is not served; written
// from the calls of the older call library (TwilioManager, interf listeners) and the police screens.
// Own code, called members only. No voice service is reached: a connection only changes state.
package com.twilio.client;

public interface ConnectionListener {
    void onConnecting(Connection connection);

    void onConnected(Connection connection);

    void onDisconnected(Connection connection);

    void onDisconnected(Connection connection, int errorCode, String errorMessage);
}
