/*
 * Wraps the private app_settings preferences. Each setting has a fixed key and a default that is
 * returned until the setting is first written. Writes use apply, so the in-memory value changes at
 * once and reaches disk in the background.
 */
package com.quavador.dev.assistant.repo;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * 应用设置（SharedPreferences）
 */
public class AppSettings {
    private static final String NAME = "app_settings";
    private final SharedPreferences prefs;

    public AppSettings(Application application) {
        prefs = application.getSharedPreferences(NAME, Application.MODE_PRIVATE);
    }

    public boolean getCrashProtection() {
        // Off until turned on.
        return prefs.getBoolean("crash_protection", false);
    }

    public void setCrashProtection(boolean open) {
        prefs.edit().putBoolean("crash_protection", open).apply();
    }

    public int getDefaultNightMode() {
        // Defaults to AppCompatDelegate.MODE_NIGHT_NO when no mode was saved.
        return prefs.getInt("default_night_mode", AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void setDefaultNightMode(int mode) {
        prefs.edit().putInt("default_night_mode", mode).apply();
    }

    public boolean getDdsEnable() {
        // DDS counts as enabled until it is switched off.
        return prefs.getBoolean("dds_enable", true);
    }

    /**
     * Writes the same dds_enable key that getDdsEnable reads, despite the different
     * capitalization.
     */
    public void setDDsEnable(boolean enable) {
        prefs.edit().putBoolean("dds_enable", enable).apply();
    }

    public void setBackgroundBleWakeUp(boolean enable) {
        prefs.edit().putBoolean("background_ble_wakeup", enable).apply();
    }

    public boolean getBackgroundBleWakeUp() {
        // Background wakeup over Bluetooth is off until it is turned on.
        return prefs.getBoolean("background_ble_wakeup", false);
    }

    public void setDeviceMode3Enable(boolean enable) {
        prefs.edit().putBoolean("device_mode_3", enable).apply();
    }

    /** 登录成功时记下 token 的版本（时间） */
    public void setTokenVersion() {
        // Stores the current wall-clock milliseconds, so each later login writes a larger value
        // unless the clock is set back.
        prefs.edit().putLong("token_version", System.currentTimeMillis()).apply();
    }

    public int getMapType() {
        // The three map settings default to 0 and have no setters in this class.
        return prefs.getInt("map_type", 0);
    }

    public int getMapNaviType() {
        return prefs.getInt("map_navi_type", 0);
    }

    public int getMapNaviStyle() {
        return prefs.getInt("map_navi_style", 0);
    }

    public String getCommonAddr() {
        // An unset address reads as "", never null.
        return prefs.getString("common_addr", "");
    }

    public void setCommonAddr(String addr) {
        prefs.edit().putString("common_addr", addr).apply();
    }

    public boolean isReceiveWechatMsg() {
        // WeChat messages are received unless turned off.
        return prefs.getBoolean("receive_wechat_msg", true);
    }

    public void setReceiveWechatMsg(boolean receive) {
        prefs.edit().putBoolean("receive_wechat_msg", receive).apply();
    }

    public boolean isBlockSpeakWechatGroup() {
        // Group messages are kept from being spoken by default, and this class has no setter for
        // it.
        return prefs.getBoolean("block_speak_wechat_group", true);
    }

    public boolean isBlockSpeakWechatLongText() {
        // Long WeChat texts are spoken unless this is turned on.
        return prefs.getBoolean("block_speak_wechat_long_text", false);
    }

    public void setBlockSpeakWechatLongText(boolean block) {
        prefs.edit().putBoolean("block_speak_wechat_long_text", block).apply();
    }
}
