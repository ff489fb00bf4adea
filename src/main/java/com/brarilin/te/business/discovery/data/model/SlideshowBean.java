package com.brarilin.te.business.discovery.data.model;

/**
 * One banner slide of the discovery page; image is a path relative to the server host.
 */
public class SlideshowBean {
    /**
     * Relative path: the server host must be put in front before the image is loaded.
     */
    private String image;
    private String title;
    private String tagName;
    /**
     * Primitive int: a missing count reads as 0.
     */
    private int translatorNumber;
    private String dest;
    /**
     * hasVideo is text, not a boolean; compare the string the server sends.
     */
    private String hasVideo;
    private String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTranslatorNumber() {
        return translatorNumber;
    }

    public String getDest() {
        return dest;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getUrl() {
        return url;
    }
}
