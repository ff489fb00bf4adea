/*
 * Outcome of an audio or video chat action: success, or a failure code.
 */
package com.te.iol8.telibrary.interf;

public interface AVChatCallback {
    void onSuccess();

    void onFailed(int code);
}
