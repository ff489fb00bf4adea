/*
 * Mutable chat message record with private fields and plain getters and setters, with no checks or
 * defaults beyond Java's own: int fields start at 0 and strings at null.
 */
package com.te.iol8.telibrary.http.bean;

public class IolIMMessage {

    /**
     * 消息状态
     */
    private int msgRec;

    /**
     * 消息类型
     */
    private int messageType;


    /**
     * 消息内容
     */
    private String messagecontent;

    /**
     * 图片名称
     */
    private String imageName;

    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 图片连接本地地址
     */
    private String localImageUrl;

    /**
     * 语音本地地址
     */
    private String localVoiceUrl;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 唯一key
     */
    private String uuid;
    /**
     * 发送图片百分比
     */
    private int sendPicturePercent;
    /**
     * 语音地址
     */
    private String voiceUrl;
    /**
     * 发送语音时长
     */
    private String voiceTime;
    /**
     * 消息发送状态
     */
    private int sendState;


    /**
     * Local and remote addresses are separate fields, imageUrl and voiceUrl beside localImageUrl
     * and localVoiceUrl, so one message can carry both at once.
     */
    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }


    public String getLocalVoiceUrl() {
        return localVoiceUrl;
    }

    public void setLocalVoiceUrl(String localVoiceUrl) {
        this.localVoiceUrl = localVoiceUrl;
    }

    /**
     * sendState takes any int; no range is enforced here.
     */
    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    /**
     * voiceTime is held as text; no conversion to a number is made here.
     */
    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * msgRec takes any int, with no range check.
     */
    public int getMsgRec() {
        return msgRec;
    }

    public void setMsgRec(int msgRec) {
        this.msgRec = msgRec;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessagecontent() {
        return messagecontent;
    }

    public void setMessagecontent(String messagecontent) {
        this.messagecontent = messagecontent;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Any int is accepted; the percentage is not clamped to 0 to 100.
     */
    public int getSendPicturePercent() {
        return sendPicturePercent;
    }

    public void setSendPicturePercent(int sendPicturePercent) {
        this.sendPicturePercent = sendPicturePercent;
    }

    @Override
    public String toString() {
        // Lists every field; a null string prints as 'null' inside the quotes, and message content
        // and addresses appear verbatim.
        return "IolIMMessage{" +
                "msgRec=" + msgRec +
                ", messageType=" + messageType +
                ", messagecontent='" + messagecontent + '\'' +
                ", imageName='" + imageName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", localImageUrl='" + localImageUrl + '\'' +
                ", localVoiceUrl='" + localVoiceUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", sendPicturePercent=" + sendPicturePercent +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", voiceTime='" + voiceTime + '\'' +
                ", sendState=" + sendState +
                '}';
    }
}
