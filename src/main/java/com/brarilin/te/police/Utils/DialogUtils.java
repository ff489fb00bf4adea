/*
 * Wraps AlertDialog.Builder for the message and tip boxes, where the left text becomes the
 * negative button and the right text the positive one. It also tracks one ProgressDialog per
 * activity in a weak map, so createIOLLogoProgress and dismiss pair up by screen.
 */
package com.brarilin.te.police.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The edition's dialogs: message boxes with one or two buttons, a tip box with a picture, and one
 * loading box per screen.
 */
public class DialogUtils {

    /**
     * leftOnClick is called from the negative button and rightOnClick from the positive one. A
     * callback is never called when its button text is empty, because that button is not added.
     */
    public interface DialogOnClick {
        void leftOnClick();

        void rightOnClick();
    }

    /**
     * Keyed weakly by activity, so an entry does not by itself keep a closed screen in memory.
     * dismiss removes the entry explicitly.
     */
    private static final Map<Activity, Dialog> progressDialogs = new WeakHashMap<>();

    private static AlertDialog.Builder builder(Context context, String title, String left, String right,
                                               final DialogOnClick onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(left)) {
            // onClick may be null. The button then only closes the dialog, as AlertDialog buttons
            // do by default.
            builder.setNegativeButton(left, (dialog, which) -> {
                if (onClick != null) {
                    onClick.leftOnClick();
                }
            });
        }
        if (!TextUtils.isEmpty(right)) {
            builder.setPositiveButton(right, (dialog, which) -> {
                if (onClick != null) {
                    onClick.rightOnClick();
                }
            });
        }
        return builder;
    }

    /** A message box; an empty title or button text leaves that part out. */
    public static Dialog createDialogBox(Context context, String title, String message, String left, String right,
                                         DialogOnClick onClick) {
        // The dialog is shown at once and returned, so the caller can dismiss it later.
        AlertDialog dialog = builder(context, title, left, right, onClick).setMessage(message).create();
        dialog.show();
        return dialog;
    }

    /** A message box that only its buttons close. */
    public static Dialog createDialogBox3(Context context, String title, String message, String left, String right,
                                          DialogOnClick onClick) {
        // setCancelable(false) stops the back key from closing it, and the next line stops outside
        // touches.
        AlertDialog dialog = builder(context, title, left, right, onClick).setMessage(message).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** A tip with a picture above the message, closed only by its buttons. */
    public static Dialog createDialogTips(Activity activity, String message, int drawable, String left, String right,
                                          DialogOnClick onClick) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels. At density 3 this is 48 px. The bottom is left unpadded because the
        // buttons follow.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        ImageView image = new ImageView(activity);
        image.setImageResource(drawable);
        content.addView(image);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pad, 0, 0);
        content.addView(text);
        // A null title leaves out the title row, so the picture sits at the top.
        AlertDialog dialog = builder(activity, null, left, right, onClick).setView(content).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** The screen's loading box; a second call while one shows keeps the first. */
    public static Dialog createIOLLogoProgress(Activity activity, String message, boolean cancelable) {
        // A box still showing for this screen is reused. One that was already closed is replaced
        // by a new one.
        Dialog shown = progressDialogs.get(activity);
        if (shown != null && shown.isShowing()) {
            return shown;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        progressDialogs.put(activity, dialog);
        // The box is stored and returned even when the screen is finishing, but it is not shown
        // then, since showing a dialog on a finishing activity's window can throw.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** The screen's loading box, not cancelable. */
    public static Dialog createLogoProgress(Activity activity, String message) {
        return createIOLLogoProgress(activity, message, false);
    }

    /** Closes the screen's loading box. */
    public static void dismiss(Activity activity) {
        // Removed before closing, so the next createIOLLogoProgress builds a fresh box.
        Dialog dialog = progressDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
