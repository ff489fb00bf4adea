package com.te.iol8.telibrary.core;

/**
 * The library's session values: the app's keys from init and what the login reply and the call
 * reply hand out.
 */
public class IolConfig {
    /**
     * Static fields shared process-wide without synchronisation; they stay null until init and the
     * replies fill them.
     */
    public static String mAppKey;
    public static String mAppSecret;
    public static String ip;
    public static String utcTimestamp;
    public static String currentTimestamp;
    public static String token;
    public static String qiNiuToken;
    public static String qiNiuUploadImageUrl;
    public static String qiNiuBaseUrl;
    public static String xmppHost;
    public static String xmppPort;
    public static String xmppDomain;
    public static String linkType;
    /**
     * Only countryId starts as ""; the others start as null.
     */
    public static String countryId = "";
}
