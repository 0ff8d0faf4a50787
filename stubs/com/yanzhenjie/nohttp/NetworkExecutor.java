// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;

import java.io.IOException;

public interface NetworkExecutor {

    /**
     * Runs the request on the calling thread; the caller closes the response.
     */
    okhttp3.Response execute(Request<?> request, int connectTimeout, int readTimeout) throws IOException;
}
