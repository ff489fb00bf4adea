package com.brarilin.framework.utlis;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.brarilin.framework.keeplive.keepLiveService;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

/**
 * Assorted helpers: MD5, keep-alive service start/stop, animation length, day check, password
 * field toggle.
 */
public class Utils {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5String(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff gives 0..255 so each byte prints as two digits, e.g. 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void openKeepLiveService(Context context) {
        // From Android 8, startService throws IllegalStateException while the app is in the
        // background.
        context.startService(new Intent(context, keepLiveService.class));
    }

    public static void closeKeepLiveService(Context context) {
        context.stopService(new Intent(context, keepLiveService.class));
    }

    /**
     * Sum of all frame durations in milliseconds.
     */
    public static int getTotalDuration(AnimationDrawable animationDrawable) {
        int total = 0;
        // No frames gives 0.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            total += animationDrawable.getDuration(i);
        }
        return total;
    }

    /**
     * Whether a millisecond time stamp given as text falls on today's date; text that is not a
     * number is not today.
     */
    public static boolean isToday(Context context, String time) {
        long millis;
        try {
            millis = Long.parseLong(time);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        // Uses the default time zone; both year and day of year are compared because day numbers
        // repeat each year.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Shows the password in plain text when show is true, masks it otherwise; the cursor stays at
     * the end.
     */
    public static void EditPwdShow_Switch(EditText editText, boolean show) {
        if (show) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation moves the cursor, so it is put back at the end.
        editText.setSelection(editText.getText().length());
    }
}
