/*
 * Cache modes; NO_CACHE is the only one and HttpConfig's default.
 */
package com.rich.czlylibary.http.cache;

public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE
}
