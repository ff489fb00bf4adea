/*
 * Read-only holder of eight string fields with getters only, so unfilled fields read as null. It
 * carries the same eight field names as AllTranslatorsBean, yet the two are separate types with no
 * shared parent, so one cannot stand in for the other.
 */
package com.brarilin.te.police.bean;

/**
 * A translator the user has talked to (translator/queryHistoryTranslators); createTime is epoch milliseconds.
 */
public class ChatRecordsNewBean {
    private String id;
    private String nickName;
    private String image;
    private String translatorType;
    private String phone;
    private String onlineStatus;
    private String langNames;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }

    public String getTranslatorType() {
        return translatorType;
    }

    public String getPhone() {
        return phone;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getLangNames() {
        return langNames;
    }

    public String getCreateTime() {
        return createTime;
    }
}
