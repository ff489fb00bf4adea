/*
 * Adds configured headers to each outgoing OkHttp request and captures the xwbToken value a server
 * returns in its response headers. The header map is held by reference. When a new token arrives,
 * saveToken persists it to the sp_app_config preferences and calls initRetrofit, which puts it
 * into that same map, so the next request carries it.
 */
package com.brarilin.te.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.PreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {
    private HashMap<String, String> mHeaderHashMap;
    private Context mContext;
    private boolean isSave;

    public AddHeaderInterceptor(Context context) {
        this.mContext = context;
    }

    public AddHeaderInterceptor(Context context, HashMap<String, String> headersMap) {
        this.mContext = context;
        this.mHeaderHashMap = headersMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Without a map nothing is added: the request passes through unchanged and only the
        // response token is checked.
        if (mHeaderHashMap == null) {
            Request request = chain.request().newBuilder().build();
            Response response = chain.proceed(request);
            Headers headers = response.headers();
            if (headers != null && !TextUtils.isEmpty(headers.get("xwbToken"))) {
                saveToken(headers.get("xwbToken"));
            }
            return response;
        }
        Set<Map.Entry<String, String>> entrySet = mHeaderHashMap.entrySet();
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : entrySet) {
            // addHeader appends rather than replaces, so a header already on the request stays
            // alongside the map value.
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Response response = chain.proceed(builder.build());
        Headers headers = response.headers();
        if (headers != null && !TextUtils.isEmpty(headers.get("xwbToken"))) {
            saveToken(headers.get("xwbToken"));
        }
        return response;
    }

    //存储服务器返回的token
    private void saveToken(String xwbToken) {
        String sharePrefTag = "sp_app_config";
        //服务器下发过token
        //判断一下，将最新的token值存储起来
        String token = PreferenceHelper.readString(mContext, sharePrefTag, "xwb_token", "");
        //没存储过或者更新token了
        if ((!isSave && TextUtils.isEmpty(token)) || !token.equals(xwbToken)) {
            // Reached whenever the stored token differs from the received one, for example stored
            // "" and received "abc"; an identical value skips both the write and the rebuild.
            isSave = true;
            String key = "xwb_token";
            PreferenceHelper.write(mContext, sharePrefTag, key, xwbToken);
            RetrofitUtlis.getInstance().initRetrofit(mContext);
        }
    }
}
