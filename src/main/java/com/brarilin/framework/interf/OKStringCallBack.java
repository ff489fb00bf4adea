package com.brarilin.framework.interf;

/**
 * Callbacks of OkHttpClienHelper, delivered on the main thread.
 */
public interface OKStringCallBack {
    void success(int code, String body);

    void fail(int code, String body);

    void cancle();
}
