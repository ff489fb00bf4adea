package com.brarilin.framework.utlis;

/**
 * Tells a single click from a repeated one: a click within MIN_CLICK_DELAY_TIME of the previous
 * accepted click is not a common click.
 */
public class DoubleClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long sLastClickTime;

    public static synchronized boolean isCommonClick() {
        long now = System.currentTimeMillis();
        // A rejected click does not move the window, so steady tapping still passes once a second.
        if (now - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
