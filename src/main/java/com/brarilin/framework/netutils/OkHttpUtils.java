/*
 * Wraps one lazily created OkHttpClient with a 10 s connect timeout and 30 s read and write
 * timeouts. post only builds a form-post Call, which the caller must start; postAddHeader builds
 * and enqueues a request with headers. fileDownGet and fileDownPost build a request and hand it to
 * download, which streams a 200 response body into a file and reports progress, success or failure
 * on OkHttp's worker thread. formBody and withQuery turn the parameter maps into a form body or a
 * query string.
 */
package com.brarilin.framework.netutils;

import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.utlis.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One shared OkHttp client: form posts (the caller enqueues the returned call), posts with headers
 * and a text body, and downloads to a file. Callbacks run on OkHttp's worker threads.
 */
public class OkHttpUtils {
    private static OkHttpUtils sOkHttpUtils;
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private final OkHttpClient mClient;

    private OkHttpUtils() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtils getOkHttp() {
        if (sOkHttpUtils == null) {
            sOkHttpUtils = new OkHttpUtils();
        }
        return sOkHttpUtils;
    }

    /**
     * The Call is neither executed nor enqueued here; nothing is sent until the caller does one of
     * them.
     */
    public Call post(String url, Map<String, String> params) {
        Request request = new Request.Builder().url(url).post(formBody(params)).build();
        return mClient.newCall(request);
    }

    /**
     * Posts body as text (or params as a form when there is no body) with the given headers; with
     * a body, params go into the query string.
     */
    public Call postAddHeader(String url, Map<String, String> params, HashMap<String, String> headers, String body, Callback callback) {
        Request.Builder builder = new Request.Builder();
        // Any non-null body, even an empty string, switches to a text/plain post and moves params
        // into the URL.
        if (body != null) {
            builder.url(withQuery(url, params)).post(RequestBody.create(TEXT, body));
        } else {
            builder.url(url).post(formBody(params));
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Call call = mClient.newCall(builder.build());
        call.enqueue(callback);
        return call;
    }

    public Call fileDownGet(String url, Map<String, String> params, String savePath, OKFileCallBack callBack) {
        Request request = new Request.Builder().url(withQuery(url, params)).get().build();
        return download(request, savePath, callBack);
    }

    public Call fileDownPost(String url, Map<String, String> params, String savePath, OKFileCallBack callBack) {
        Request request = new Request.Builder().url(url).post(formBody(params)).build();
        return download(request, savePath, callBack);
    }

    /**
     * Writes a 200 response to savePath with progress in percent (when the length is known); any
     * other answer, a failure or a cancel leaves no file and reports fail.
     */
    private Call download(Request request, final String savePath, final OKFileCallBack callBack) {
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TLog.e("download failed " + e);
                callBack.fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(savePath);
                ResponseBody body = response.body();
                // Any status other than 200, including other 2xx codes, counts as failure; closing
                // the response releases it before fail is reported.
                if (response.code() != 200 || body == null) {
                    response.close();
                    callBack.fail();
                    return;
                }
                File parent = target.getParentFile();
                // If the folder cannot be created, opening the FileOutputStream below throws, and
                // the catch reports fail.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // contentLength is -1 when the length is unknown, and then no progress is sent.
                long total = body.contentLength();
                long done = 0;
                int lastProgress = -1;
                InputStream in = body.byteStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // The percentage is computed in long arithmetic before the cast: 250
                            // of 1000 bytes gives 25. lastProgress keeps each percentage from
                            // being sent twice, so progress is called at most 101 times, however
                            // small the reads are.
                            int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                callBack.progress(progress);
                            }
                        }
                    }
                    out.close();
                    // Clearing out marks a completed write, so the finally block neither closes
                    // the stream again nor deletes the file.
                    out = null;
                    callBack.success();
                } catch (IOException e) {
                    TLog.e("download failed " + e);
                    target.delete();
                    callBack.fail();
                } finally {
                    // out is still set only when an exception left the write unfinished; the file
                    // is then deleted so that a partial download does not remain.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                        target.delete();
                    }
                    // This runs on every path after the status check, so the response is released
                    // whether the write succeeded or failed.
                    response.close();
                }
            }
        });
        return call;
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field instead of being passed to FormBody.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return form.build();
    }

    private static String withQuery(String url, Map<String, String> params) {
        // With no params, the URL is returned as given, without being parsed.
        if (params == null || params.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse. addQueryParameter
        // percent-encodes each name and value and appends them after any query the URL already
        // has.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
