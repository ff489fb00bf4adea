package com.brarilin.te;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. initialize runs first in
 * TeApplication.onCreate; instance() is null before that.
 */
public class AndroidContext {
    private static AndroidContext sInstance;

    private final Context mContext;

    private AndroidContext(Context context) {
        mContext = context;
    }

    public static void initialize(Context context) {
        // Keeps the application context so the singleton never holds an activity; the given
        // context is used only when that is null.
        Context appContext = context.getApplicationContext();
        sInstance = new AndroidContext(appContext != null ? appContext : context);
    }

    public static AndroidContext instance() {
        return sInstance;
    }

    public Context get() {
        return mContext;
    }
}
