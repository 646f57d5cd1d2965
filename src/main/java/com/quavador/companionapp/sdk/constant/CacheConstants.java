/*
 * Collects the string keys under which cached data is stored, such as the device list, selected
 * device, user info, NIM account and token, and carousel and skill lists, plus the three vinCode
 * conversion stage values.
 */
package com.quavador.companionapp.sdk.constant;

/**
 * 描述：缓存
 */

public class CacheConstants {
    public static final String CUR_DEVICE_LIST = "CUR_DEVICE_LIST";
    public static final String CUR_SELECT_DEVICE = "CUR_SELECT_DEVICE";
    public static final String USER_INFO = "userinfo";
    public static final String AVATAR_DOT = "AVATAR_DOT";
    public static final String WECHAT_CONTACT_SYNCED = "WECHAT_CONTACT_SYNCED";
    public static final String NEED_UPDATE_WECHAT_CACHE = "NEED_UPDATE_WECHAT_CACHE";

    /**
     * 头像的key
     */
    public static final String HEAD = "head";
    /**
     * 昵称的key
     */
    public static final String NICK_NAME = "nick_ame";

    /**
     * 轮播图列表
     */
    public static final String CAROUSELS_LIST = "CAROUSELS_LIST";

    /**
     * skill 分类列表
     */
    public static final String SKILL_TYPE_LIST = "SKILL_TYPE_LIST";

    public static final String KEY_NIM_ACCOUNT = "nim_account";
    public static final String KEY_NIM_TOKEN = "nim_token";
    /**
     * Unlike the other keys, this value ends in an underscore, so anything appended to it stays
     * separated from the fixed part.
     */
    public static final String KEY_NIM_MISSING_CALL = "nim_missing_call_";

    /** ****************************** vinCode转换阶段-not_start/success/failed****************************** */
    public static final String VIN_CODE_TRANS_NOT_START = "not_start";
    /**
     * With not_start above, these hold stage values rather than key names, giving the three states
     * the vinCode conversion stage can take.
     */
    public static final String VIN_CODE_TRANS_SUCCESS = "success";
    public static final String VIN_CODE_TRANS_FAILED = "failed";

    /**输入vinCode提示次数**/
    public static final String VIN_CODE_SHOW_TIPS_COUNT = "vin_code_show_tips_count";
    /**输入vinCode界面的deviceId**/
    public static final String INPUT_VIN_CODE_KEY_DEVICEID = "input_vin_deviceId";

    public static final String SKILL_SORT_CONTENT_LIST = "SKILL_SORT_CONTENT_LIST";

    public static final String CHILD_BATCH_LIST = "CHILD_BATCH_LIST";

}
