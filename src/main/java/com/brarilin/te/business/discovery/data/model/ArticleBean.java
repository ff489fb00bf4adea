/*
 * Holds the display data for one article entry: a type code, title and description, image links,
 * tag name and colour, a video flag, share and view counts kept as strings, and the article link,
 * all set by the constructor. A second group of fields (the top flag, top text and top colour) is
 * filled only through setters after construction.
 */
package com.brarilin.te.business.discovery.data.model;

import java.util.List;

public class ArticleBean {
    /**
     * String type code; the TYPE_ and BOTTOM constants below hold values in the same string form.
     */
    private String topType;

    public static final String TYPE_AD = "8";//广告位
    public static final String TYPE_NOPIC = "0";
    public static final String TYPE_SINGLE = "1";
    public static final String TYPE_MORE = "3";
    public static final String BOTTOM = "9";// 到最底部
    private List<String> imageList;
    private String title;
    private String description;
    private String tagName;
    private String tagColor;
    private String hasVideo;
    private String shareNumber;
    private String viewNumber;//浏览数量
    private String articleURL;

    /**
     * The constructor does not set these three fields, so a new bean reads false, null and 0 until
     * the setters run.
     */
    private boolean isShowTop;
    private String mTopContent;
    /**
     * An int colour value, unlike tagColor, which is kept as a string.
     */
    private int mTopColor;

    public boolean getIsShowTop() {
        return isShowTop;
    }

    public void setIsShowTop(boolean isShowTop) {
        this.isShowTop = isShowTop;
    }

    public String getTopContent() {
        return mTopContent;
    }

    public void setTopContent(String topContent) {
        this.mTopContent = topContent;
    }

    public int getTopColor() {
        return mTopColor;
    }

    public void setTopColor(int topColor) {
        this.mTopColor = topColor;
    }

    /**
     * The argument order differs from the field order: viewNumber comes before shareNumber, and
     * tagColor is last, after the URL. Swapping two neighbouring strings still compiles but stores
     * a count in the wrong field. The list is stored as passed, so later changes the caller makes
     * to it show through getImageList.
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
