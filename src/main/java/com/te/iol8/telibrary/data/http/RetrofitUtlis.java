/*
 * Holds one lazily created instance whose Retrofit is built only by initRetrofit, so initRetrofit
 * must run before getTeServceRetrofit. The base URL is read from APIConfig.API_URL at that moment,
 * so a later change of API_URL needs another initRetrofit. getDefaultParam builds a fresh map of
 * the common form fields, which a caller can extend before handing it to a TeServiceApi method.
 */
package com.te.iol8.telibrary.data.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.te.iol8.telibrary.base.APIConfig;
import com.te.iol8.telibrary.core.IolConfig;
import com.te.iol8.telibrary.utils.DeviceInfoUtil;
import com.te.iol8.telibrary.utils.SignUtils;
import com.te.iol8.telibrary.utils.TDevice;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The library's own Retrofit for the call service at APIConfig.API_URL.
 */
public class RetrofitUtlis {
    private static final long DEFAULT_TIMEOUT = 10;
    private static RetrofitUtlis sRetrofitUtlis;
    private Retrofit mRetrofit;

    private RetrofitUtlis() {
    }

    public static synchronized RetrofitUtlis getInstance() {
        if (sRetrofitUtlis == null) {
            sRetrofitUtlis = new RetrofitUtlis();
        }
        return sRetrofitUtlis;
    }

    public synchronized void initRetrofit() {
        // Connect, write and read each wait at most 10 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(String.format(APIConfig.API_URL, ""))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Call callbacks on the main thread, as Retrofit does on Android, on any runtime.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Creates a new proxy on each call; mRetrofit is null until initRetrofit has run.
     */
    public TeServiceApi getTeServceRetrofit() {
        return mRetrofit.create(TeServiceApi.class);
    }

    /**
     * Parameters every request carries: app key, server-corrected time stamp, app and device data,
     * system 2 (Android) and locale.
     */
    public static HashMap<String, String> getDefaultParam(Context context) {
        HashMap<String, String> param = new HashMap<>();
        // A missing app key is sent as an empty field, and a null context blanks both version
        // fields.
        param.put("appKey", IolConfig.mAppKey == null ? "" : IolConfig.mAppKey);
        param.put("timeStamp", "" + SignUtils.getUTCTimeStamp());
        param.put("appVersion", context == null ? "" : TDevice.getVersionName(context));
        param.put("appVersionB", context == null ? "" : "" + TDevice.getVersionCode(context));
        param.put("deviceModel", "" + Build.MODEL);
        param.put("sysVersion", "" + Build.VERSION.RELEASE);
        param.put("udid", DeviceInfoUtil.getUniqueNumber(context));
        param.put("system", "2");
        Locale locale = Locale.getDefault();
        // Example: a default locale of English in the US gives "en_US", and a locale with no
        // country gives "en_".
        param.put("locale", locale.getLanguage() + "_" + locale.getCountry());
        return param;
    }
}
