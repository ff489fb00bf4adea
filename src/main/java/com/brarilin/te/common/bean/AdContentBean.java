package com.brarilin.te.common.bean;

/**
 * One start-screen ad (v6/activity/getAllContent): image URL in content, type "adImage" (opens clickURL) or "gotoCall" (data holds the call as JSON), shown between inUseTimestamp and blockUpTimestamp (ms).
 */
public class AdContentBean {
    private String content;
    private String type;
    private String clickURL;
    /**
     * JSON text for "gotoCall" ads, parsed separately from this bean.
     */
    private String data;
    /**
     * Both bounds are milliseconds; the ad is shown only between them.
     */
    private long inUseTimestamp;
    private long blockUpTimestamp;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getData() {
        return data;
    }

    public long getInUseTimestamp() {
        return inUseTimestamp;
    }

    public long getBlockUpTimestamp() {
        return blockUpTimestamp;
    }
}
