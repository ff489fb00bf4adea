package com.te.iol8.telibrary.utils;

import com.te.iol8.telibrary.core.IolConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Request signing: MD5 over the parameters sorted by name ("k=v&..."), with the app secret appended,
 * so the secret itself is never sent.
 */
public class SignUtils {

    public static String signByMD5(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // The sign parameter is left out, so the signature never covers itself.
        keys.remove("sign");
        // Sorting makes the string the same for any map order. Example: {b=2, a=1} gives "a=1&b=2"
        // followed by the secret.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) sb.append('&');
            // A null value is signed as an empty value, "key=".
            sb.append(key).append('=').append(params.get(key) == null ? "" : params.get(key));
        }
        sb.append(IolConfig.mAppSecret == null ? "" : IolConfig.mAppSecret);
        return Utils.MD5(sb.toString());
    }

    /**
     * Server UTC time in ms: the time of the last login reply moved on by the local time since.
     */
    public static long getUTCTimeStamp() {
        long now = System.currentTimeMillis();
        try {
            // Example: server time 1000 and local time 400 at login, local time now 900, so 1000 +
            // 900 - 400 = 1500.
            return Long.parseLong(IolConfig.utcTimestamp) + now - Long.parseLong(IolConfig.currentTimestamp);
        } catch (NumberFormatException | NullPointerException e) {
            // Before any login reply, or when a value cannot be parsed, local time is returned.
            return now;
        }
    }
}
