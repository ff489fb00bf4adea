/*
 * Holds one content entry with a code, a text body, a nested ContentData object and a remark. Each
 * value is read and written through its own getter and setter, with no checks. toString joins all
 * four into one line for logging and uses ContentData's own toString for the nested value.
 */
package com.brarilin.te.police.bean;

public class AdContentBean {

    private String code;
    private String content;
    private ContentData contentData;
    private String remark;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public ContentData getContentData() {
        return contentData;
    }

    public String getRemark() {
        return remark;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentData(ContentData contentData) {
        this.contentData = contentData;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // A null field prints as the word null and does not throw, because string concatenation
        // converts null references.
        return "AdContentBean{" +
                "code='" + code + '\'' +
                ", content='" + content + '\'' +
                ", contentData=" + contentData +
                ", remark='" + remark + '\'' +
                '}';
    }
}
