/*
 * The Stanza overload forwards to successDo(result, code), so implementers may ignore the Smack
 * packet.
 */
package com.te.iol8.telibrary.interf;

import org.jivesoftware.smack.packet.Stanza;

public interface ApiClientListener {
    void successDo(String result, int code);

    default void successDo(String result, int code, Stanza stanza) {
        successDo(result, code);
    }

    void errorDo();
}
