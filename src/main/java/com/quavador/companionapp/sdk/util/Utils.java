/*
 * Stateless static helpers for the app screens: date and timestamp text conversion, hiding the
 * soft keyboard, permission checks and vendor permission pages, string filters, and finding the
 * stored selected device in a list.
 */
package com.quavador.companionapp.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.dca.bean.DeviceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small helpers of the app screens: dates, keyboard, permissions, strings, and the position of
 * the selected device in a device list.
 */
public class Utils {
    private static final String TAG = "Utils";
    public static final String[] cameraPermission = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Formats a millisecond timestamp with the given pattern.
     */
    public static String stampToDate(long timeMillis, String pattern) {
        // Uses the default locale and time zone, and builds a new formatter each call because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));
    }

    /**
     * A seconds timestamp (as text) to "yyyy-MM-dd".
     */
    public static String getStrTime(String seconds) {
        try {
            // The text is whole seconds, so it is multiplied by 1000 to get milliseconds.
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", comes back unchanged. A null input is not
            // caught here.
            return seconds;
        }
    }

    /**
     * A date text in the given pattern to its seconds timestamp (as text); "" if it does not parse.
     */
    public static String dateTimeStamp(String date, String pattern) {
        try {
            // Dividing by 1000 truncates the milliseconds, so the result is whole seconds.
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000L);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String ListToString(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        // Elements are joined with their toString(); an empty list gives "".
        return TextUtils.join(separator, list);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token of the given view identifies which window's keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Only the focused view holds the keyboard, so nothing happens when no view has focus.
        if (activity != null && activity.getCurrentFocus() != null) {
            hideKeyboard(activity.getCurrentFocus());
        }
    }

    /**
     * @return true when any of the permissions is not granted
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop does not run and the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the intent start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void gotoMeizuPermission(Activity activity) {
        // Opens a vendor-specific permission screen; on devices without it, startOrDetails falls
        // back to the app details page.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", activity.getPackageName());
        startOrDetails(activity, intent);
    }

    public static void gotoHuaweiPermission(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        startOrDetails(activity, intent);
    }

    private static void startOrDetails(Activity activity, Intent intent) {
        try {
            // Catching every exception covers the case where no activity matches the vendor intent
            // on this device.
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(getAppDetailSettingIntent(activity));
        }
    }

    /**
     * Position of the stored selected device (prefs CUR_SELECT_DEVICE) in the list; the last
     * position when it is not in the list.
     */
    public static int getDeviceListPosition(Context context, List<DeviceBean> deviceBeans) {
        // An empty list still returns 0, which is not a valid index there.
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return 0;
        }
        String selected = SharedPrefs.getValue(context, "CUR_SELECT_DEVICE", "");
        for (int i = 0; i < deviceBeans.size(); i++) {
            // The match is by device name against the name saved under CUR_SELECT_DEVICE, and the
            // first match wins.
            if (TextUtils.equals(selected, deviceBeans.get(i).getDeviceName())) {
                return i;
            }
        }
        // With three devices and no match, the result is 2.
        return deviceBeans.size() - 1;
    }

    /**
     * Position of the stored selected device among the device cards; 0 when it is not there.
     */
    public static int getDeviceListPositions(Context context, List<DeviceBasicInfo> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            return 0;
        }
        String selected = SharedPrefs.getValue(context, "CUR_SELECT_DEVICE", "");
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceBean bean = deviceList.get(i).getDeviceBean();
            // Cards without a DeviceBean are skipped rather than failing.
            if (bean != null && TextUtils.equals(selected, bean.getDeviceName())) {
                return i;
            }
        }
        // Unlike getDeviceListPosition, a missing device maps to the first card here, not the
        // last.
        return 0;
    }

    /**
     * Drops the characters quick instructions may not contain (anything but letters, digits,
     * Chinese characters and spaces).
     */
    public static String clearLimitStr(String str) {
        if (str == null) {
            return "";
        }
        // Example: "Hi, 你好!" becomes "Hi 你好"; the comma and exclamation mark are dropped and the
        // spaces kept.
        return str.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5 ]", "");
    }

    public static boolean isChineseCharacters(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[\\u4e00-\\u9fa5]+", str);
    }

    public static boolean isLetter(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[a-zA-Z]+", str);
    }

    public static boolean isDigit(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[0-9]+", str);
    }

    /**
     * Removes emoji and other characters outside the basic multilingual plane.
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The loop steps by code point rather than by char, so a surrogate pair is kept or dropped
        // whole and never split.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            // Code points at or above 0x10000 are dropped, along with the range 0x2600–0x27BF
            // inside the basic plane. "a😀b" becomes "ab".
            if (cp < 0x10000 && !(cp >= 0x2600 && cp <= 0x27BF)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * Strips surrounding quotes and spaces (Wi-Fi SSIDs come quoted).
     */
    public static String trimStr(String str) {
        if (str == null) {
            return null;
        }
        String s = str.trim();
        // Only one surrounding pair is removed, and only when both ends are quotes. A lone quote
        // has length 1 and is kept, and spaces inside the quotes stay: "  \"Home\" " gives Home.
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }
}
