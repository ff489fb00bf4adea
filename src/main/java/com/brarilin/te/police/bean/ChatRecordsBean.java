/*
 * Read-only holder of six string fields for one record row, with getters and no setters, so any
 * field not filled from outside stays null. lastTime is text and must be parsed to a number before
 * use as milliseconds.
 */
package com.brarilin.te.police.bean;

/**
 * A row of the older service record list (user/getServiceList); lastTime is epoch milliseconds.
 */
public class ChatRecordsBean {
    private String userId;
    private String userName;
    private String image;
    private String lastTime;
    private String firstLangId;
    private String secondLangId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getFirstLangId() {
        return firstLangId;
    }

    public String getSecondLangId() {
        return secondLangId;
    }
}
