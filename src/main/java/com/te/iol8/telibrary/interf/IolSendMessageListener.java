package com.te.iol8.telibrary.interf;

/**
 * Result of sending a chat message; position is the caller's list position of the message.
 */
public interface IolSendMessageListener {
    void successDo(int position);

    void errorDo(int position);
}
