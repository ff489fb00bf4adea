package com.brarilin.te.common.ServiceConfigBean;

/**
 * The new-user banner of the config (newUserAD / enNewUserAD).
 */
public class NewUserAD {
    /**
     * Only the image; the Chinese and English banners are separate instances.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
