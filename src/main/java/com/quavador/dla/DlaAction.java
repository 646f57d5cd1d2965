/*
 * Maps each control topic string to a constant that carries the class bound to it and a numeric
 * category. Some actions are declared with a null class because they carry none. Callers resolve
 * an incoming string with fromValue, then read bindClazz and type to decide how to handle it.
 * Every action is category 1 except CUSTOM_CONTENT (2) and CUSTOM_CONTROL (3), which share the
 * same bound class, so type is what tells those two apart.
 */
package com.quavador.dla;

import android.text.TextUtils;

import com.quavador.model.Progress;
import com.quavador.model.ConfigInfo;
import com.quavador.model.MediaItemList;
import com.quavador.model.Counter;
import com.quavador.model.ConstValue;
import com.quavador.model.TextCardList;
import com.quavador.model.TaskInfo;
import com.quavador.model.ChatReadInfo;
import com.quavador.model.DeviceInfo2;
import com.quavador.model.RetryPolicy;
import com.quavador.model.Volume;
import com.quavador.model.Payload;
import com.quavador.model.Timeout;
import com.quavador.model.Article;

/**
 * @description 控制topic枚举
 */
public enum DlaAction {

    /**
     * 首次上线
     */
    FIRST_ONLINE("first_online", null, 1),
    /**
     * 从APP上解绑
     */
    APP_UNBIND("app_unbind", null, 1),
    /**
     * 上线
     */
    ONLINE("online", null, 1),
    /**
     * 蓝牙
     */
    BLUETOOTH("bluetooth", Progress.class, 1),
    /**
     * 修改音量
     */
    SOUND("sound", Counter.class, 1),
    /**
     * 音频: 上一首
     */
    PLAY_PREV("prev", null, 1),
    /**
     * 音频:下一首
     */
    PLAY_NEXT("next", null, 1),
    /**
     * 音频:暂停
     */
    PLAY_SUSPEND("suspend", null, 1),
    /**
     * 音频:继续播放
     */
    PLAY_CONTINUE("continue_play", null, 1),
    /**
     * 音频 播放完毕
     */
    PLAY_DONE("play_done", null, 1),
    /**
     * 音频:拖动进度条
     */
    PLAY_DRAG("drag", Volume.class, 1),
    /**
     * 音频:播放模式
     */
    PLAY_MODE("play_mode", Timeout.class, 1),
    /**
     * 音频:播放DUI歌单
     */
    PLAY_DUI_SONG("play_dui", DeviceInfo2.class, 1),
    /**
     * 音频:点播盒子歌单
     */
    BOX_LIKE("box_like", TaskInfo.class, 1),
    /**
     * 音频:取消点播盒子歌单
     */
    BOX_CANCEL_LIKE("box_cancel_like", Article.class, 1),
    /**
     * 音频:点赞
     */
    PLAY_LIKE("like_play", null, 1),
    /**
     * 提醒:添加提醒
     */
    DUI_REMIND_ADDITION("add_dui_remind", MediaItemList.class, 1),
    /**
     * 提醒:删除提醒
     */
    DUI_REMIND_DELETION("del_dui_remind", TextCardList.class, 1),
    /**
     * 消息:获取未读消息数量
     */
    QUERY_VOICE_UNREAD_MSG("query_unread", null, 1),
    /**
     * 微聊:获取未读消息
     */
    QUERY_CHAT_UNREAD_MSG("query_chat_unread", ConfigInfo.class, 1),
    /**
     * 消息:微聊已读
     */
    CHAT_READ("chat_read", ChatReadInfo.class, 1),
    /**
     * 说点什么
     */
    SPEECH_PLAY("speech_play", null, 1),
    /**
     * 修改唤醒状态
     */
    WAKEUP_STATE("wake_up", ConstValue.class, 1),
    /**
     * 青少年模式主题
     */
    CHILD_IDENTIFICATION("child_identification", RetryPolicy.class, 1),
    /**
     * 自定义case2的内容
     */
    CUSTOM_CONTENT("custom_content", Payload.class, 2),
    /**
     * 自定义case3的控制
     */
    CUSTOM_CONTROL("custom_control", Payload.class, 3);


    /**
     * Topic string matched by fromValue. Every constant's string is distinct, so the lookup result
     * never depends on declaration order.
     */
    public String value;
    /**
     * Null for actions declared without a class, so callers must check it before using it.
     */
    public Class bindClazz;
    /**
     * Category 1 for most actions, 2 for CUSTOM_CONTENT, 3 for CUSTOM_CONTROL.
     */
    public int type; //主题分类

    DlaAction(String value, Class bindClazz, int type) {
        this.value = value;
        this.bindClazz = bindClazz;
        this.type = type;
    }

    public Class getBindClazz() {
        return bindClazz;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The label reads "DLAAction", not the enum name; SOUND prints as DLAAction{value='sound',
        // bindClazz=class com.quavador.model.Counter, type=1}, and actions without a class print
        // bindClazz=null.
        return "DLAAction{" +
                "value='" + value + '\'' +
                ", bindClazz=" + bindClazz +
                ", type=" + type +
                '}';
    }

    /**
     * Scans every constant in declaration order and compares with TextUtils.equals, which is
     * case-sensitive: fromValue("drag") yields PLAY_DRAG, while fromValue("Drag") yields null.
     */
    public static DlaAction fromValue(String value) {
        for (DlaAction dlaAction : DlaAction.values()) {
            if (TextUtils.equals(dlaAction.value, value)) {
                return dlaAction;
            }
        }
        // An unknown string gets null here, unlike the report topic lookup, which falls back to a
        // default. A null argument also gets null, since no constant has a null value, so callers
        // must null-check the result.
        return null;
    }

}
