/*
 * Two no-argument signals for chat input: composing and paused.
 */
package com.te.iol8.telibrary.interf;

public interface IolInputingListener {
    void inputComposing();

    void inputPause();
}
