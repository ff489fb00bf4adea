package com.brarilin.te.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.te.BuildConfig;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.constant.UrlConstant;
import com.te.iol8.telibrary.base.APIConfig;
import com.te.iol8.telibrary.core.IolManager;

/**
 * The app's configuration: the storage paths of the framework's AppConfig, the environment, the
 * payment ids, and the start-up (initApp) that points the app and the call library at their
 * servers.
 * <p>
 * Addresses and ids are settings, read at start from a system property or else from the
 * application's meta-data of the same name: te.server.url (the server of the app's API and of the
 * call library, default http://127.0.0.1:8080/; the call library's API_URL is it followed by "%s"
 * for the path), te.iplookup.url (the IP-location lookup, default te.server.url +
 * ip/lookup, the call library's setting and lookup too), te.tts.url (the text-to-speech service, default te.server.url +
 * tts/SynthText), te.upload.url (the picture storage's upload address, default te.server.url +
 * qiniu/upload), te.env ("debug" or "release", default the build type),
 * te.wx.appid and te.paypal.clientid (the payment ids, default empty).
 */
public class AppConfig extends com.brarilin.framework.AppConfig {

    public enum EnvType {
        Debug, Product
    }

    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
    private static final String IP_LOCATION_PATH = "ip/lookup";
    private static final String TTS_PATH = "tts/SynthText";
    private static final String UPLOAD_PATH = "qiniu/upload";
    // The call library is given the app key and secret the code carries, which are empty.
    private static final String IOL_APP_KEY = "";
    private static final String IOL_APP_SECRET = "";

    public static EnvType envType = EnvType.Product;
    public static String WX_PAT_ID = "";
    public static String PAYPALCLIENTID = "";

    private static AppConfig sAppConfig = new AppConfig();

    public static synchronized AppConfig getInstance() {
        return sAppConfig;
    }

    /**
     * The network check's hosts stand below this address by name: the setting te.ping.url,
     * default te.server.url + ping/.
     */
    public static String PING_URL = "";

    @Override
    public void initApp(BaseApplication application) {
        String buildType = setting(application, "te.env", BuildConfig.BUILD_TYPE);
        envType = "release".equals(buildType) ? EnvType.Product : EnvType.Debug;

        UrlConstant.HOST = withSlash(setting(application, "te.server.url", DEFAULT_SERVER));
        APIConfig.API_URL = UrlConstant.HOST + "%s";
        PING_URL = withSlash(setting(application, "te.ping.url", UrlConstant.HOST + "ping/"));
        UrlConstant.HTTPURL_IP_LOCATION = setting(application, "te.iplookup.url", UrlConstant.HOST + IP_LOCATION_PATH);
        // The call library reads both addresses again from these settings (APIConfig.init).
        System.setProperty(APIConfig.SERVER_URL_SETTING, UrlConstant.HOST);
        System.setProperty(APIConfig.IPLOOKUP_URL_SETTING, UrlConstant.HTTPURL_IP_LOCATION);
        UrlConstant.HTTPURL_TTS = setting(application, "te.tts.url", UrlConstant.HOST + TTS_PATH);
        UrlConstant.HTTPURL_UPLOAD = setting(application, "te.upload.url", UrlConstant.HOST + UPLOAD_PATH);
        WX_PAT_ID = setting(application, "te.wx.appid", "");
        PAYPALCLIENTID = setting(application, "te.paypal.clientid", "");

        RetrofitUtlis.getInstance().initRetrofit(application);
        IolManager.init(application, IOL_APP_KEY, IOL_APP_SECRET);
    }

    private static String setting(Context context, String name, String defaultValue) {
        String value = System.getProperty(name);
        if (TextUtils.isEmpty(value)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    value = info.metaData.getString(name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                value = null;
            }
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
