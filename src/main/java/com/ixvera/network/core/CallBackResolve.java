/*
 * Turns a raw response string into the value a callback expects, or reports a failure. Non-empty
 * text goes first to the interceptor registered on NetSetting. It is then passed on unchanged when
 * the callback's type argument is a class named String or Object; otherwise it is optionally
 * rewritten and parsed as JSON into that type. Empty text, and any exception thrown along the way,
 * end in onResolveFail with the default error code.
 */
package com.ixvera.network.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvera.network.utils.JSONUtils;

import java.lang.reflect.Type;

public class CallBackResolve {

    public static void parseSuccess(String result, ICallback callback, boolean shouldCompat) {
        try {
            if (!TextUtils.isEmpty(result)) {
                //拦截器
                if (NetSetting.getInstance().getNetworkInterceptor() != null) {
                    NetSetting.getInstance().getNetworkInterceptor().interceptor(result);
                }
                // 获取泛型类型, 并判断是否为 String 类型
                Type type = callback.getGenericType();
                boolean isStringResponse = false;
                // Only a plain class is matched; a parameterized type such as List<Foo> is never a
                // Class and always goes to the JSON branch.
                if (type instanceof Class) {
                    String simpleName = ((Class<?>) type).getSimpleName();
                    switch (simpleName) {
                        case "String":
                        case "Object":
                            isStringResponse = true;
                            break;
                    }
                }

                if (isStringResponse) {
                    callback.onResolveSuccess(result);
                } else {
                    //无数据返回空数组兼容
                    if (shouldCompat) {
                        // With shouldCompat every occurrence of [] in the text becomes null, so
                        // {"data":[]} parses as {"data":null}; the empty-string rule below matches
                        // only that exact spacing.
                        if (result.contains("[]")) {
                            result = result.replace("[]", "null");
                        }
                        if (result.contains("\"data\":\"\"")) {
                            result = result.replace("\"data\":\"\"", "\"data\":null");
                        }
                    }
                    Object obj;
                    // JSONUtils is tried first, and fastjson is used only if it throws. A fastjson
                    // failure reaches the outer catch, which posts onFail only.
                    try {
                        obj = JSONUtils.parseBean(result, callback.getGenericType());
                    } catch (Exception e) {
                        obj = JSON.parseObject(result, callback.getGenericType());
                    }
                    callback.onResolveSuccess(obj);
                }
            } else {
                callback.onResolveFail(ICallback.ERROR_CODE_DEFAULT, "callback parse result == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResolveFail(ICallback.ERROR_CODE_DEFAULT, "callback parse exception " + e.getMessage());
        }
    }
}
