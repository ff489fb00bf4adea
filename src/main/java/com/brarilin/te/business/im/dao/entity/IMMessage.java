/*
 * Plain mutable entity for one chat message. It holds an id, a creation time, type and direction
 * codes, text and read text, image and voice content in local and server forms, image upload
 * progress, send and playback states, both user ids, and the source message content with its voice
 * time. It offers an all-fields constructor and an empty one, and everything else is a getter or
 * setter. Nothing here validates values or links fields together, so keeping them consistent with
 * the message type is left to the code using it.
 */
package com.brarilin.te.business.im.dao.entity;

/**
 * 消息内容的实体类
 */

public class IMMessage {


    /*****
     * 这里是成员变量
     */

    private String messageID;
    /**
     * creatTime holds whatever long the caller stores. Sorting messages by it works only if every
     * writer uses the same unit and clock.
     */
    private long creatTime;//创建时间
    /*
    * 消息类型
    */
    private int messageType;

    /**
     * 消息方向
     */
    private int msgDirict;

    /**
     * The text, image and voice fields can all be set at once, because setting one never clears
     * another. Readers should pick fields by messageType.
     */
    private String textContent;
    private String readText;
    private String imageLocalUrl;
    private String imageSercviceUrl;
    /**
     * imageSendPercent is an unbounded int with no range check, so any limits must be kept by the
     * caller.
     */
    private int imageSendPercent;
    private String voiceLocalUrl;
    private String voiceSercviceUrl;
    /**
     * voiceMessageTime is a String, so durations need parsing before arithmetic.
     */
    private String voiceMessageTime;

    /**
     * 发送状态
     */
    private int sendState;

    /**
     * With the empty constructor, playVoiceState and sendState both start at 0, so a new message
     * reports 0 for each until it is set.
     */
    private int playVoiceState;
    /**
     * myUserId and chatId are independent Strings. The entity does not check that they are
     * non-null or differ from each other.
     */
    private String myUserId; //自己的用户id
    private String chatId; //对方的id
    /**
     * The source message is kept in server form and local form, separately from textContent and
     * the voice fields above.
     */
    private String srcMeesageContent;//原文内容
    private String srcMeesageLocalContent;//原文本地内容
    private String srcVoiceMessageTime;//原文语音时间

    /*******
     * 构造方法
     */
    public IMMessage(String messageID, long creatTime, int messageType, int msgDirict, String textContent, String readText, String imageLocalUrl, String imageSercviceUrl, int imageSendPercent, String voiceLocalUrl, String voiceSercviceUrl, String voiceMessageTime, int sendState, int playVoiceState, String myUserId, String chatId, String srcMeesageContent, String srcMeesageLocalContent, String srcVoiceMessageTime) {
        // Each of the 19 arguments is copied straight into its field. Many share a type, so a
        // swapped pair such as imageLocalUrl and imageSercviceUrl compiles silently.
        this.messageID = messageID;
        this.creatTime = creatTime;
        this.messageType = messageType;
        this.msgDirict = msgDirict;
        this.textContent = textContent;
        this.readText =readText;
        this.imageLocalUrl = imageLocalUrl;
        this.imageSercviceUrl = imageSercviceUrl;
        this.imageSendPercent = imageSendPercent;
        this.voiceLocalUrl = voiceLocalUrl;
        this.voiceSercviceUrl = voiceSercviceUrl;
        this.voiceMessageTime = voiceMessageTime;
        this.sendState = sendState;
        this.playVoiceState = playVoiceState;
        this.myUserId = myUserId;
        this.chatId = chatId;
        this.srcMeesageContent = srcMeesageContent;
        this.srcMeesageLocalContent = srcMeesageLocalContent;
        this.srcVoiceMessageTime = srcVoiceMessageTime;
    }

    /**
     * Leaves every String null, every int 0 and creatTime 0L. Code reading such a message must
     * handle null text and URLs until the setters have run.
     */
    public IMMessage() {
    }

    /*************
     *
     * get and set
     */

    public String getMessageID() {
        // Returns null for a message built with the empty constructor until setMessageID is
        // called.
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public long getCreatTime() {
        return creatTime;
    }

    /**
     * Overwrites the stored time only; nothing is re-sorted or recomputed.
     */
    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMsgDirict() {
        return msgDirict;
    }

    public void setMsgDirict(int msgDirict) {
        this.msgDirict = msgDirict;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getReadText() {
        return readText;
    }

    public void setReadText(String readText) {
        this.readText = readText;
    }

    public String getImageLocalUrl() {
        return imageLocalUrl;
    }

    public void setImageLocalUrl(String imageLocalUrl) {
        this.imageLocalUrl = imageLocalUrl;
    }

    public String getImageSercviceUrl() {
        return imageSercviceUrl;
    }

    public void setImageSercviceUrl(String imageSercviceUrl) {
        this.imageSercviceUrl = imageSercviceUrl;
    }

    public int getImageSendPercent() {
        return imageSendPercent;
    }

    public void setImageSendPercent(int imageSendPercent) {
        this.imageSendPercent = imageSendPercent;
    }

    public String getVoiceLocalUrl() {
        return voiceLocalUrl;
    }

    public void setVoiceLocalUrl(String voiceLocalUrl) {
        this.voiceLocalUrl = voiceLocalUrl;
    }

    public String getVoiceSercviceUrl() {
        return voiceSercviceUrl;
    }

    public void setVoiceSercviceUrl(String voiceSercviceUrl) {
        this.voiceSercviceUrl = voiceSercviceUrl;
    }

    public String getVoiceMessageTime() {
        return voiceMessageTime;
    }

    public void setVoiceMessageTime(String voiceMessageTime) {
        this.voiceMessageTime = voiceMessageTime;
    }

    public int getSendState() {
        return sendState;
    }

    /**
     * Changing sendState does not touch imageSendPercent, so callers update progress and state
     * separately.
     */
    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getPlayVoiceState() {
        return playVoiceState;
    }

    public void setPlayVoiceState(int playVoiceState) {
        this.playVoiceState = playVoiceState;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getSrcMeesageContent() {
        return srcMeesageContent;
    }

    /**
     * Setting srcMeesageContent does not update srcMeesageLocalContent; each must be kept in step
     * by the caller.
     */
    public void setSrcMeesageContent(String srcMeesageContent) {
        this.srcMeesageContent = srcMeesageContent;
    }

    public String getSrcMeesageLocalContent() {
        return srcMeesageLocalContent;
    }

    public void setSrcMeesageLocalContent(String srcMeesageLocalContent) {
        this.srcMeesageLocalContent = srcMeesageLocalContent;
    }

    public String getSrcVoiceMessageTime() {
        return srcVoiceMessageTime;
    }

    /**
     * srcVoiceMessageTime is independent of voiceMessageTime, and setting one leaves the other
     * unchanged.
     */
    public void setSrcVoiceMessageTime(String srcVoiceMessageTime) {
        this.srcVoiceMessageTime = srcVoiceMessageTime;
    }
}
