package com.brarilin.te.common.bean;

/**
 * One in-app push entry of the server config (appPush): Chinese and English title and text, and whether it is shown at all.
 */
public class AppPushBean {
    private String title;
    private String text;
    /**
     * The English title and text are separate fields, so the app language decides which pair is
     * shown.
     */
    private String titleEn;
    private String textEn;
    /**
     * The field is named isPush, so its getter is isPush() and the reply key stays isPush.
     */
    private boolean isPush;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTextEn() {
        return textEn;
    }

    public boolean isPush() {
        return isPush;
    }
}
