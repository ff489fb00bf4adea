/*
 * Outcome of an accept step: success, a failure code, or an exception.
 */
package com.te.iol8.telibrary.interf;

public interface IolAcceptTeleListener {
    void onSuccess();

    void onFailed(int code);

    void onException(Throwable throwable);
}
