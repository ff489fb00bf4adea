/*
 * Runs asynchronous POST requests keyed by URL path and delivers their results on the main thread.
 * post stores the call and the caller's callback under the URL. The network callback wraps the
 * outcome in a responseBody and sends it to mHandler. mHandler looks up the callback by URL, calls
 * success or fail, then removes both entries.
 */
package com.brarilin.framework.netutils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarilin.framework.interf.OKStringCallBack;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Desc:
 * okhttp的封装类
 * 主要功能是：
 * 1.通过标签分发callback回调函数
 * 2.通过标签绑定call对象
 * 3.通过标签执行取消操作
 */

public class OkHttpClienHelper {
    private static final int REQUEST_SUCCESS = 1000;
    private static final int REQUEST_FAIL = 1001;
    private static final int REQUEST_CANCLE = 1002;
    /**
     * Both maps use the URL path as key, so at most one request per URL is tracked.
     */
    private HashMap<String, Call> callHashMap = new HashMap();
    private HashMap<String, OKStringCallBack> oKStringCallBackHashMap = new HashMap();


    public synchronized void post(final String urlPath, HashMap<String, String> hashMap, OKStringCallBack oKStringCallBack) {
        Call call = OkHttpUtils.getOkHttp().post(urlPath, hashMap);
        // A repeat post to the same URL replaces the earlier one: its call is cancelled, and its
        // callback is dropped so it is not invoked afterwards.
        if (callHashMap.containsKey(urlPath)) {
            //如果有正在请求同一个接口的情况下 先执行取消操作
            Call callBefore = callHashMap.get(urlPath);
            callBefore.cancel();
            callHashMap.remove(urlPath);
            oKStringCallBackHashMap.remove(urlPath);
        }
        callHashMap.put(urlPath, call);
        oKStringCallBackHashMap.put(urlPath, oKStringCallBack);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls report through onFailure; returning here keeps a cancellation
                // from reaching the callback as a failure.
                if (call.isCanceled())
                    return;
                //通知结果回调给主线程
                mHandler.obtainMessage(REQUEST_FAIL, new responseBody(-100, urlPath, e.toString())).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // Only status 200 counts as success. For example, a 404 response with body "not
                // found" ends in fail(404, "not found").
                if (code == 200) {
                    String value = response.body().string();
                    //通知结果回调给主线程
                    mHandler.obtainMessage(REQUEST_SUCCESS, new responseBody(code, urlPath, value)).sendToTarget();
                } else {
                    ResponseBody body = response.body();
                    String value = "";
                    if (body != null)
                        value = body.string();
                    //通知结果回调给主线程
                    mHandler.obtainMessage(REQUEST_FAIL, new responseBody(code, urlPath, value)).sendToTarget();
                }
            }
        });
    }

    /**
     * design  :取消这个接口的请求
     */
    public boolean cancleRequest(String urlPath) {
        // Returns false for a URL whose result was already delivered, because delivery removes its
        // entries.
        if (callHashMap.containsKey(urlPath)) {
            Call callBefore = callHashMap.get(urlPath);
            callBefore.cancel();
            callHashMap.remove(urlPath);
            oKStringCallBackHashMap.remove(urlPath);
            mHandler.obtainMessage(REQUEST_SUCCESS, new responseBody(-200, urlPath, "")).sendToTarget();
            return true;
        } else {
            return false;
        }
    }

    /**
     * desc    :responseBody
     */
    private class responseBody {
        private int code;
        private String lable;
        private String content;

        public responseBody(int code, String lable, String content) {
            this.code = code;
            this.lable = lable;
            this.content = content;
        }

        public int getCode() {
            return code;
        }

        public String getLable() {
            return lable;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * desc    :handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            responseBody result = (responseBody) msg.obj;
            String lable = result.getLable();
            OKStringCallBack oKStringCallBack = oKStringCallBackHashMap.get(lable);
            // A result whose URL no longer has a callback is dropped.
            if (oKStringCallBackHashMap.containsKey(lable)) {
                switch (msg.what) {
                    case REQUEST_SUCCESS:
                        oKStringCallBack.success(result.getCode(), result.getContent());
                        break;
                    case REQUEST_FAIL:
                        oKStringCallBack.fail(result.getCode(), result.getContent());
                        break;
                    case REQUEST_CANCLE:
                        oKStringCallBack.cancle();
                        break;
                }
                // Clearing both entries frees the URL, so a later post does not cancel anything.
                callHashMap.remove(lable);
                oKStringCallBackHashMap.remove(lable);
            }
        }
    };
}
