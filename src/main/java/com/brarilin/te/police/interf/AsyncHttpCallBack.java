package com.brarilin.te.police.interf;

/**
 * Result of an HTTP post made through AsyncHttpUtils: the raw body, or a failure.
 */
public interface AsyncHttpCallBack {
    /**
     * Note the capital O; content is the raw body, "" when there was none.
     */
    void OnSuccess(int statusCode, String content);

    /**
     * msg is the response body, error the exception message.
     */
    void onFailure(int statusCode, String msg, String error);
}
