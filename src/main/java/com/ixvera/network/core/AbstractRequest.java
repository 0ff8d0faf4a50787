package com.ixvera.network.core;

public abstract class AbstractRequest {


    /**
     * 访问网络异步 get方式加载数据
     *
     * @param listener 数据返回监听
     */
    public abstract void getAsync(ICallback listener);

    /**
     * shouldCompat turns empty arrays and empty "data" strings into null before parsing.
     */
    public abstract void getAsync(boolean shouldCompat, ICallback listener);

    /**
     * 访问网络异步 post方式加载数据
     *
     * @param listener 数据返回监听
     */
    public abstract void postAsync(ICallback listener);

    public abstract void postAsync(boolean shouldCompat, ICallback listener);

    /**
     * Sends the params as a JSON body instead of form fields.
     */
    public abstract void postBodyAsync(ICallback fastJsonListener);

    /**
     * 上传图片
     *
     * @param listener 数据返回监听
     */
    public abstract void uploadFiles(ICallback listener);
}
