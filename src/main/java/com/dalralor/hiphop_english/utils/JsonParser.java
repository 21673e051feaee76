/*
 * Converts objects to and from JSON through one shared Gson with default settings; Gson instances
 * are thread-safe, so callers on any thread can share it.
 */
package com.dalralor.hiphop_english.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 工具类，Json 序列化
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static String serializeToJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Taking a Type lets callers read generic types, such as lists described with a TypeToken.
     */
    public static <T> T deserializeFromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
