/*
 * Base class for response listeners. The constructor records the type argument a subclass gives,
 * which CallBackResolve uses to choose between raw text and JSON parsing; onResolveSuccess and
 * onResolveFail post the outcome to the main thread, where onSuccess or onFail runs.
 */
package com.ixvera.network.core;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ICallback<T> {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Type mGenericType;
    public static final int ERROR_CODE_DEFAULT = -1000;
    public static final int ERROR_CODE_INTERCEPT = -1001;

    public ICallback() {
        // For new ICallback<User>(){} the direct superclass is ICallback<User>, so the type is
        // User; a subclass passing no type argument gets Object.class and thus receives raw text.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            mGenericType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        } else {
            mGenericType = Object.class;
        }
    }

    public void onResolveSuccess(final T response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(response);
            }
        });
    }

    public abstract void onSuccess(T response);


    /**
     * 错误信息回调
     *
     * @param errorMsg
     */
    public void onResolveFail(final int errorCode, final String errorMsg) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(errorCode, errorMsg);
                // Code and message are joined with no separator, so code -1000 and message timeout
                // show as -1000timeout.
                ToastUtils.showShort(errorCode + errorMsg);
                onFail(errorCode, errorMsg);
            }
        });
    }

    public abstract void onFail(int errorCode, String errorMsg);

    public Type getGenericType() {
        return mGenericType;
    }
}
