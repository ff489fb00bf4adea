package com.brarilin.te.common.bean;

import com.brarilin.te.constant.AppPushType;

/**
 * One in-app push banner waiting to be shown: its kind, title, content and, for some kinds, the item it opens.
 */
public class AppPushShowBean {
    private AppPushType appPushType;
    private String title;
    private String content;
    /**
     * Untyped because what it holds depends on appPushType; readers cast it by kind.
     */
    private Object data;

    /**
     * For kinds with nothing to open, so data stays null.
     */
    public AppPushShowBean(AppPushType appPushType, String title, String content) {
        this(appPushType, title, content, null);
    }

    public AppPushShowBean(AppPushType appPushType, String title, String content, Object data) {
        this.appPushType = appPushType;
        this.title = title;
        this.content = content;
        this.data = data;
    }

    public AppPushType getAppPushType() {
        return appPushType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Object getData() {
        return data;
    }
}
