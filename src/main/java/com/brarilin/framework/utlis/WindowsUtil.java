/*
 * Shows one view as a centred system overlay window and removes it again. The view and
 * WindowManager live in static fields, and isShown makes a second show call do nothing until
 * hidePopupWindow has removed the current view.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class WindowsUtil {

    private static View mView;
    private static WindowManager mWindowManager;
    public static Boolean isShown = false;

    public static void showPopupWindow(Context context, View view) {
        if (isShown) {
            return;
        }
        //获取application的Context
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams相关参数
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        mView = view;
        // A TYPE_SYSTEM_ALERT window needs the SYSTEM_ALERT_WINDOW permission; isShown is set only
        // after addView returns, so a failed add leaves it false.
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//系统提示型窗口，一般都在应用程序窗口之上
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        windowManagerParams.format = PixelFormat.TRANSLUCENT;//背景透明
        windowManagerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        windowManagerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        windowManagerParams.gravity = Gravity.CENTER;
        mWindowManager.addView(view, windowManagerParams);
        isShown = true;
    }

    public static void hidePopupWindow() {
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }
}
