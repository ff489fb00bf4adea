/*
 * Record of one message with five string fields, each set once in the constructor and then only
 * read through getters. The type is kept as text, so callers compare strings rather than ints.
 */
package com.brarilin.te.business.im.bean;

/**
 * 首次内容中的一条消息，messageType "0" 文字、"1" 图片、"2" 语音
 */
public class FristContentDataBean {
    private String messageId;
    private String messageType;
    private String messageContent;
    private String voiceMessageTime;
    private String messageLocalContent;

    /**
     * Arguments are stored as given, with no null or format checks; their order matches the getter
     * order below.
     */
    public FristContentDataBean(String messageId, String messageType, String messageContent, String voiceMessageTime, String messageLocalContent) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.messageContent = messageContent;
        this.voiceMessageTime = voiceMessageTime;
        this.messageLocalContent = messageLocalContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getVoiceMessageTime() {
        return voiceMessageTime;
    }

    public String getMessageLocalContent() {
        return messageLocalContent;
    }
}
