/*
 * Converts between JSON text and objects with two libraries: fastjson pulls a child value out of a
 * JSON object string by key and parses it, while one shared Gson instance serializes objects and
 * reads them back as beans, lists or generic types. The key helpers feed the child string into the
 * object and array parsers. The Gson converters round-trip any input object through its JSON text,
 * so anything Gson can serialize works as a source.
 */
package com.ixvera.network.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JSONUtils {
    private static Gson gson = null;

    /**
     * Returns null when either argument is empty; otherwise the parent must be a JSON object
     * string, and a nested object or array comes back as its JSON text, which parserObject and
     * parserArray then parse.
     */
    public static String getNoteJson(String parentJson, String childKey) {
        if (!TextUtils.isEmpty(parentJson) && !TextUtils.isEmpty(childKey)) {
            JSONObject object = JSONObject.parseObject(parentJson);
            return object.getString(childKey);
        } else {
            return null;
        }
    }

    /**
     * Returns -1 when either argument is empty or the key has no value, so callers cannot tell
     * that case from a stored -1.
     */
    public static int getIntNoteJson(String parentJson, String childKey) {
        if (!TextUtils.isEmpty(parentJson) && !TextUtils.isEmpty(childKey)) {
            JSONObject object = JSONObject.parseObject(parentJson);
            Integer value = object.getInteger(childKey);
            return value != null ? value : -1;
        } else {
            return -1;
        }
    }

    /**
     * Only a null body is rejected here; an empty body or key makes getNoteJson return null before
     * the parse.
     */
    public static <T> T parserObject(String body, String noteStr, Class<T> clazz) {
        if (body != null) {
            String data = getNoteJson(body, noteStr);
            return JSON.parseObject(data, clazz);
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the body, key or child value is empty, so
     * callers must check before iterating.
     */
    public static <T> List<T> parserArray(String body, String noteStr, Class<T> clazz) {
        if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(noteStr)) {
            String noteJson = getNoteJson(body, noteStr);
            if (!TextUtils.isEmpty(noteJson)) {
                return JSON.parseArray(noteJson, clazz);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String toJsonString(Object o) {
        if (o == null)
            throw new RuntimeException("object is not null");
        return JSON.toJSONString(o);
    }

    static {
        // Runs at class load after the field initializer, so gson is set before any static method
        // uses it.
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 转成list 泛型转换
     *
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> getListFormObj(Object gsonString, Class<T> cls) {
        // Example: a bean serializes to a JSON object and comes back as a one-element list, a list
        // of beans becomes a JSON array rebuilt element by element, and a string, number or null
        // input yields null rather than an empty list.
        List<T> list = new ArrayList<>();
        String strObj = gson.toJson(gsonString);
        JsonElement jsonElement = new JsonParser().parse(strObj);
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            list.add(gson.fromJson(jsonObject, cls));
        } else if (jsonElement.isJsonArray()) {
            // TypeToken builds List of cls at runtime, so Gson knows the element class despite
            // type erasure.
            Type listType = TypeToken.getParameterized(List.class, cls).getType();
            list.addAll((List<T>) gson.fromJson(jsonElement, listType));
        } else {
            return null;
        }
        return list;
    }

    /**
     * 转成对象 泛型转换
     *
     * @param gsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getObjFormList(Object gsonString, Class<T> cls) {
        // Only a JSON object is converted; arrays, primitives and null input all give null.
        String strObj = gson.toJson(gsonString);
        JsonElement jsonElement = new JsonParser().parse(strObj);
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            return gson.fromJson(jsonObject, cls);
        }
        return null;
    }


    /**
     * 对象 转json
     *
     * @param obj
     * @return
     */
    public static String toJsonStr(Object obj) {
        return gson.toJson(obj);
    }


    public static <T> T parseObject(String jsonString, Class<T> cls) {
        return gson.fromJson(jsonString, cls);
    }

    /**
     * Round-trips obj through its JSON text, copying the matching fields into a new cls instance.
     */
    public static <T> T parseObject(Object obj, Class<T> cls) {
        return gson.fromJson(toJsonStr(obj), cls);
    }

    /**
     * Takes a Type so generic targets, such as a TypeToken list type, can be parsed.
     */
    public static <T> T parseBean(String jsonStr, Type type) {
        return gson.fromJson(jsonStr, type);
    }
}
