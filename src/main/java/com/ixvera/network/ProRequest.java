/*
 * Collects what one HTTP call needs (URL, parameters, image paths, headers and loading-dialog
 * settings) in a fluent builder started by get(context). build hands the builder itself to
 * NoHttpRequestImpl, whose send methods read these public fields when they run.
 */
package com.ixvera.network;

import android.content.Context;

import com.ixvera.network.core.NetSetting;
import com.ixvera.network.core.NoHttpRequestImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProRequest {

    public static RequestBuilder get(Context context) {
        return new RequestBuilder(context);
    }


    public final static class RequestBuilder {

        public String mUrl;
        public Map<String, Object> params;
        public Map<String, List<String>> images;
        public Map<String, Object> header;
        public Context mContext;
        public boolean isLoading;
        public String mLoadingMessage;

        private RequestBuilder(Context context) {
            mContext = context;
            params = new HashMap<>();
            images = new HashMap<>();
            // A copy of the map held by NetSetting, so addHeader adds to this request's headers
            // only. It is null if NetSetting.init was never called.
            Map<String, Object> shared = NetSetting.getInstance().getHeaders();
            header = shared != null ? new HashMap<>(shared) : null;
        }

        public RequestBuilder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public RequestBuilder setLoading(boolean isLoading) {
            this.isLoading = isLoading;
            return this;
        }

        public RequestBuilder setLoadingMessage(String message) {
            this.mLoadingMessage = message;
            return this;
        }

        public RequestBuilder addHeader(String key, Object value) {
            if (header == null) {
                header = new HashMap<>();
            }
            header.put(key, value);
            return this;
        }

        /**
         * Replaces the whole parameter map, so entries added earlier with addParam are dropped;
         * the given map itself is stored.
         */
        public RequestBuilder addParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * A null value is skipped rather than stored, and a repeated key overwrites the earlier
         * value.
         */
        public RequestBuilder addParam(String key, Object value) {
            if (value == null) {
                return this;
            }
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * Stores a one-element list, so a second call with the same key replaces the earlier path
         * instead of adding to it; upLoadImages likewise replaces the whole map.
         */
        public RequestBuilder upLoadImage(String key, String path) {
            List<String> lis = new ArrayList<>();
            lis.add(path);
            images.put(key, lis);
            return this;
        }

        public RequestBuilder upLoadImages(Map<String, List<String>> images) {
            this.images = images;
            return this;
        }

        /**
         * The request keeps a reference to this builder rather than a snapshot, so changes made
         * after build are seen when it sends.
         */
        public NoHttpRequestImpl build() {
            return new NoHttpRequestImpl(this);
        }
    }
}
