package com.ixvera.network.noHttp;

public interface HttpCallBack<T> {

    void onSucceed(int what, T response);

    void onFailed(int what, Exception e, String msg);

    /**
     * Called after onSucceed or onFailed.
     */
    void onFinish();
}
