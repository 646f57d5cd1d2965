package com.quavador.companion.module.carcontrol.utils;

import com.google.gson.Gson;

/**
 * Json 与对象互转
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T stringToObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }
}
