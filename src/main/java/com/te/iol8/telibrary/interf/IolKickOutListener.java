/*
 * A single no-argument callback, raised for a kick-out event.
 */
package com.te.iol8.telibrary.interf;

public interface IolKickOutListener {
    void onEvent();
}
