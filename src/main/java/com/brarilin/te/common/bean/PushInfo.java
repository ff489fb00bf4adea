/*
 * A Serializable payload for a push message, so it can be stored in a Bundle or Intent extra. It
 * carries a URL, a type, goods and pay identifiers, and, for call pushes, the source and target
 * language ids and the translator id. Every field is a String that stays null when unset, and the
 * class does no checking.
 */
package com.brarilin.te.common.bean;

import java.io.Serializable;

/**
 * 推送的bean类
 */
public class PushInfo implements Serializable {
    private String url;
    /**
     * Kept as a String, so no set of allowed values is enforced here.
     */
    private String type;
    private String goodsId;
    private String payUrl;
    private String srcLangId;//源语言id
    private String tarLangId;//释义语言id
    private String translatorId;//通话译者id
    /**
     * A second goods id beside goodsId; the two are set independently, so either, both or neither
     * may be present.
     */
    private String enGoodsId;

    public String getEnGoodsId() {
        return enGoodsId;
    }

    public void setEnGoodsId(String enGoodsId) {
        this.enGoodsId = enGoodsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getSrcLangId() {
        return srcLangId;
    }

    public void setSrcLangId(String srcLangId) {
        this.srcLangId = srcLangId;
    }

    public String getTarLangId() {
        return tarLangId;
    }

    public void setTarLangId(String tarLangId) {
        this.tarLangId = tarLangId;
    }

    public String getTranslatorId() {
        return translatorId;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }
}
