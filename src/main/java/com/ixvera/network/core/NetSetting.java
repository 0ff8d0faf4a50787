/*
 * Process-wide settings for the network layer. init stores the context, resets the shared headers
 * to an empty map and configures NoHttp with 20 second connect and read timeouts and an OkHttp
 * executor. Request builders copy the headers when created, and CallBackResolve consults the
 * interceptor on each non-empty response.
 */
package com.ixvera.network.core;

import android.content.Context;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

import java.util.HashMap;
import java.util.Map;

public class NetSetting {
    private final int TIME_OUT = 1000 * 20;

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * creates the instance once even with concurrent callers.
     */
    private static final class Holder {
        private static NetSetting INSTANCE = new NetSetting();
    }

    private Context mContext;
    private NetworkInterceptor mInterceptor;
    public Map<String, Object> headers;


    public static NetSetting getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        headers = new HashMap<>();
        initNoHttp();
    }

    private void initNoHttp() {
        NoHttp.initialize(InitializationConfig.newBuilder(mContext)
                .connectionTimeout(TIME_OUT)
                .readTimeout(TIME_OUT)
                .networkExecutor(new OkHttpNetworkExecutor())
                .build());
    }

    /**
     * 设置统一的协议头
     * @param headers
     */
    public void setHeaders(Map<String, Object> headers) {
        // Builders created earlier keep their copy of the previous map.
        this.headers = headers;
    }

    /**
     * Writes into the current map, which stays null until init, setHeaders or a direct assignment
     * sets it.
     */
    public void setHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    /**
     * Only one interceptor is kept; a later call replaces the earlier one.
     */
    public void addNetworkInterceptor(NetworkInterceptor interceptor) {
        this.mInterceptor = interceptor;
    }

    public NetworkInterceptor getNetworkInterceptor() {
        return mInterceptor;
    }
}
