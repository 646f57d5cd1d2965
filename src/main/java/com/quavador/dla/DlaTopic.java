/*
 * Lists report topics, each holding the string it is sent under, and maps an incoming string back
 * to a constant with fromMsg. Unlike the control action lookup, fromMsg never returns null: any
 * string that matches no topic, including null, resolves to MSG_DEVICE_CUSTOM.
 */
package com.quavador.dla;

import android.text.TextUtils;

/**
 * @description 上报topic枚举
 */
public enum DlaTopic {

    /**
     * 收到蓝牙事件
     */
    MSG_DEVICE_BLUETOOTH("device_bluetooth"),
    /**
     * 收到设备音量变化事件
     */
    MSG_DEVICE_SOUND("device_sound"),
    /**
     * 收到设备开始上一首播放事件
     */
    MSG_DEVICE_PREV("device_prev"),
    /**
     * 收到设备开始下一首播放事件
     */
    MSG_DEVICE_NEXT("device_next"),
    /**
     * 收到设备暂停事件
     */
    MSG_DEVICE_SUSPEND("device_suspend"),

    /**
     * 收到设备继续播放事件
     */
    MSG_DEVICE_CONTINUE_PLAY("device_continue_play"),
    /**
     * 收到设备拖动进度条变化事件
     */
    MSG_DEVICE_DRAG("device_drag"),
    /**
     * 设备音频播放模式变化事件
     */
    MSG_DEVICE_PLAY_MODE("device_play_mode"),
    /**
     * 收到音频开始播放事件
     */
    MSG_DEVICE_PLAY("device_play"),
    /**
     * 点播盒子歌单成功收到回调事件
     */
    MSG_DEVICE_BOX_LIKE_RETURN("device_box_like_return"),
    /**
     * 取消点播盒子歌单成功收到回调事件
     */
    MSG_DEVICE_BOX_CANCEL_RETURN("device_box_cancel_return"),
    /**
     * 收到点播为空结果返回事件
     */
    MSG_DEVICE_LIKE_NULL("device_like_null"),


    /**
     * 语音获取的业务数据
     * 根据intent 进行分发
     */
    MSG_DEVICE_TRIGER_INTENT("device_triger_intent"),
    /**
     * 上报设备变化事件
     */
    MSG_DEVICE_STATE("device_state"),
    /**
     * 上报IM账号
     */
    MSG_DEVICE_IM_ACCOUNT("device_im_account"),
    /**
     * 回传未读消息数量
     */
    MSG_DEVICE_UNREAD("device_unread"),
    /**
     * 查询未读消息数量
     */
    MSG_DEVICE_QUERY_UNREAD("device_query_unread"),
    /**
     * 收到设备开始播放微聊消息
     */
    MSG_DEVICE_PLAY_WECHAT("device_play_wechat"),

    /**
     * 收到设备说点什么意图播放失败
     */
    MSG_DEVICE_SPEECH_NON("device_speech_none"),
    /**
     * 收到APP推送的消息事件
     */
    MSG_DEVICE_MESSAGE_IN("device_message_in"),

    /**
     * IMPush消息回执
     */
    MSG_DEVICE_CHAT_MESSAGE_IN("device_chat_message_in"),

    /**
     * IMPush 未读消息数量
     */
    MSG_DEVICE_CHAT_UNREAD("device_chat_unread"),
    /**
     * IM日志
     */
    MSG_DEVICE_CHAT_RECORDS("device_chat_records"),
    /**
     * 上报设备错误码
     */
    MSG_DEVICE_ERROR("device_error"),
    /**
     * 频繁变化事件
     */
    MSG_DEVICE_CHANGE("device_change"),
    /**
     * 设备唤醒状态上报
     */
    MSG_DEVICE_WAKE_UP("device_wake_up"),
    /**
     * 青少年模式设备状态上报
     */
    MSG_DEVICE_CHILD_IDENTIFICATION("device_child_identification"),
    /**
     * 自定义数据
     */
    MSG_DEVICE_CUSTOM("custom");


    /**
     * Compared in fromMsg, and distinct across constants. It does not always follow the constant
     * name: MSG_DEVICE_SPEECH_NON uses "device_speech_none", and MSG_DEVICE_CUSTOM uses "custom"
     * with no "device_" prefix.
     */
    public String msg;

    DlaTopic(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // MSG_DEVICE_PLAY prints as DLATopic{msg='device_play'}.
        return "DLATopic{" +
                "msg='" + msg + '\'' +
                '}';
    }

    /**
     * Linear, case-sensitive scan with TextUtils.equals: "device_drag" gives MSG_DEVICE_DRAG,
     * while "device_Drag" or null reaches the fallback below.
     */
    public static DlaTopic fromMsg(String msg) {
        for (DlaTopic dlaTopic : DlaTopic.values()) {
            if (TextUtils.equals(dlaTopic.msg, msg)) {
                return dlaTopic;
            }
        }
        // From the returned constant alone, a literal "custom" message cannot be told apart from
        // an unrecognised one; compare getMsg with the input if that distinction matters.
        return DlaTopic.MSG_DEVICE_CUSTOM;
    }
}
