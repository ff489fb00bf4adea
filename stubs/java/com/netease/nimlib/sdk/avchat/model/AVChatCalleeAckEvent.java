// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
// The callee's answer to an outgoing call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    private final boolean deviceReady;

    public AVChatCalleeAckEvent(String account, long chatId, AVChatEventType event, boolean deviceReady) {
        super(account, chatId, event);
        this.deviceReady = deviceReady;
    }

    public boolean isDeviceReady() {
        return deviceReady;
    }
}
