package com.brarilin.te.police.Utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * Error breadcrumbs to the analytics service, and the hash that names cached pictures.
 */
public class Utils {

    /** Records an analytics event titled by the error, labelled with the account and the call. */
    public static void sendErrorToTCAgent(Context context, String title, String account, String flowId) {
        // The label joins account and flow id with "-", e.g. "a1-f9". A null becomes the text
        // "null".
        TCAgent.onEvent(context, title, account + "-" + flowId);
    }

    /** Lower-case hex MD5 of the text, as the call library computes it. */
    public static String MD5(String text) {
        return com.te.iol8.telibrary.utils.Utils.MD5(text);
    }

    /** The same hash as MD5, so pictures cached during a call are found again in the history. */
    public static String toMD5(String text) {
        return MD5(text);
    }
}
