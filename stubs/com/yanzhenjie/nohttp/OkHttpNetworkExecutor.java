// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: the HTTP work is done by OkHttp.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Hands the raw OkHttp response back to the queue and takes its timeouts from the config. NoHttp's
 * executor instead returns its own Network type and reads the timeouts from the request.
 */
public class OkHttpNetworkExecutor implements NetworkExecutor {

    /**
     * Clients made from this one share its connection pool and threads.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    /**
     * GET puts the params in the query. POST sends the defined body as is, else a multipart body
     * when a param is a FileBinary, else a form body.
     */
    @Override
    public okhttp3.Response execute(Request<?> request, int connectTimeout, int readTimeout) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.getRequestMethod() == RequestMethod.GET) {
            HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
            for (Map.Entry<String, Object> param : request.getParams()) {
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            builder.url(url.build()).get();
        } else {
            builder.url(request.getUrl()).post(postBody(request));
        }
        for (Map.Entry<String, String> header : request.getHeaders()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        return client.newCall(builder.build()).execute();
    }

    private RequestBody postBody(Request<?> request) {
        if (request.getDefineRequestBody() != null) {
            return RequestBody.create(request.getDefineRequestBody(), MediaType.parse(request.getContentType()));
        }
        boolean multipart = false;
        for (Map.Entry<String, Object> param : request.getParams()) {
            multipart |= param.getValue() instanceof FileBinary;
        }
        if (multipart) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : request.getParams()) {
                if (param.getValue() instanceof FileBinary) {
                    FileBinary binary = (FileBinary) param.getValue();
                    body.addFormDataPart(param.getKey(), binary.getFile().getName(),
                            RequestBody.create(binary.getFile(), MediaType.parse("application/octet-stream")));
                } else {
                    body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return body.build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : request.getParams()) {
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return body.build();
    }
}
