package com.brarilin.te.common.widget.banner.listener;

/**
 * Click on the banner page at the given position (0-based).
 */
public interface OnBannerListener {
    /**
     * Called from the page's click handler; the position indexes the list given to setImages.
     */
    void OnBannerClick(int position);
}
