/*
 * Reads and writes four message switches in a private preference file, one boolean key per switch.
 * Receiving and speaking default to on, and the two blocking switches default to off until set. As
 * a singleton, it keeps one SharedPreferences handle for all callers.
 */
package com.quavador.companion.module.wechat.repo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 微信播报相关设置，保存在 SharedPreferences 中
 */
@Singleton
public class AppSettings {
    private static final String PREFS_NAME = "wechat_settings";
    private static final String KEY_RECEIVE_WECHAT_MSG = "receive_wechat_msg";        // 接收微信消息
    private static final String KEY_SPEAK_WECHAT_MSG = "speak_wechat_msg";            // 播报微信消息
    private static final String KEY_BLOCK_SPEAK_GROUP = "block_speak_wechat_group";   // 不播报群消息
    private static final String KEY_BLOCK_SPEAK_LONG_TEXT = "block_speak_wechat_long_text"; // 不播报长文本

    private final SharedPreferences mPrefs;

    @Inject
    public AppSettings(Application application) {
        // MODE_PRIVATE restricts the file to this app.
        mPrefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isReceiveWechatMsg() {
        return mPrefs.getBoolean(KEY_RECEIVE_WECHAT_MSG, true);
    }

    public boolean isSpeakWechatMsg() {
        return mPrefs.getBoolean(KEY_SPEAK_WECHAT_MSG, true);
    }

    public boolean isBlockSpeakWechatGroup() {
        return mPrefs.getBoolean(KEY_BLOCK_SPEAK_GROUP, false);
    }

    public boolean isBlockSpeakWechatLongText() {
        return mPrefs.getBoolean(KEY_BLOCK_SPEAK_LONG_TEXT, false);
    }

    public void setReceiveWechatMsg(boolean value) {
        // apply writes to disk in the background but updates the in-memory values at once, so the
        // getters see the new value right away.
        mPrefs.edit().putBoolean(KEY_RECEIVE_WECHAT_MSG, value).apply();
    }

    public void setSpeakWechatMsg(boolean value) {
        mPrefs.edit().putBoolean(KEY_SPEAK_WECHAT_MSG, value).apply();
    }

    public void setBlockSpeakWechatGroup(boolean value) {
        mPrefs.edit().putBoolean(KEY_BLOCK_SPEAK_GROUP, value).apply();
    }

    /**
     * Writes the same key that isBlockSpeakWechatLongText reads.
     */
    public void setBlockWechatLongText(boolean value) {
        mPrefs.edit().putBoolean(KEY_BLOCK_SPEAK_LONG_TEXT, value).apply();
    }
}
