/*
 * Sends the call described by a ProRequest builder through NoHttp. Each public send method builds
 * a StringRequest from the builder's URL, its parameters or JSON body, and its headers. execute
 * then logs it, shows a progress dialog when asked, and queues it with CallServer. A success is
 * parsed on BackgroundThread and reaches the listener on the main thread through ICallback; a
 * failure goes straight to onResolveFail.
 */
package com.ixvera.network.core;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.CallServer;
import com.ixvera.network.noHttp.HttpCallBack;
import com.ixvera.network.utils.ProgressUtil;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public class NoHttpRequestImpl extends AbstractRequest {
    private ProRequest.RequestBuilder requestBuilder;


    public NoHttpRequestImpl(ProRequest.RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void getAsync(ICallback listener) {
        StringRequest mRequest = new StringRequest(requestBuilder.mUrl, RequestMethod.GET);
        mRequest.add(requestBuilder.params);
        // Each header value is sent as its toString text; the builder holds the shared NetSetting
        // headers plus any added with addHeader.
        for (Map.Entry<String, Object> item : requestBuilder.header.entrySet()) {
            mRequest.addHeader(item.getKey(), item.getValue().toString());
        }
        // This overload never applies the empty-array rewrite, since execute passes shouldCompat
        // as false.
        execute(mRequest, listener);
    }

    @Override
    public void getAsync(boolean shouldCompat, ICallback listener) {
        StringRequest mRequest = new StringRequest(requestBuilder.mUrl, RequestMethod.GET);
        mRequest.add(requestBuilder.params);
        for (Map.Entry<String, Object> item : requestBuilder.header.entrySet()) {
            mRequest.addHeader(item.getKey(), item.getValue().toString());
        }
        execute(mRequest, listener, shouldCompat);
    }

    @Override
    public void postAsync(ICallback listener) {
        postAsync(false, listener);
    }

    @Override
    public void postAsync(boolean shouldCompat, ICallback listener) {
        StringRequest mRequest = new StringRequest(requestBuilder.mUrl, RequestMethod.POST);
        mRequest.add(requestBuilder.params);
        for (Map.Entry<String, Object> item : requestBuilder.header.entrySet()) {
            mRequest.addHeader(item.getKey(), item.getValue().toString());
        }
        execute(mRequest, listener, shouldCompat);
    }


    @Override
    public void postBodyAsync(ICallback listener) {
        // Unlike postAsync, the parameters are serialized by fastjson into one JSON body instead
        // of form fields, so a map holding id 3 is sent as {"id":3}.
        String params = JSON.toJSONString(requestBuilder.params);
        StringRequest mRequest = new StringRequest(requestBuilder.mUrl, RequestMethod.POST);
        mRequest.setDefineRequestBody(params, "application/json");
        for (Map.Entry<String, Object> item : requestBuilder.header.entrySet()) {
            mRequest.addHeader(item.getKey(), item.getValue().toString());
        }
        execute(mRequest, listener);
    }

    @Override
    public void uploadFiles(ICallback listener) {
        StringRequest mRequest = new StringRequest(requestBuilder.mUrl, RequestMethod.POST);
        mRequest.add(requestBuilder.params);
        Map<String, List<String>> iconPhotos = requestBuilder.images;
        // Each non-empty path not starting with http is attached as a file part under its key. For
        // a list holding one path starting with http and one local path, only the local file is
        // sent, and several files can share one key.
        if (iconPhotos.size() != 0) {
            for (Map.Entry<String, List<String>> item : iconPhotos.entrySet()) {
                for (int i = 0; i < item.getValue().size(); i++) {
                    if (item.getValue() != null) {
                        if (!TextUtils.isEmpty(item.getValue().get(i))
                                && !item.getValue().get(i).startsWith("http")) {
                            mRequest.add(item.getKey(), new FileBinary(new File(item.getValue().get(i))));
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, Object> item : requestBuilder.header.entrySet()) {
            mRequest.addHeader(item.getKey(), item.getValue().toString());
        }
        execute(mRequest, listener);
    }


    public void execute(Request<String> request, final ICallback listener) {
        execute(request, listener, false);
    }

    public void execute(Request<String> request, final ICallback listener, final boolean shouldCompat) {
        NetLog.logRequest(requestBuilder, request.getRequestMethod().getValue());
        // The dialog appears only when the context is an Activity and setLoading(true) was called;
        // onFinish applies the same test before hiding it.
        if (requestBuilder.mContext instanceof Activity) {
            showActivityProgress((Activity) requestBuilder.mContext, requestBuilder.isLoading, requestBuilder.mLoadingMessage);
        }
        CallServer.getRequestInstance().add(requestBuilder.mContext, request, new HttpCallBack<String>() {
            @Override
            public void onSucceed(int what, final String response) {
                NetLog.logResponse(requestBuilder, response, what);
                // When the Activity is finishing, the response is dropped after logging, so the
                // listener gets neither onSuccess nor onFail.
                if (requestBuilder.mContext != null && requestBuilder.mContext instanceof Activity) {
                    if (((Activity) requestBuilder.mContext).isFinishing()) {
                        return;
                    }
                }
                // Parsing runs on BackgroundThread, off the thread that delivered the response;
                // ICallback then posts the outcome back to the main thread.
                BackgroundThread.post(new Runnable() {
                    @Override
                    public void run() {
                        CallBackResolve.parseSuccess(response, listener, shouldCompat);
                    }
                });
            }

            @Override
            public void onFailed(int what, Exception e, String msg) {
                NetLog.logResponse(requestBuilder, msg, what);
                // Failures skip the finishing check used on success, so onFail and its toast still
                // run for a closing Activity.
                listener.onResolveFail(ICallback.ERROR_CODE_DEFAULT, msg);
            }

            @Override
            public void onFinish() {
                if (requestBuilder.mContext instanceof Activity) {
                    hideActivityProgress((Activity) requestBuilder.mContext, requestBuilder.isLoading);
                }
            }
        }, 0);
    }


    /**
     * 显示加载进度
     *
     * @param activity    当前Activity
     * @param isLoading
     * @param dialogLabel 进度条文字 null:"" 默认
     */
    public void showActivityProgress(Activity activity, boolean isLoading, String dialogLabel) {
        // A null or empty label is passed to ProgressUtil as an empty string.
        if (activity != null && isLoading) {
            if (TextUtils.isEmpty(dialogLabel)) {
                ProgressUtil.showProgress(activity, "");
            } else {
                ProgressUtil.showProgress(activity, dialogLabel);
            }
        }
    }

    /**
     * 隐藏进度
     */
    public void hideActivityProgress(Activity activity, boolean isLoading) {
        if (activity != null && isLoading) {
            // A finishing Activity is left alone, so the dialog is not hidden through it.
            if (activity.isFinishing()) {
                return;
            } else {
                ProgressUtil.hideProgress();
            }
        }
    }
}
