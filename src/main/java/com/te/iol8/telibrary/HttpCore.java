/*
 * Builds the parameter maps sent with signed HTTP requests. getSignParam collects the app key and
 * secret, a server-aligned timestamp, app and device details, a fixed system code and a locale
 * from IolManager's static fields. Such a map can be passed to getRequestParams, which stamps a
 * fresh UTC time, adds an MD5 sign over every entry, secret included, and strips the secret from
 * what is sent. createLinkString joins a map into sorted key=value pairs.
 */
package com.te.iol8.telibrary;

import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.te.iol8.telibrary.utils.SignUtils;
import com.te.iol8.telibrary.utils.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCore {

    /**
     * 构造请求参数并进行签名，签名后移除 appSecret
     */
    public static RequestParams getRequestParams(Map<String, String> paramMap) {
        // The timestamp is written into the map before signing so the sign covers it, replacing
        // any timeStamp from getSignParam.
        String timestamp = "" + SignUtils.getUTCTimeStamp();
        paramMap.put("timeStamp", timestamp);
        String sign = SignUtils.signByMD5(paramMap);
        paramMap.put("sign", sign);
        RequestParams requestParams = new RequestParams(paramMap);
        // Removal happens after signing, so appSecret feeds the sign but is not sent; paramMap
        // itself keeps appSecret and gains sign.
        requestParams.remove("appSecret");
        return requestParams;
    }

    public static Map<String, String> getSignParam() {
        long time = System.currentTimeMillis();
        Map<String, String> paraLoginMap = new HashMap<String, String>();

        if (!TextUtils.isEmpty(IolManager.mAppKey)) {
            paraLoginMap.put("appKey", IolManager.mAppKey);
        }
        if (!TextUtils.isEmpty(IolManager.mAppSecret)) {
            paraLoginMap.put("appSecret", IolManager.mAppSecret);
        }
        if (!TextUtils.isEmpty(IolManager.currentTimestamp)) {
            // Server time plus local time elapsed since it was stored, e.g. utcTimestamp 1000,
            // currentTimestamp 400, now 500 gives 1100; utcTimestamp must parse as a long.
            paraLoginMap.put("timeStamp", (Long.parseLong(IolManager.utcTimestamp) + time - Long.parseLong(IolManager.currentTimestamp)) + "");
        }
        if (!TextUtils.isEmpty(IolManager.appVersion)) {
            paraLoginMap.put("appVersion", IolManager.appVersion);
        }
        if (!TextUtils.isEmpty(IolManager.appVersionB)) {
            paraLoginMap.put("appVersionB", IolManager.appVersionB);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            paraLoginMap.put("deviceModel", Build.MODEL);
        }
        if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
            paraLoginMap.put("sysVersion", Build.VERSION.RELEASE);
        }
        if (!TextUtils.isEmpty(IolManager.udid)) {
            paraLoginMap.put("udid", IolManager.udid);
        }
        paraLoginMap.put("system", "2");

        String lang = IolManager.systemLanguage;
        TLog.error(lang);
        // Matching is by substring in this order, so "zh_TW" maps to zh_CN; lang must not be null.
        if (lang.contains("zh")) {
            paraLoginMap.put("locale", "zh_CN");
        } else if (lang.contains("en")) {
            paraLoginMap.put("locale", "en_US");
        } else if (lang.contains("ko")) {
            paraLoginMap.put("locale", "ko_KR");
        } else if (lang.contains("ja")) {
            paraLoginMap.put("locale", "ja_JP");
        } else if (!TextUtils.isEmpty(lang)) {
            paraLoginMap.put("locale", lang);
        }

        return paraLoginMap;
    }

    public static String createLinkString(Map<String, String> params) {

        List<String> keys = new ArrayList<String>(params.keySet());
        // Natural String order is case-sensitive; {b=2, a=1} becomes "a=1&b=2", and an empty map
        // gives "".
        Collections.sort(keys);

        String prestr = "";

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);

            if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }

        return prestr;
    }

}
