/*
 * Serializable holder for an interpreter's display data, the avatar image string and the nickname,
 * so it can travel wherever Java serialization is needed.
 */
package com.brarilin.te.police.bean;

import java.io.Serializable;

public class TranslatorInfo implements Serializable{
    /**
     * The field is named userName but is reached only through getNickName and setNickName. Both
     * fields start as empty strings, but the constructor overwrites them, null included.
     */
    private String userName="";//译员昵称
    private String image="";//译员头像

    /**
     * The arguments come image first and nickname second, the reverse of the field order.
     */
    public TranslatorInfo(String image, String nickName) {
        this.image = image;
        this.userName = nickName;
    }

    public String getNickName() {
        return userName;
    }

    public void setNickName(String nickName) {
        this.userName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "TranslatorInfo{" +
                "nickName='" + userName + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
