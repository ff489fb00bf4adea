/*
 * Like ApiClientListener, but always given the Stanza, plus progress updates along the way.
 */
package com.te.iol8.telibrary.interf;

import org.jivesoftware.smack.packet.Stanza;

public interface ApiProgressListener {
    void successDo(String result, int code, Stanza stanza);

    void progress(int progress);

    void errorDo();
}
