/*
 * Read-only holder of seven string values of one past form, reached only through getters. Since
 * type and createTime are plain strings, callers compare and parse them themselves; nothing here
 * checks or converts a value, and any field left unfilled reads as null.
 */
package com.brarilin.te.police.bean;

/**
 * A past service form (police/getHistoryServiceFormInfo); type is CHECK, REPORT or VISIT, createTime epoch milliseconds.
 */
public class HistoryFormInfoBean {
    private String formId;
    private String type;
    private String createTime;
    private String guestName;
    private String gender;
    private String tarLangName;
    private String address;

    public String getFormId() {
        return formId;
    }

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGender() {
        return gender;
    }

    public String getTarLangName() {
        return tarLangName;
    }

    public String getAddress() {
        return address;
    }
}
