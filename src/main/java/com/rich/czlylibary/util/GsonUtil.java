package com.rich.czlylibary.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static JSONObject getJsonObject(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        if (params == null) {
            return json;
        }
        for (Map.Entry<String, String> item : params.entrySet()) {
            try {
                json.put(item.getKey(), item.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static <T> T json2bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String bean2json(Object bean) {
        return GSON.toJson(bean);
    }
}
