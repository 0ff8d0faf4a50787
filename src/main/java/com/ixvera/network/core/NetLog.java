/*
 * Writes debug log lines for ProRequest calls: the method, url, params, headers and any attached
 * files of each request, and each response together with its what code.
 */
package com.ixvera.network.core;

import android.util.Log;

import com.ixvera.network.ProRequest;

public class NetLog {

    private static final String TAG = "ProRequest";

    public static void logRequest(ProRequest.RequestBuilder builder, String method) {
        Log.d(TAG, method + " " + builder.mUrl + " params=" + builder.params + " headers=" + builder.header
                + (builder.images == null || builder.images.isEmpty() ? "" : " files=" + builder.images));
    }

    public static void logResponse(ProRequest.RequestBuilder builder, String response, int what) {
        Log.d(TAG, "response(" + what + ") " + builder.mUrl + " : " + response);
    }
}
