/*
 * Holds the id, nickname and image of the user as strings, read through getters only.
 */
package com.brarilin.te.police.bean;

/**
 * The logged-in user of this edition.
 */
public class User {
    private String userId;
    private String nickName;
    private String image;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }
}
