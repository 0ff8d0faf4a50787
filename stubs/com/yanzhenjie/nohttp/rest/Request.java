// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mRequestMethod;
    private final List<Map.Entry<String, Object>> mParams = new ArrayList<>();
    private final List<Map.Entry<String, String>> mHeaders = new ArrayList<>();
    private String mDefineRequestBody;
    private String mContentType;

    public Request(String url, RequestMethod requestMethod) {
        mUrl = url;
        mRequestMethod = requestMethod;
    }

    /**
     * Adds every entry; a null map adds nothing.
     */
    public void add(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                mParams.add(new AbstractMap.SimpleEntry<>(param.getKey(), param.getValue()));
            }
        }
    }

    /**
     * A key may hold several files.
     */
    public void add(String key, FileBinary binary) {
        mParams.add(new AbstractMap.SimpleEntry<>(key, binary));
    }

    public void addHeader(String key, String value) {
        mHeaders.add(new AbstractMap.SimpleEntry<>(key, value));
    }

    /**
     * The body is sent as is, in place of the params.
     */
    public void setDefineRequestBody(String body, String contentType) {
        mDefineRequestBody = body;
        mContentType = contentType;
    }

    public String getUrl() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mRequestMethod;
    }

    public List<Map.Entry<String, Object>> getParams() {
        return mParams;
    }

    public List<Map.Entry<String, String>> getHeaders() {
        return mHeaders;
    }

    public String getDefineRequestBody() {
        return mDefineRequestBody;
    }

    public String getContentType() {
        return mContentType;
    }

    /**
     * Receives the body already decoded to text, whereas NoHttp passes the response headers and
     * the raw bytes.
     */
    public abstract T parseResponse(String body);
}
