package com.brarilin.te.business.collection.data.model;

/**
 * What the server hands back for sharing a chat: title, page URL, text and image.
 */
public class ShareBean {
    /**
     * No setters: sharing uses the server's title, text and image as given.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareText;
    private String shareImage;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareImage() {
        return shareImage;
    }
}
