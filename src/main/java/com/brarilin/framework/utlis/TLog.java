/*
 * Thin wrappers over android.util.Log: the one-argument forms use the fixed tag "TLog", and the
 * two-argument error form uses the caller's tag.
 */
package com.brarilin.framework.utlis;

import android.util.Log;

/**
 * Logcat output under one tag for the whole app.
 */
public class TLog {
    private static final String TAG = "TLog";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
