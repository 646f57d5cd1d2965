/*
 * Reads host configuration from the application's manifest meta-data and reports whether a speech
 * account is logged in. Each getter goes through metaData, which needs SpeechManager to hold the
 * Application already.
 */
package com.quavador.dev.assistant.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quavador.dev.assistant.speechSdk.SpeechManager;

import ai.dui.xiaoting.pbsv.auth.Api;

/**
 * 宿主配置（AndroidManifest 的 meta-data：DDS_PRODUCT_ID、DDS_API_KEY、PDCA_API_KEY、PDCA_API_SECRET）与登录状态
 */
public class AppUtils {

    public static String getDdsProductId() {
        return metaData("DDS_PRODUCT_ID");
    }

    public static String getDdsApiKey() {
        return metaData("DDS_API_KEY");
    }

    public static String getPdcaApiKey() {
        return metaData("PDCA_API_KEY");
    }

    public static String getPdcaApiSecret() {
        return metaData("PDCA_API_SECRET");
    }

    /** 已登录语音账号 */
    public static boolean isLogin() {
        // A current user id of 0 counts as logged out; any other id counts as logged in.
        return Api.get().getAuthManager().getCurrUserId() != 0;
    }

    private static String metaData(String key) {
        Application app = SpeechManager.getInstance().getApplication();
        // Called before SpeechManager has an Application, every getter returns "".
        if (app == null) {
            return "";
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // A missing bundle or key gives "". Any other value type is turned into text by
            // String.valueOf, so a numeric meta-data value 12345 comes back as "12345".
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail, but if it does the caller gets ""
            // as well.
            return "";
        }
    }
}
