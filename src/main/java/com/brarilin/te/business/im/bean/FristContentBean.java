package com.brarilin.te.business.im.bean;

/**
 * 首次内容，content 为 FristContentDataBean 列表的 json
 */
public class FristContentBean {
    private String content;

    /**
     * Returns the raw JSON text, or null when unset; nothing parses it here.
     */
    public String getContent() {
        return content;
    }
}
