// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    private static InitializationConfig sConfig;

    /**
     * Later calls replace the config; queues read it for each request they run.
     */
    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    public static InitializationConfig getInitializeConfig() {
        return sConfig;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
