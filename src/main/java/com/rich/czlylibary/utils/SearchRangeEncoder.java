/*
 * Turns a search-range request into its Gson JSON string. When the request is null, it returns the
 * caller's default unchanged, which may itself be null.
 */
package com.rich.czlylibary.utils;

import com.rich.czlylibary.bean.SearchRangeNewReq;
import com.rich.czlylibary.util.GsonUtil;

public class SearchRangeEncoder {

    /**
     * 把搜索范围转成 json 字符串, 没有范围时返回 def
     */
    public static String encode(SearchRangeNewReq searchRange, String def) {
        if (searchRange == null) {
            return def;
        }
        return GsonUtil.bean2json(searchRange);
    }
}
