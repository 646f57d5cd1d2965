/*
 * Keeps the most recent wakeup and pickup setting objects, choosing the slot by the string in the
 * setting's "module" field; clear() drops both.
 */
package com.quavador.core;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.utils.StringUtils;

import org.json.JSONObject;

public class CommAgentSettings {
    public static final String SETTING_TAG = LogTags.processorTag("CommAgentSetting");

    public JSONObject pickupSetting;
    public JSONObject wakeupSetting;

    public JSONObject getPickupSetting() {
        return pickupSetting;
    }

    public JSONObject getWakeupSetting() {
        return wakeupSetting;
    }

    public void clear(){
        this.pickupSetting = null;
        this.wakeupSetting = null;
    }

    public void updateSetting(JSONObject setting){
        if (setting == null) return;

        // An empty module result is logged as an error and the setting is ignored.
        String moduleName = StringUtils.getString(setting, StringUtils.prefix("onSettingChanged = "), SETTING_TAG, "module");

        if (TextUtils.isEmpty(moduleName)) {
            BusLog.errorRaw(SETTING_TAG, "onSettingChanged, invalid module, return...");
            return;
        }

        // A module other than "wakeup" or "pickup" is dropped without a log; a matching one
        // replaces the previously stored object reference.
        if (TextUtils.equals(moduleName, "wakeup")) {
            // 获取最新的
            wakeupSetting = setting;
        }
        if (TextUtils.equals(moduleName, "pickup")) {
            // 获取最新的
            pickupSetting = setting;
        }
    }
}
