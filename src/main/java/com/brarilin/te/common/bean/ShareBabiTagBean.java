package com.brarilin.te.common.bean;

/**
 * A message tag to send with shared coins (config shareCoinTagContent); check marks the one picked.
 */
public class ShareBabiTagBean {
    private String tag;
    private String content;
    /**
     * The only mutable field, so the pick can move between tags without rebuilding them.
     */
    private boolean check;

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
