package com.brarilin.te.business.discovery.data.model;

/**
 * The "activity" ad of the discovery page: shown when status is 1; jump is the page it opens.
 */
public class DiscoveryActivityBean {
    /**
     * Any status other than 1 hides the ad, including 0 when the field is missing.
     */
    private int status;
    private String imgUrl;
    private String jump;

    public int getStatus() {
        return status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJump() {
        return jump;
    }
}
