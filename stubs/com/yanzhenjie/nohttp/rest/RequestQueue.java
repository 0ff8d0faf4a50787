// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-worker");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs the request on a worker thread with the config given to NoHttp.initialize and answers
     * the listener on the main thread.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        // Unlike NoHttp's queue, this one has no way to cancel or stop requests and never calls an
        // onStart callback before running one.
        mExecutor.execute(() -> {
            Response<T> response;
            boolean succeed = false;
            InitializationConfig config = NoHttp.getInitializeConfig();
            try (okhttp3.Response http = config.getNetworkExecutor()
                    .execute(request, config.getConnectTimeout(), config.getReadTimeout())) {
                String body = http.body().string();
                if (http.isSuccessful()) {
                    response = new Response<>(request.parseResponse(body), null);
                    succeed = true;
                } else {
                    response = new Response<>(null, new IOException("HTTP " + http.code() + " " + http.message()));
                }
            } catch (Exception e) {
                response = new Response<>(null, e);
            }
            final Response<T> result = response;
            final boolean ok = succeed;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }
}
