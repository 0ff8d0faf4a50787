/*
 * Wraps one NoHttp request queue shared across the app and adapts NoHttp's response listener to
 * HttpCallBack. getRequestInstance creates the queue lazily, and add enqueues a request under a
 * caller-chosen what code, which is passed back to the callback.
 */
package com.ixvera.network.noHttp;

import android.content.Context;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * One request queue for the whole app. Callbacks run on the main thread.
 */
public class CallServer {

    private static CallServer instance;

    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * synchronized makes the check and creation atomic, so concurrent first calls still share one
     * queue.
     */
    public synchronized static CallServer getRequestInstance() {
        if (instance == null) {
            instance = new CallServer();
        }
        return instance;
    }

    public <T> void add(Context context, Request<T> request, final HttpCallBack<T> callback, int what) {
        requestQueue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onSucceed(int what, Response<T> response) {
                callback.onSucceed(what, response.get());
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                Exception e = response.getException();
                // The failure message is taken from the response's exception, and the callback
                // receives both the exception and its message.
                callback.onFailed(what, e, e.getMessage());
            }

            @Override
            public void onFinish(int what) {
                callback.onFinish();
            }
        });
    }
}
