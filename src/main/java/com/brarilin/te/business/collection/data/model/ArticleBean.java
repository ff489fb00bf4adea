/*
 * Holds one article's display data as plain fields, all strings except the image list; values are
 * set through the constructor or the setters, and no method derives one field from another.
 */
package com.brarilin.te.business.collection.data.model;

import java.util.List;

public class ArticleBean {
    /**
     * The type codes are strings, not ints, so checking a type string against them needs equals,
     * as in "3".equals(value); the numbering skips 2 and 4 to 7.
     */
    public static final String TYPE_NOPIC = "0";
    public static final String TYPE_SINGLE = "1";
    public static final String TYPE_MORE = "3";
    public static final String TYPE_AD = "8";


    private String topType;

    private String title;
    private String description;
    private List<String> imageList;
    private String tagName;
    /**
     * Kept as a string rather than a boolean; the class sets no rule for which values it may hold.
     */
    private String hasVideo;
    private String viewNumber;
    private String shareNumber;
    private String articleURL;
    private String tagColor;


    /**
     * Arguments bind by position: viewNumber is the seventh parameter though it is assigned last,
     * so a caller that passes shareNumber seventh swaps the two counts. The list reference is
     * stored as given, so later changes to the caller's list show through getImageList.
     */
    public ArticleBean(String topType, String title, String description, List<String> imageList, String tagName, String hasVideo, String viewNumber, String shareNumber, String articleURL, String tagColor) {
        this.topType = topType;
        this.title = title;
        this.description = description;
        this.imageList = imageList;
        this.tagName = tagName;
        this.hasVideo = hasVideo;
        this.shareNumber = shareNumber;
        this.articleURL = articleURL;
        this.tagColor = tagColor;
        this.viewNumber = viewNumber;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getTopType() {
        return topType;
    }

    public void setTopType(String topType) {
        this.topType = topType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }


    public String getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(String viewNumber) {
        this.viewNumber = viewNumber;
    }

    public String getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(String shareNumber) {
        this.shareNumber = shareNumber;
    }

    public String getArticleURL() {
        return articleURL;
    }

    public void setArticleURL(String articleURL) {
        this.articleURL = articleURL;
    }
}
