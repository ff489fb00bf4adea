package com.te.iol8.telibrary.interf;

import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;

/**
 * A NetEase voice call timed out.
 */
public interface IolTimeOutEventListener {
    void OnSuccess(AVChatTimeOutEvent event);
}
