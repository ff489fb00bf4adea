/*
 * Sends POST requests that carry a set of common parameters plus the caller's own, then unwraps
 * the server's JSON envelope before reporting to a TeAsyncHttpCallBack. HttpPost gets the shared
 * AsyncHttpUtils on first use, merges the parameters and posts. It then turns the reply into
 * either OnSuccess with the data field or onFailure. cancleRequest checks the same static field,
 * so it does nothing until HttpPost has run at least once.
 */
package com.brarilin.te.police.http;

import android.content.Context;

import com.brarilin.te.police.Utils.TeUtils;
import com.brarilin.te.police.http.Utlis.AsyncHttpUtils;
import com.brarilin.te.police.interf.AsyncHttpCallBack;
import com.brarilin.te.police.interf.TeAsyncHttpCallBack;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  请求网络处理
 */

public class ClienHelper {

    /**
     * Shared by all calls; stays null until the first HttpPost.
     */
    private static AsyncHttpUtils asyncHttpUtils;

    /**
     * post请求，map传递参数（附带公共参数），结果通过callBack回调
     */
    public static void HttpPost(Context mContext, String url, HashMap<String, String> params, final TeAsyncHttpCallBack mTeAsyncHttpCallBack) {
        if (asyncHttpUtils == null) {
            asyncHttpUtils = AsyncHttpUtils.getAsyncHttpUtils();
        }

        // 公共参数
        Map<String, String> paramsCom = TeUtils.getDefaultParam(mContext);
        // Added after the common parameters, so a caller key equal to a common key overrides it;
        // null params sends only the common ones.
        if (params != null) {
            paramsCom.putAll(params);
        }
        RequestParams requestParams = new RequestParams(paramsCom);

        asyncHttpUtils.post(mContext, url, requestParams, new AsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String result) {
                if (statusCode == 200) {
                    // 解析外层包装：result为"1"时回调data，否则回调msg
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("result").equals("1")) {
                            String data = jsonObject.getString("data");
                            mTeAsyncHttpCallBack.OnSuccess(statusCode, data);
                        } else {
                            String msg = jsonObject.getString("msg");
                            // -200 marks a failure the server reported inside a 200 response, so
                            // callers can tell it apart from real HTTP status codes.
                            mTeAsyncHttpCallBack.onFailure(-200, msg, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mTeAsyncHttpCallBack.onFailure(statusCode, "", e.toString());
                    }
                } else {
                    // Any other success status, e.g. 204, is reported as a failure with empty
                    // message and error.
                    mTeAsyncHttpCallBack.onFailure(statusCode, "", "");
                }

            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                mTeAsyncHttpCallBack.onFailure(statusCode, msg, error);
            }
        });
    }

    /**
     * 取消网络请求
     *
     * @param mContext
     */
    public static void cancleRequest(Context mContext) {
        if (asyncHttpUtils != null) {
            // Nothing is cancelled before the first HttpPost, even though cancle is static and
            // needs only the context.
            AsyncHttpUtils.cancle(mContext);
        }
    }

}
