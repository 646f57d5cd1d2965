/*
 * Gathers constants for working with the messaging app whose package is PKG_WECHAT: its display
 * name, version markers, a page size, string keys for sync and dialog steps, a set of words barred
 * as hotwords, and integer result codes from 9001 upward.
 */
package com.quavador.companionapp.sdk.entity.wechat;

import java.util.HashMap;

public class WechatConstant {

    /**
     * 微信包名
     */
    public static final String PKG_WECHAT = "com.tencent.mm";
    public static final String NAME_WECHAT = "微信";
    public static final String VERSION_LATEST = "latest";
    public static final int VERSION_CODE_7015 = 1680;
    /**
     * With a page size of 7, a list of 15 entries splits into pages of 7, 7 and 1.
     */
    public static final int MAX_PER_PAGE = 7;
    /**
     * Each key's value repeats its constant name, so a logged value maps straight back to its
     * constant.
     */
    public static final String WECHAT_CONTACT_SYNCHRONIZE_FAIL = "WECHAT_CONTACT_SYNCHRONIZE_FAIL";
    public static final String WECHAT_CONTACT_SYNCHRONIZE_SUCCESS = "WECHAT_CONTACT_SYNCHRONIZE_SUCCESS";
    public static final String WECHAT_CONTACT_SYNCHRONIZING = "WECHAT_CONTACT_SYNCHRONIZING";
    public static final String WECHAT_DIALOG_END = "WECHAT_DIALOG_END";
    public static final String WECHAT_GET_USER = "WECHAT_GET_USER";
    public static final String WECHAT_GO_SET = "WECHAT_GO_SET";
    public static final String WECHAT_GET_APP = "WECHAT_GET_APP";
    public static final String WECHAT_GET_CONTENT = "WECHAT_GET_CONTENT";
    public static final String WECHAT_SELECT_USER = "WECHAT_SELECT_USER";
    public static final String WECHAT_SCREEN_USER = "WECHAT_SCREEN_USER";
    public static final String WECHAT_SEND_CONFIRM = "WECHAT_SEND_CONFIRM";
    public static final String WECHAT_SEND_CANCEL = "WECHAT_SEND_CANCEL";

    /**
     * Built by double-brace initialization, which creates an anonymous HashMap subclass. Every
     * value is 1, so only key presence matters and containsKey(word) is the membership test. final
     * fixes only the reference, so put or remove calls still change the map for every user.
     */
    public static final HashMap<String, Integer> HOTWORD_BAN_LIST = new HashMap<String, Integer>() {
        {
            put("微信团队", 1);
            put("微信", 1);
            put("确定", 1);
            put("确认", 1);
            put("取消", 1);
            put("退出", 1);
            put("是的", 1);
            put("好的", 1);
            put("发送", 1);
            put("拨打", 1);
        }
    };

    /**
     * 微信APP未安装
     */
    public static final int WECHAT_APP_NOT_INSTALL = 9001;
    /**
     * 屏幕锁
     */
    public static final int WECHAT_SCREEN_LOCKED = 9002;
    /**
     * discovery expected 1 match, but found 0
     */
    public static final int WECHAT_NO_CONTACTS_FOUND = 9003;
    /**
     * discovery expected 1 match, but found 2
     */
    public static final int WECHAT_MULTIPLE_CONTACTS_FOUND = 9004;
    /**
     * 微信联系人未同步
     */
    public static final int WECHAT_CONTACTS_NOT_SYNCED = 9005;
    /**
     * 选择联系人超出范围
     */
    public static final int WECHAT_SELECT_CONTACT_OUT_OF_RANGE = 9006;
    /**
     * 无障碍权限未开启
     */
    public static final int WECHAT_ASSISTNAT_PERMISSION_UNGRANT = 9007;

    /**
     * These are plain ints rather than an enum, so keeping the codes unique is done by hand.
     */
    public static final int WECHAT_DIALOG_DISMISS = 9009;

    public static final int WECHAT_EMPTY_MESSAGE = 9010;
}
