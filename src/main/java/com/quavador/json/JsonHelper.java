/*
 * Shared Gson wrapper reached through a lazily created singleton. The volatile field and
 * double-checked locking ensure that only one instance is built. After release, getInstance builds
 * a new instance, so callers should fetch it again rather than keep the old one.
 */
package com.quavador.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonHelper<T> {
    public volatile static JsonHelper instance;
    public Gson gson = new Gson();

    public static JsonHelper<?> getInstance() {
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    /**
     * All methods lock on the instance, so the shared Gson is used by one thread at a time.
     */
    public synchronized <E> List<E> parseList(String json, Class<E> clazz) {
        // Gson throws if the JSON is not an array. Each element is converted to clazz on its own.
        JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
        List<E> list = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            E bean = gson.fromJson(jsonElement, clazz);
            list.add(bean);
        }
        return list;
    }

    public synchronized String toJson(Object o) {
        return gson.toJson(o);
    }

    public synchronized <E> E fromJson(String json, Class<E> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Not synchronized, and it nulls gson on this instance, so later calls through an already held
     * reference fail.
     */
    public void release() {
        gson = null;
        instance = null;
    }

}
