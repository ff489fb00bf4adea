/*
 * Routes every request through the one AsyncHttpClient that the app hands in with setHttpClient.
 * Until then, getData fails at once with -1, and getDirect and cancelAll do nothing. getData
 * resolves the address with absoluteUrl, posts the map after HttpCore.getRequestParams, and
 * reports the body as a string or the error message to HttpcallBack.
 */
package com.te.iol8.telibrary;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * The older call library's HTTP transport: posts signed parameters to an endpoint of the server
 * that APIConfig.API_URL (a "https://host/%s" pattern) names, or to a full URL.
 */
public class ApiHttpClient {

    private static AsyncHttpClient client;

    public interface HttpcallBack {
        void OnSuccess(int statusCode, String content);

        void onFailure(int statusCode, String error_msg);
    }

    public static void setHttpClient(AsyncHttpClient httpClient) {
        client = httpClient;
    }

    public static void cancelAll(Context context) {
        if (client != null) {
            client.cancelRequests(context, true);
        }
    }

    /** A full URL as given, an endpoint path inside the server's pattern. */
    static String absoluteUrl(String urlOrPath) {
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            return urlOrPath;
        }
        return String.format(APIConfig.API_URL, urlOrPath);
    }

    public static void getData(String urlOrPath, Map<String, String> params, final HttpcallBack callBack) {
        if (client == null || urlOrPath == null) {
            callBack.onFailure(-1, "not initialised");
            return;
        }
        client.post(absoluteUrl(urlOrPath), HttpCore.getRequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callBack.OnSuccess(statusCode, responseBody == null ? "" : new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike AsyncHttpUtils, the body of a failed response is dropped here, and only
                // the error message is passed on.
                callBack.onFailure(statusCode, error == null ? "" : String.valueOf(error.getMessage()));
            }
        });
    }

    public static void getDirect(String url, AsyncHttpResponseHandler handler) {
        if (client != null) {
            client.get(url, handler);
        }
    }
}
