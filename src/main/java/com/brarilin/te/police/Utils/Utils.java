package com.brarilin.te.police.Utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Error breadcrumbs to the analytics service, and the hash that names cached pictures.
 */
public class Utils {

    /** Records an analytics event titled by the error, labelled with the account and the call. */
    public static void sendErrorToTCAgent(Context context, String title, String account, String flowId) {
        TCAgent.onEvent(context, title, account + "-" + flowId);
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes; "" for null. */
    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same hash as MD5, so pictures cached during a call are found again in the history. */
    public static String toMD5(String text) {
        return MD5(text);
    }
}
