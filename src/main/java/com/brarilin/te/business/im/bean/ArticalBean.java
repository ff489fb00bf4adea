/*
 * Read-only article record with image, title, category title, link and description. There is no
 * setter or constructor, so fields stay null unless filled reflectively.
 */
package com.brarilin.te.business.im.bean;

/**
 * 推荐文章
 */
public class ArticalBean {
    private String image;
    private String title;
    private String cateTitle;
    private String articleURL;
    private String description;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCateTitle() {
        return cateTitle;
    }

    public String getArticleURL() {
        return articleURL;
    }

    public String getDescription() {
        return description;
    }
}
