package com.brarilin.framework.interf;

/**
 * Download callbacks of OkHttpUtils; they run on OkHttp's worker thread.
 */
public interface OKFileCallBack {
    void success();

    void fail();

    /**
     * Percent from 0 to 100. Reported only when the length is known, and only when the value
     * changes.
     */
    void progress(int progress);
}
