/*
 * Joins a map into a URL-encoded UTF-8 query string, without a leading question mark.
 */
package com.brarilin.framework.utlis;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Query-string helper.
 */
public class HttpUtil {

    /**
     * key=value pairs joined by "&", keys and values URL-encoded; an empty map gives "".
     */
    public static String getParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Entries come in the map's iteration order; for the key "a b" with the value "x&y", the
        // result is a+b=x%26y, since URLEncoder writes spaces as +.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * A null key or value becomes empty text.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
