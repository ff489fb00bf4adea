package com.brarilin.te.police.interf;

/**
 * Result of a server call made through ClienHelper: the unwrapped data, or a failure.
 */
public interface TeAsyncHttpCallBack {
    /**
     * data is the unwrapped payload, not the raw body that AsyncHttpCallBack gets.
     */
    void OnSuccess(int statusCode, String data);

    void onFailure(int statusCode, String msg, String error);
}
