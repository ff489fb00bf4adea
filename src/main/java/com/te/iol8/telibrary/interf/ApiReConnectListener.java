/*
 * Told when a connection drops, while it is re-established, and whether that succeeds or fails.
 */
package com.te.iol8.telibrary.interf;

public interface ApiReConnectListener {
    void reConnectSuccess();

    void reConnect30sFail();

    void reConnecting();

    void connectingLost();
}
