/*
 * Small helpers: lower-case hex MD5 for request signing, the app's display label, and whether the
 * current process is the main one.
 */
package com.te.iol8.telibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String MD5(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, so each byte makes exactly two hex digits, e.g. -1 gives
                // "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform.
            throw new IllegalStateException(e);
        }
    }

    public static String getApplicationName(Context context) {
        if (context == null) return "";
        PackageManager pm = context.getPackageManager();
        try {
            return "" + pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // When the package's info can't be found, the package name stands in for the label.
            return context.getPackageName();
        }
    }

    /** True in the app's main process (whose name is the package name). */
    public static boolean inMainProcess(android.content.Context context) {
        if (context == null) return false;
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // The first process with this pid decides the answer.
                if (info.pid == pid) return context.getPackageName().equals(info.processName);
            }
        }
        // When the process list is unavailable or holds no match, the process is taken to be the
        // main one.
        return true;
    }
}
