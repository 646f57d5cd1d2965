/*
 * Masks an 11-character mobile number for display.
 */
package com.quavador.dev.assistant.common;

import android.text.TextUtils;

/**
 * 手机号显示：11 位号码中间四位打码
 */
public class PhoneUtils {

    /** 13812345678 -> 138****5678；不是 11 位时原样返回 */
    public static String mask(String mobile) {
        // Null, empty, or any length other than 11 is returned unchanged, so null stays null.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
