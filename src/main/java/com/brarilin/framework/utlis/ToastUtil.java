/*
 * Shows short toasts through two Toast objects created once and then reused. intToastUtil must run
 * before any show call, because the show methods use the static fields directly. Default-position
 * messages go through one toast and messages with a gravity through the other. A new message
 * therefore replaces the text of the toast on screen instead of queuing another. showLog only
 * shows when the public isShow switch is on.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */

public class ToastUtil {
    private static Toast toast;
    private static Toast localToast;
    public static boolean isShow;

    /**
     * 初始化Toast
     *
     * @param context
     */
    public static void intToastUtil(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        localToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * 使用默认位置
     *
     * @param message
     */
    public static void showMessage(String message) {
        showMess(message);
    }

    /**
     * 使用自定义位置
     *
     * @param message
     * @param gravity
     */
    public static void showMessage(String message, int gravity) {
        showMess(message, gravity);
    }

    /**
     * 使用默认位置,并通过开关打印
     *
     * @param message
     */
    public static void showLog(String message) {
        if (isShow) {
            showMess(message);
        }
    }

    private static void showMess(String message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void showMess(String message, int gravity) {
        // Each call sets the gravity with no horizontal offset and a fixed 100-pixel vertical
        // offset.
        localToast.setGravity(gravity, 0, 100);
        localToast.setText(message);
        localToast.setDuration(Toast.LENGTH_SHORT);
        localToast.show();
    }

    /**
     * The int overloads pass the value to Toast.setText(int), which treats it as a string resource
     * id, so a plain number here is looked up as a resource.
     */
    public static void showMessage(int message) {
        showMess(message);
    }

    /**
     * 使用自定义位置
     *
     * @param message
     * @param gravity
     */
    public static void showMessage(int message, int gravity) {
        showMess(message, gravity);
    }

    /**
     * 使用默认位置,并通过开关打印
     *
     * @param message
     */
    public static void showLog(int message) {
        if (isShow) {
            showMess(message);
        }
    }


    private static void showMess(int message) {
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void showMess(int message, int gravity) {
        localToast.setGravity(gravity, 0, 100);
        localToast.setText(message);
        localToast.setDuration(Toast.LENGTH_SHORT);
        localToast.show();
    }
}
