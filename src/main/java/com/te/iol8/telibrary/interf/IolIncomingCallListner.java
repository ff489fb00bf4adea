package com.te.iol8.telibrary.interf;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * A NetEase voice call is ringing.
 */
public interface IolIncomingCallListner {
    void incomingData(AVChatData data);
}
