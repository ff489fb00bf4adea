/*
 * Holds eight string values of one translator entry in private fields reached only through
 * getters; with no setters or constructor, nothing in this class writes them, so a field stays
 * null unless something writes it directly. Every value, createTime included, is kept as text and
 * left for callers to parse.
 */
package com.brarilin.te.police.bean;

/**
 * A translator of the full list (translator/queryAllTranslators); onlineStatus is "TR_ONLINE", "TR_BUSY" or another state.
 */
public class AllTranslatorsBean {
    private String id;
    private String nickName;
    private String image;
    private String langNames;
    private String onlineStatus;
    private String phone;
    private String translatorType;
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

    public String getLangNames() {
        return langNames;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getTranslatorType() {
        return translatorType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
