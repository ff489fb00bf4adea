// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public final class MessageBuilder {
    private static IMMessage outgoing(String to, SessionTypeEnum type, MsgTypeEnum msgType, String content, ImageAttachment attachment) {
        return new LocalMessage(to, type, msgType, MsgDirectionEnum.Out, NimCore.get().account(),
                System.currentTimeMillis(), content, attachment);
    }

    public static IMMessage createTextMessage(String to, SessionTypeEnum type, String text) {
        return outgoing(to, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String to, SessionTypeEnum type, File file, String displayName) {
        return outgoing(to, type, MsgTypeEnum.image, null, new ImageAttachment(file, displayName));
    }

    public static IMMessage createTipMessage(String to, SessionTypeEnum type) {
        return outgoing(to, type, MsgTypeEnum.tip, null, null);
    }

    /** A message that only marks a place in a session's history (for queries). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new LocalMessage(sessionId, type, MsgTypeEnum.undef, MsgDirectionEnum.Out, null, time, null, null);
    }
}
