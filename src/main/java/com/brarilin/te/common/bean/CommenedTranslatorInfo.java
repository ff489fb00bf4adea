/*
 * Describes one recommended translator as read-only string fields: translator id, source and
 * target language ids, nickname, photo, remark and quote.
 */
package com.brarilin.te.common.bean;

/**
 * A recommended translator: id, language pair, name, photo, remark and a short quote.
 */
public class CommenedTranslatorInfo {
    /**
     * Every field is a String with no default, so anything missing from the reply reads as null,
     * and callers compare the ids with equals, never ==.
     */
    private String trId;
    private String srcId;
    private String tarId;
    private String nickName;
    private String image;
    private String remark;
    private String words;

    public String getTrId() {
        return trId;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getTarId() {
        return tarId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }

    public String getRemark() {
        return remark;
    }

    public String getWords() {
        return words;
    }
}
