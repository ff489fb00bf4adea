package com.te.iol8.telibrary.interf;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** Chat messages that arrive over NetEase IM (older call library). */
public interface IolNimMessageListener {
    void onEvent(List<IMMessage> messages);
}
