/*
 * A Serializable record of a translator: name, avatar, user id, language direction and remark,
 * plus session fields (callback type, version, flow id, conversation mode). The nine-argument
 * constructor fills all of them. The five-argument one leaves the four session fields null, so
 * code receiving such an instance must check them before use. All fields are Strings with plain
 * getters and setters.
 */
package com.brarilin.te.business.im.bean;

import java.io.Serializable;

/**
 * 译员的信息
 */

public class TranslatorInfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping fields makes previously serialized instances unreadable.
     */
    private String userName; //名字
    private String image;//头像
    private String callBackType; //连接会话的类型
    private String userid;
    private String version;
    private String flowId; //流水号
    private String conversationMode;//会话模式
    private String langDirection;//语言方向
    private String translatorRemark;//译员备注

    /**
     * Every parameter is a String, so a swapped pair such as version and flowId compiles silently
     * but stores the wrong values.
     */
    public TranslatorInfoBean(String userName, String image, String callBackType, String userid, String version, String flowId, String conversationMode,String langDirection,String translatorRemark) {
        this.userName = userName;
        this.image = image;
        this.callBackType = callBackType;
        this.userid = userid;
        this.version = version;
        this.flowId = flowId;
        this.conversationMode = conversationMode;
        this.langDirection = langDirection;
        this.translatorRemark = translatorRemark;
    }

    /**
     * callBackType, version, flowId and conversationMode stay null after this constructor.
     */
    public TranslatorInfoBean(String userName, String image, String userid, String langDirection,String translatorRemark) {
        this.userName = userName;
        this.image = image;
        this.userid = userid;
        this.langDirection = langDirection;
        this.translatorRemark = translatorRemark;
    }

    public String getTranslatorRemark() {
        return translatorRemark;
    }

    public void setTranslatorRemark(String translatorRemark) {
        this.translatorRemark = translatorRemark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(String callBackType) {
        this.callBackType = callBackType;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getConversationMode() {
        return conversationMode;
    }

    public void setConversationMode(String conversationMode) {
        this.conversationMode = conversationMode;
    }

    public String getLangDirection() {
        return langDirection;
    }

    public void setLangDirection(String langDirection) {
        this.langDirection = langDirection;
    }
}
