// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp;

import android.content.Context;

/**
 * Unlike NoHttp's builder, this one ignores the context passed to newBuilder and defaults to an
 * OkHttp executor rather than HttpURLConnection.
 */
public class InitializationConfig {

    private final int mConnectTimeout;
    private final int mReadTimeout;
    private final NetworkExecutor mNetworkExecutor;

    private InitializationConfig(Builder builder) {
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mNetworkExecutor = builder.mNetworkExecutor;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public NetworkExecutor getNetworkExecutor() {
        return mNetworkExecutor;
    }

    public static final class Builder {
        private int mConnectTimeout = 10 * 1000;
        private int mReadTimeout = 10 * 1000;
        private NetworkExecutor mNetworkExecutor = new OkHttpNetworkExecutor();

        private Builder() {
        }

        public Builder connectionTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            mReadTimeout = timeout;
            return this;
        }

        public Builder networkExecutor(NetworkExecutor executor) {
            mNetworkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
