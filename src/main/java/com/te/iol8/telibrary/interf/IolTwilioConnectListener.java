/*
 * Declares the same four Twilio Connection callbacks as IolConnectListener, but the two interfaces
 * are unrelated types.
 */
package com.te.iol8.telibrary.interf;

import com.twilio.client.Connection;

public interface IolTwilioConnectListener {
    void onConnected(Connection connection);

    void onConnecting(Connection connection);

    void onDisconnected(Connection connection, int errorcode, String message);

    void onDisconnected(Connection connection);
}
