package com.te.iol8.telibrary.base;

import com.te.iol8.telibrary.utils.TLog;

/**
 * Addresses of the call service. The base address comes from the setting "te.server.url" (a system
 * property, e.g. http://127.0.0.1:8080/), API_URL is that base followed by "%s" for the endpoint
 * path; the IP-location lookup comes from the setting "te.iplookup.url".
 */
public class APIConfig {
    public static final String SERVER_URL_SETTING = "te.server.url";
    public static final String IPLOOKUP_URL_SETTING = "te.iplookup.url";

    /**
     * Defaults to Product, so debug logging stays off unless Test is set before init.
     */
    public static EnvType ConfEnvType = EnvType.Product;
    /**
     * Read once when the class loads; a property set later takes effect only after init().
     */
    public static String API_URL = serverUrl();

    public static String HTTPURL_LOGIN = "user/login";
    public static String HTTPURL_GETLANGUAGELIST = "language/list";
    public static String HTTPURL_CONVERSATION_INIT = "conversation/init";
    public static String HTTPURL_CALL = "call/allocate";
    public static String HTTPURL_HANGCALL = "call/hangup";
    public static String HTTPURL_REJECTCALL = "call/reject";
    public static String HTTPURL_SENDTRANSLATORSTATE = "user/state";
    public static String HTTPURL_CANCELCALL = "call/cancel";
    public static String HTTPURL_UPLOADEXCEPTION = "exception/upload";
    public static String HTTPURL_KEEPALIVE_BY_MSG = "call/keepalive";
    public static String HTTPURL_USER_RECEIVE = "call/receive";
    public static String HTTPURL_CHECK_USER_CALLBACK = "call/callback/check";
    public static String HTTPURL_START = "call/start";
    public static String HTTPURL_GETTRANSLATORBYFLOWID = "call/translator";
    public static String HTTPURL_SWITCHCALLMODE = "call/mode";
    public static String HTTPURL_CHECKSENDITICEWORDS = "words/check";
    /**
     * Full URL: the multipart upload is posted outside Retrofit.
     */
    public static String HTTPURL_UPLOAD = String.format(API_URL, "file/upload");
    public static String HTTPURL_IPLOOKUP = System.getProperty(IPLOOKUP_URL_SETTING, "");
    /**
     * Base URL of uploaded files; set from the login reply.
     */
    public static String HTTPURL_QINIUSAVA = "";

    public enum EnvType {
        Test, Product
    }

    public static void setEnvType(EnvType envType) {
        ConfEnvType = envType;
    }

    public static void setEnvTypeForOther(EnvType envType) {
        // Same effect as setEnvType.
        ConfEnvType = envType;
    }

    public static void init() {
        // Debug logging is on for every environment except Product.
        TLog.DEBUG = ConfEnvType != EnvType.Product;
        // API_URL must be recomputed first, because HTTPURL_UPLOAD is formatted from it.
        API_URL = serverUrl();
        HTTPURL_UPLOAD = String.format(API_URL, "file/upload");
        HTTPURL_IPLOOKUP = System.getProperty(IPLOOKUP_URL_SETTING, "");
    }

    private static String serverUrl() {
        String base = System.getProperty(SERVER_URL_SETTING, "");
        if (base.isEmpty()) return "";
        return (base.endsWith("/") ? base : base + "/") + "%s";
    }
}
