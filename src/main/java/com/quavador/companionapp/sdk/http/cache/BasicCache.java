package com.quavador.companionapp.sdk.http.cache;

import android.util.LruCache;

/**
 * A small in-memory cache of texts by key (for example a media duration by its URL).
 */
public class BasicCache {
    private static volatile BasicCache sInstance;
    private final LruCache<String, String> mCache = new LruCache<>(256);

    public static BasicCache getInstance() {
        if (sInstance == null) {
            synchronized (BasicCache.class) {
                if (sInstance == null) {
                    sInstance = new BasicCache();
                }
            }
        }
        return sInstance;
    }

    public String getCache(String key) {
        return key == null ? null : mCache.get(key);
    }

    public void addCache(String key, String value) {
        if (key != null && value != null) {
            mCache.put(key, value);
        }
    }
}
