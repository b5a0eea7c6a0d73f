/*
 * Static Gson helpers backed by two shared Gson instances, one of which also writes null fields.
 */
package com.easy.module.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson 的简单封装
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * @param serializeNulls 为 true 时值为 null 的字段也写出
     */
    public static String toJson(Object object, boolean serializeNulls) {
        // An object whose name field is null becomes {} without nulls and {"name":null} with them.
        return serializeNulls ? GSON_WITH_NULLS.toJson(object) : GSON.toJson(object);
    }
}
