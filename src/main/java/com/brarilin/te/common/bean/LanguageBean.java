package com.brarilin.te.common.bean;

/**
 * One language of the config's language-name list (zh/enLanguageName); currentState is 1 while it is the selected one, else 0.
 */
public class LanguageBean {
    private String langId;
    private String langName;
    /**
     * 1 while selected, else 0; the setter lets the list move the selection.
     */
    private int currentState;

    public String getLangId() {
        return langId;
    }

    public String getLangName() {
        return langName;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
