package com.telvolor.shangfu.util2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to and from objects.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * null for empty or unreadable text.
     */
    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
