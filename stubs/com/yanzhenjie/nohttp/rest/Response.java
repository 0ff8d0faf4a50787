// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final T mResult;
    private final Exception mException;

    Response(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
