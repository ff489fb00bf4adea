/*
 * Owns one shared Retrofit setup for the app: a single OkHttp client with the header interceptor,
 * timeouts and, outside production, body logging. initRetrofit must run before getRetrofit or
 * getTeServceRetrofit, which otherwise see a null Retrofit. AddHeaderInterceptor also reruns it
 * after storing a new token. Each run copies the stored token into the shared header map and
 * rebuilds the Retrofit, while the interceptor and client are created only on the first run and
 * then reused. getDefaultParam separately builds the common request parameters.
 */
package com.brarilin.te.common.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.TeApplication;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtlis {
    /**
     * Shared by reference with the interceptor, so entries put here after it is created reach
     * later requests without rebuilding the client.
     */
    private HashMap<String, String> mHeardsHashMap = new HashMap<>();
    private AddHeaderInterceptor mAddHeaderInterceptor;

    private Retrofit mRetrofit;
    private OkHttpClient mClient;
    private static final long DEFAULT_TIMEOUT = 20;

    private RetrofitUtlis() {
    }

    private static RetrofitUtlis sRetrofitUtlis;

    public static RetrofitUtlis getInstance() {
        if (sRetrofitUtlis == null) {
            synchronized (RetrofitUtlis.class) {
                if (sRetrofitUtlis == null) {
                    sRetrofitUtlis = new RetrofitUtlis();
                }
            }
        }
        return sRetrofitUtlis;
    }

    public synchronized void initRetrofit(Context context) {
        String sharePrefTag = "sp_app_config";
        String xwbToken = PreferenceHelper.readString(context, sharePrefTag, "xwb_token", "");
        // An empty stored token leaves the map as it is, so a token put there earlier stays in it.
        if (!TextUtils.isEmpty(xwbToken)) {
            mHeardsHashMap.put("xwbToken", xwbToken);
        }
        // Created once; later runs only update the map it already reads.
        if (mAddHeaderInterceptor == null) {
            mAddHeaderInterceptor = new AddHeaderInterceptor(context, mHeardsHashMap);
        }
        if (mClient == null) {
            // Logging at BODY level prints full request and response bodies, so it is added only
            // when the environment is not Product.
            if (AppConfig.envType != AppConfig.EnvType.Product) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                mClient = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .addInterceptor(mAddHeaderInterceptor)
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .build();
            } else {
                mClient = new OkHttpClient.Builder()
                        .addInterceptor(mAddHeaderInterceptor)
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .build();
            }
        }
        // Rebuilt on every call but always over the same client, so it keeps the same interceptors
        // and the 20-second connect, write and read timeouts.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(UrlConstant.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mClient)
                // Call callbacks on the main thread, as Retrofit does on Android, on any runtime.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public TeServiceApi getTeServceRetrofit() {
        // Creates a new service proxy on each call.
        return mRetrofit.create(TeServiceApi.class);
    }

    public static HashMap<String, String> getDefaultParam(Context context) {
        HashMap<String, String> defaultHashMap = new HashMap<>();
        defaultHashMap.put("appVersion", "2.1.6");
        defaultHashMap.put("appVersionB", "216");
        defaultHashMap.put("udid", DeviceInfo.getUniqueNumber(context));
        defaultHashMap.put("deviceModel", android.os.Build.MODEL);
        defaultHashMap.put("sysVersion", Build.VERSION.RELEASE);
        defaultHashMap.put("system", "2");
        // The application context is cast to TeApplication, which supplies the language, channel
        // and user; userId is empty when no user is held.
        TeApplication teApplication = (TeApplication) context.getApplicationContext();
        defaultHashMap.put("locale", teApplication.getAppLanguage());
        defaultHashMap.put("channelName", teApplication.getChannelName());
        defaultHashMap.put("userId", teApplication.getUserBean() != null ? teApplication.getUserBean().getUserId() : "");
        return defaultHashMap;
    }
}
