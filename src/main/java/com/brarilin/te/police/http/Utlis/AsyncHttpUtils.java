/*
 * Sends every request through one static AsyncHttpClient, so the timeouts set in the static block
 * and cancellation by Context apply to all callers alike. post checks the host pattern, fills its
 * %s with the path, and turns the handler's byte bodies into strings for AsyncHttpCallBack. When
 * no host is set, the callback gets onFailure with status -1 before any request is made.
 */
package com.brarilin.te.police.http.Utlis;

import android.content.Context;

import com.brarilin.te.police.constant.UrlConstant;
import com.brarilin.te.police.interf.AsyncHttpCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Posts form parameters to a path of the server that UrlConstant.HOST (a "…/%s" pattern) names.
 */
public class AsyncHttpUtils {
    private static AsyncHttpUtils asyncHttpUtils;
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Values are in milliseconds: 10 s to connect and 20 s to wait for a response.
        client.setConnectTimeout(10 * 1000);
        client.setResponseTimeout(20 * 1000);
    }

    public static synchronized AsyncHttpUtils getAsyncHttpUtils() {
        if (asyncHttpUtils == null) {
            asyncHttpUtils = new AsyncHttpUtils();
        }
        return asyncHttpUtils;
    }

    public void post(Context context, String path, RequestParams params, final AsyncHttpCallBack callBack) {
        if (UrlConstant.HOST == null) {
            callBack.onFailure(-1, "", "no server address set");
            return;
        }
        // Passing the Context tags the request, so cancle(context) can stop it later.
        client.post(context, String.format(UrlConstant.HOST, path), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callBack.OnSuccess(statusCode, responseBody == null ? "" : new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure whose error has no message reaches the callback as the text "null".
                callBack.onFailure(statusCode, responseBody == null ? "" : new String(responseBody),
                        error == null ? "" : String.valueOf(error.getMessage()));
            }
        });
    }

    /** Cancels the requests this context started. */
    public static void cancle(Context context) {
        client.cancelRequests(context, true);
    }
}
