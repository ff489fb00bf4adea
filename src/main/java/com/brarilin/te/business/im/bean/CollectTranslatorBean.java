/*
 * A mutable record for collecting a translator. It holds a target id, a source id, a record id,
 * and the texts for the collected and uncollected states, all as plain Strings with getters and
 * setters.
 */
package com.brarilin.te.business.im.bean;

public class CollectTranslatorBean {

    /**
     * tarId and srcId are stored exactly as given. Nothing here checks them for null, empty or
     * equal values.
     */
    private String tarId;
    private String srcId;
    private String collectTxt;
    private String id;
    private String unCollectTxt;


    public String getTarId() {
        return tarId;
    }

    public void setTarId(String tarId) {
        this.tarId = tarId;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getCollectTxt() {
        return collectTxt;
    }

    public void setCollectTxt(String collectTxt) {
        this.collectTxt = collectTxt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnCollectTxt() {
        return unCollectTxt;
    }

    public void setUnCollectTxt(String unCollectTxt) {
        this.unCollectTxt = unCollectTxt;
    }
}
