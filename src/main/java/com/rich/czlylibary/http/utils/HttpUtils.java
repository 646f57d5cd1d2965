/*
 * Appends encoded parameters to a url to form a GET query string.
 */
package com.rich.czlylibary.http.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    /**
     * 把参数拼到 url 后面: url?k1=v1&k2=v2 (值按 UTF-8 编码)
     */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        // A '?' or '&' after the first character means a query already exists, so '&' joins the
        // new pairs.
        if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
            sb.append('&');
        } else {
            sb.append('?');
        }
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Drops the trailing '&', or the lone '?' when no values were added, which leaves the url
        // unchanged. E.g. 'h/p' with a=[x y] gives 'h/p?a=x+y'; keys are not encoded.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
