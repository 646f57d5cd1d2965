/*
 * Static helpers: regex checks for phone numbers and email addresses, and an alert dialog with a
 * single OK button.
 */
package com.quavador.dui.account.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 账号相关的校验与提示
 */
public class CommonUtil {
    /**
     * Eleven digits, where the first is 1 and the second is 3 to 9; 13812345678 matches and
     * 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 是否为 11 位手机号
     */
    public static boolean isMobile(String mobile) {
        // Null or empty input is rejected before the regex runs.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
