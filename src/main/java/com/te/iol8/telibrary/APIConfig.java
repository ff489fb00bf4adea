/*
 * Holds the HTTP endpoint settings as static fields that the rest of the library reads. init()
 * fills every endpoint path from IolManager.jniUtils, then picks the base API_URL and the TLog
 * debug flag according to ConfEnvType. setEnvType and setApiUrl take effect only when
 * IolManager.appPackageName equals one fixed package name, and they must run before init() to
 * change what it picks.
 */
package com.te.iol8.telibrary;

import com.te.iol8.telibrary.utils.TLog;

import java.util.ArrayList;

public class APIConfig {
    /**
     * Filled only in the Product branch of init(); each such call appends four entries, and
     * nothing here clears the list.
     */
    public static ArrayList<String> mUrls = new ArrayList<>();
    /**
     * Defaults to Test90, so init() takes the Test90 branch unless setEnvType changed it first.
     */
    public static EnvType ConfEnvType = EnvType.Test90;
    public static String API_URL = "";
    public static String API_URL_TRANSLATOR_STATAR = "";

    public static String HTTPURL_GETLANGUAGELIST;

    public static String HTTPURL_SENDTRANSLATORSTATE;

    public static String HTTPURL_REJECTCALL;

    public static String HTTPURL_PING; //ping另外的服务器

    public static String HTTPURL_CONVERSATION_INIT;

    //呼叫
    public static String HTTPURL_CALL;

    public static String HTTPURL_HANGCALL;

    public static String HTTPURL_CANCELCALL;

    public static String HTTPURL_LOGIN;

    public static String HTTPURL_UPLOADEXCEPTION;


    public enum EnvType {
        Test204, Test205, Test90, Self, Product
    }


    /**
     * Ignored for any other package name, leaving the current environment in place.
     */
    public static void setEnvType(EnvType envType) {
        if ("com.brarilin.te".equals(IolManager.appPackageName)) {
            APIConfig.ConfEnvType = envType;
        }
    }

    /**
     * Only the Self environment keeps this value through init(), because every other branch except
     * Self overwrites API_URL.
     */
    public static void setApiUrl(String Url) {
        if ("com.brarilin.te".equals(IolManager.appPackageName)) {
            APIConfig.API_URL = Url;
        }
    }

    public static void init() {
        APIConfig.HTTPURL_SENDTRANSLATORSTATE = IolManager.jniUtils.getHttpUrl_SENDTRANSLATORSTATE();
        APIConfig.HTTPURL_CANCELCALL = IolManager.jniUtils.getHttpUrl_CANCELCALL();
        APIConfig.HTTPURL_PING = IolManager.jniUtils.getHttpUrl_PING();
        APIConfig.HTTPURL_REJECTCALL = IolManager.jniUtils.getHttpUrl_REJECTCALL();
        APIConfig.HTTPURL_CONVERSATION_INIT = IolManager.jniUtils.getHttpUrl_CONVERSATION_INIT();
        APIConfig.HTTPURL_LOGIN = IolManager.jniUtils.getHttpUrl_LOGIN();
        APIConfig.HTTPURL_GETLANGUAGELIST = IolManager.jniUtils.getHttpUrl_GETLANGUAGELIST();
        APIConfig.HTTPURL_CALL = IolManager.jniUtils.getHttpUrl_CALL();
        APIConfig.HTTPURL_HANGCALL = IolManager.jniUtils.getHttpUrl_HANGCALL();
        APIConfig.HTTPURL_UPLOADEXCEPTION = IolManager.jniUtils.getHttpUrl_UPLOADEXCEPTION();
        // Product turns debug logging off and adds the us, sg, jp and de URLs to mUrls in that
        // order.
        if (APIConfig.ConfEnvType == APIConfig.EnvType.Product) {
            TLog.DEBUG = false;
            API_URL = IolManager.jniUtils.getApiUrl_ch(); //默认为中国的服务器
            API_URL_TRANSLATOR_STATAR = API_URL;
            mUrls.add(IolManager.jniUtils.getApiUrl_us());
            mUrls.add(IolManager.jniUtils.getApiUrl_sg());
            mUrls.add(IolManager.jniUtils.getApiUrl_jp());
            mUrls.add(IolManager.jniUtils.getApiUrl_de());
        } else if (APIConfig.ConfEnvType == APIConfig.EnvType.Test205) {
            TLog.DEBUG = true;
            try {
                API_URL = "https://api.vendor-host.example/%s";
            } catch (Exception e) {
                e.printStackTrace();
            }
            API_URL_TRANSLATOR_STATAR = API_URL;
        } else if (APIConfig.ConfEnvType == APIConfig.EnvType.Test204) {
            TLog.DEBUG = true;
            API_URL = IolManager.jniUtils.getApiUrl_204();
            API_URL_TRANSLATOR_STATAR = API_URL;
        } else if (APIConfig.ConfEnvType == APIConfig.EnvType.Test90) {
            API_URL = "https://api.vendor-host.example/%s";
            API_URL_TRANSLATOR_STATAR = API_URL;
        } else if (APIConfig.ConfEnvType == APIConfig.EnvType.Self) {
            API_URL_TRANSLATOR_STATAR = API_URL;
        }
    }
}
