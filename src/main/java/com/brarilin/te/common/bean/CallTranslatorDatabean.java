/*
 * A plain holder for what is needed to start a call with a translator: the title of the page that
 * starts the call, the source and target language ids, and the translator's id. All four fields
 * are Strings that stay null when unset, and unlike CallTranslatorBean this class is not
 * Serializable.
 */
package com.brarilin.te.common.bean;

public class CallTranslatorDatabean {
    private String articleTitle;//发起通话页面标题
    private String srcLangId;//源语言id
    private String tarLangId;//释义语言id
    private String translatorId;//通话译者id

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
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
