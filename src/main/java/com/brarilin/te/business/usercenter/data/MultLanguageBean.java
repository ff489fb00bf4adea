package com.brarilin.te.business.usercenter.data;

/**
 * One row of the language choice: languageType is the stored value ("follow_system", "zh_CN",
 * "en_US"), language the text shown, check whether the row is the chosen one.
 */
public class MultLanguageBean {
    /**
     * languageType is the value that gets stored; language is display text only, so compare rows
     * on languageType.
     */
    private String languageType;
    private String language;
    private boolean check;

    public MultLanguageBean(String languageType, String language, boolean check) {
        this.languageType = languageType;
        this.language = language;
        this.check = check;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * check is the only mutable field, so the choice can move between rows without rebuilding
     * them.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
