package com.te.iol8.telibrary.utils;

import android.util.Log;

/**
 * The library's log: debug lines only while DEBUG is on, errors always.
 */
public class TLog {
    /**
     * Public and mutable; debug output is on until it is set to false.
     */
    public static boolean DEBUG = true;
    private static final String TAG = "telibrary";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // "" + msg turns a null message into "null", so the call does not fail.
        if (DEBUG) Log.d(tag, "" + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, "" + msg);
    }

    /**
     * Stanza dumps and other traffic detail.
     */
    public static void analytics(String msg) {
        if (DEBUG) Log.v(TAG, "" + msg);
    }
}
