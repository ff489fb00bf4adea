package com.te.iol8.telibrary.interf;

import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * The other side hung up a NetEase voice call.
 */
public interface IolHangUpListener {
    void OnSuccess(AVChatCommonEvent event);
}
