package com.te.iol8.telibrary.interf;

/**
 * Tip messages about the translator of the current call (see WYIMManager.analysisTipMessage).
 */
public interface IolTranslaterInfoListener {
    /** The translator took the order and is calling the user. */
    void isAccept();

    /** The translator's side failed to take the call. */
    void acceptFail();

    /** The service form changed. */
    void formRefresh();

    /** The translator's details, the whole tip text. */
    void transinfo(String content);

    void hangUpBack(String content);
}
