package com.brarilin.framework.interf;

/**
 * Closing of the top popup of BaseActivity: closed by cancel, or closed because its time ran out.
 */
public interface AppPopupwindowListener {
    void onDismiss();

    void onTimeOut();
}
