package com.quavador.companionapp.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.dca.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * Helpers shared by the app and its modules: build type, keyboard, settings, the device picker,
 * the return to a running navigation, and the request bodies of the car-control server.
 */
public class CommonUtil {
    private static final String TAG = "CommonUtil";

    public static boolean isDebugVersion(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        Utils.hideKeyboard(activity);
    }

    /**
     * Opens the app's page in the system settings (to grant a denied permission).
     */
    public static void startSetting(Context context) {
        context.startActivity(Utils.getAppDetailSettingIntent(context));
    }

    public static void goToSelectDevice() {
        ARouter.getInstance().build("/device/activity/network/SelectDeviceActivity").navigation();
    }

    /**
     * Goes back to the route page when a navigation is running and the user left it for the app.
     */
    public static void checkBackToNaviPage() {
        if (GlobalInfo.getIsNavigating() && GlobalInfo.getShouldBackNavigatePage()) {
            AILog.d(TAG, "checkBackToNaviPage: back to navi page");
            ARouter.getInstance().build("/map/Activity/CustomAmapRouteActivity").navigation();
        }
    }

    public static boolean isNumericOrLetter(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("^[A-Za-z0-9]+$", str);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * The fields every car-control request carries: the user, the device, its product and the
     * app id.
     */
    public static JSONObject getCarControlBaseRequestBody() {
        JSONObject json = new JSONObject();
        try {
            DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
            json.put("userId", GlobalInfo.getCurrentUserId());
            json.put("deviceId", GlobalInfo.getCurrentDeviceId());
            json.put("productId", deviceBean == null ? "" : deviceBean.getProductId());
            json.put("appId", AppSdk.APP_ID);
        } catch (JSONException e) {
            AILog.e(TAG, "getCarControlBaseRequestBody: " + e);
        }
        return json;
    }

    /**
     * A car-control base body with the data to keep on the server for a while (answered with
     * the key under which it is stored).
     */
    public static JSONObject getTempDataRequestBody(String data) {
        JSONObject json = getCarControlBaseRequestBody();
        try {
            json.put("data", data);
        } catch (JSONException e) {
            AILog.e(TAG, "getTempDataRequestBody: " + e);
        }
        return json;
    }
}
