// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onSucceed(int what, Response<T> response);

    /**
     * A connection failure or an HTTP status outside 2xx.
     */
    void onFailed(int what, Response<T> response);

    /**
     * Follows onSucceed or onFailed.
     */
    void onFinish(int what);
}
