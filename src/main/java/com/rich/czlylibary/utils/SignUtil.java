/*
 * Signs content by returning its lowercase hex MD5 digest from MD5Tools.
 */
package com.rich.czlylibary.utils;

import com.rich.czlylibary.util.MD5Tools;

public class SignUtil {

    public static String sign(String content) {
        return MD5Tools.MD5(content);
    }
}
