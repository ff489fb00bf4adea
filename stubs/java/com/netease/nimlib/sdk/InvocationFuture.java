// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
// The result of a service call; a callback set later still hears it.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;
    private RequestCallback<T> callback;

    public static <T> InvocationFuture<T> success(T result) {
        InvocationFuture<T> f = new InvocationFuture<>();
        f.done = true;
        f.code = 200;
        f.result = result;
        return f;
    }

    public static <T> InvocationFuture<T> failure(int code) {
        InvocationFuture<T> f = new InvocationFuture<>();
        f.done = true;
        f.code = code;
        return f;
    }

    public static <T> InvocationFuture<T> error(Throwable exception) {
        InvocationFuture<T> f = new InvocationFuture<>();
        f.done = true;
        f.exception = exception;
        return f;
    }

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        // The callback runs at once inside this call, whereas the SDK reports later, once the
        // server answers.
        if (done && callback != null) {
            if (exception != null) {
                callback.onException(exception);
            } else if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        }
    }
}
