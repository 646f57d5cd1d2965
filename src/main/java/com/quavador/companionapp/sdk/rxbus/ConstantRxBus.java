/*
 * Holds the integer codes that RxBus senders pass as event keys, so a sender and its subscribers
 * refer to the same event through one shared constant. The event codes run consecutively from 7900
 * to 7927 and no two are equal, so a new event should take the next unused number rather than
 * reuse one. WsManager posts UPDATE_DEVICE, SOCKET_OPEN, SOCKET_CLOSE, RESPONSE_OK and
 * RESPONSE_TV_PLAY from its UDP receive thread and websocket callbacks, the last one carrying a
 * boolean payload.
 */
package com.quavador.companionapp.sdk.rxbus;

/**
 * 全局通知
 */
public class ConstantRxBus {

    /**
     * 刷新第一个activity的绑定列表
     */
    public static final int REFRESH_MAIN_ACTIVITY_BIND_LIST = 7900;

    /**
     * 刷新DeviceFragment的绑定的设备列表
     */
    public static final int REFRESH_DEVICE_FRAGMENT_BIND_LIST = 7901;


    /**
     * 设备基本信息刷新
     */
    public static final int DEVICE_BASIC_INFO_REFRESH = 7902;

    /**
     * 修改MainActivity右上角推出登录的标题
     */
    public static final int REFRESH_MAIN_ACTIVITY_TITLE_BACK = 7903;

    /**
     * 刷新第一个activity的添加设备按钮的显隐藏：
     */
    public static final int HIDE_OR_SHOW_ADD_DEVICE_BTN = 7904;

    /**
     * 刷新头像和昵称
     */
    public static final int UPDATE_HEAD_URL = 7905;

    /**
     * 网络状态
     */
    public static final int NETWORK_STATE_CHANGED = 7906;

    /**
     * 刷新皮肤code
     */
    public static final int SKIN_CHILD_CODE = 7907;

    /**
     * 刷新汇本
     */
    public static final int REFRESH_HUIBEN = 7908;

    /**
     * 皮肤已改变
     */
    public static final int SKIN_CHANGED = 7909;

    /**
     * 设置设备成功
     */
    public static final int DEVICE_SETTED = 7910;

    /**
     * socket已连接
     */
    public static final int SOCKET_OPEN = 7911;
    /**
     * socket已关闭
     */
    public static final int SOCKET_CLOSE = 7912;

    /**
     * socket 已绑定 通知移动端 udp收到的消息
     */
    public static final int UPDATE_DEVICE = 7913;

    /**
     * socket 消息确认回执  OK
     */
    public static final int RESPONSE_OK = 7914;

    /**
     * socket 消息确认回执  MEDIA_PLAY
     */
    public static final int RESPONSE_TV_PLAY = 7915;

    /**
     * socket 发送微信小程序码
     */
    public static final int SEND_WECHAT = 7916;
    /**
     * socket 拍照发送微信小程序码
     */
    public static final int SHOW_WECHAT = 7917;

    /***
     * 语音唤醒
     */
    public static final int WAKE_UP = 7918;
    /**
     * 关闭微信的小程序码UI界面
     */
    public static final int CLOSE_WECHAT = 7919;
    /**
     * 拍照发送电话号码
     */
    public static final int SHOW_PHONE = 7920;
    /**
     * 语音查找电话  发送电话列表
     */
    public static final int SHOW_PHONE_LIST = 7921;

    /**
     * 存储应用数据到服务器
     */
    public static final int STORE_APP_DATA_TO_SERVER = 7922;
    /**
     * 刷新车辆vin码
     */
    public static final int REFRESH_INPUT_VIN_CODE = 7923;

    /**
     * 展示咪咕续费界面
     */
    public static final int SHOW_MIGU_RENEWAL = 7924;

    /**
     * 展示流量卡充值界面
     */
    public static final int SHOW_FLOW_CARD_RECHARGE = 7925;

    /**
     * 消除消息，不去弹出导航恢复弹框
     */
    public static final int DISMISS_NAVI_RECOVER_DIALOG = 7926;

    /**
     * 请求动态权限
     */
    public static final int REQUEST_DYNAMIC_PERMISSION = 7927;

    /**
     * Two answer values kept apart from the event codes above. Because 1 and 2 lie outside 7900 to
     * 7927, comparing one of them against an event code never matches.
     */
    public static class PermissionHandle {
        public static final int ACCEPT_CALL = 1;
        public static final int REJECT_CALL = 2;
    }


}
