package com.brarilin.te.business.account.login.bean;

/**
 * One entry of the other-login dialog: icon, platform name ("message" for email) and label.
 */
public class ThirdLoginBean {

    private int iconRes;
    /**
     * The dialog shows only iconRes and label; thirdName, "message" for email, tells the listener
     * which login was picked.
     */
    private String thirdName;
    private String label;

    public ThirdLoginBean(int iconRes, String thirdName, String label) {
        this.iconRes = iconRes;
        this.thirdName = thirdName;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getThirdName() {
        return thirdName;
    }

    public String getLabel() {
        return label;
    }
}
