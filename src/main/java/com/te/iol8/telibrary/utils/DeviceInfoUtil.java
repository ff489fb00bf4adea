/*
 * Gives a device id: the Android id when present, otherwise a random id made once and kept in the
 * "telibrary" preferences under "udid".
 */
package com.te.iol8.telibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfoUtil {

    /**
     * The device's Android id, or else an id made once and kept in the library's preferences.
     */
    public static String getUniqueNumber(Context context) {
        // No context, nothing to read: the empty string comes back.
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        SharedPreferences sp = context.getSharedPreferences("telibrary", Context.MODE_PRIVATE);
        id = sp.getString("udid", "");
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves 32 hex characters; later calls read this stored value
            // back instead of making a new one.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("udid", id).apply();
        }
        return id;
    }
}
