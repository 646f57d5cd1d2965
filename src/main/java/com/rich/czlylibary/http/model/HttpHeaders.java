/*
 * Ordered header map; a null key or value is dropped, and a repeated key replaces the earlier
 * value.
 */
package com.rich.czlylibary.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
