/*
 * A Serializable pair of source and target language ids for a translator call, so it can be stored
 * in a Bundle; both ids are Strings and stay null until set.
 */
package com.brarilin.te.common.bean;

import java.io.Serializable;

public class CallTranslatorBean implements Serializable {
    private String srcLangId;
    private String tarLangId;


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
}
