/*
 * Read-only package record holding two language-specific ids plus title, description and price.
 * All are strings, so price must be parsed before any arithmetic.
 */
package com.brarilin.te.business.im.bean;

/**
 * 套餐信息，中文与英文套餐各有自己的 id
 */
public class PackageBean {
    private String zhId;
    private String enId;
    private String title;
    private String description;
    private String price;

    public String getZhId() {
        return zhId;
    }

    public String getEnId() {
        return enId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
