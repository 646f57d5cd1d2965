/*
 * Ordered multi-valued parameter map that GetRequest turns into a query string and PostRequest
 * into form fields.
 */
package com.rich.czlylibary.http.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /**
     * isReplace 缺省或为 true 时替换同名参数, 否则追加
     */
    public void put(String key, String value, boolean... isReplace) {
        // E.g. put("a","1") followed by put("a","2",false) gives [1,2], and a further put("a","3")
        // gives [3].
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        if (isReplace.length == 0 || isReplace[0]) {
            values.clear();
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(HttpParams params) {
        if (params != null) {
            for (java.util.Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                // Copies each list so later edits to either object stay separate; a key already
                // present here loses its old values.
                urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }
}
