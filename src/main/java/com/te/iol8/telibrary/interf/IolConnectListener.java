/*
 * Callback interface for a Twilio Connection's lifecycle: connecting, connected, and disconnected
 * with or without an error code.
 */
package com.te.iol8.telibrary.interf;

import com.twilio.client.Connection;

public interface IolConnectListener {
    void onConnected(Connection connection);

    void onConnecting(Connection connection);

    void onDisconnected(Connection connection, int errorcode, String message);

    void onDisconnected(Connection connection);
}
