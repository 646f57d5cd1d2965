/*
 * Shared constants: configuration values, notification and request ids, storage keys, dialog tags,
 * H5 skin and version ids, message-service settings, and device model and brand ids. Most are
 * final, but IS_DEBUG, ROOT_PATH, WEIXIN_APP_ID and WEIXIN_APP_SECRET are plain static fields. Any
 * code can reassign those four at runtime, and every later reader sees the new value.
 */
package com.quavador.dev.core.constant;

public class Constant {

    public static final String REPEAT_STR = "repeatStr";

    /**
     * 调试模式下，设备为false  提交时，设备为true  系统为true
     */
    public static String IS_DEBUG = "true";
    public static String ROOT_PATH = "xtll-assistant";


    /**
     * 微信配置
     */
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /**
     * authorization_code is the standard OAuth 2.0 grant type for exchanging an authorization code
     * for an access token.
     */
    public static final String WEIXIN_GRANT_TYPE = "authorization_code";


    /**
     * 前台服务配置
     */
    public static final String CHANNEL_ID = "wulingsuixing_notification";

    /**
     * 通知
     */
    // app 主页
    public static final int NOTIFICATION_ID_MAIN = 10031;
    //电话设置
    public static final int NOTIFICATION_ID_PHONE_SETTING = 10032;
    // map
    public static final int NOTIFICATION_ID_MAP = 10033;
    //微信设置
    public static final int NOTIFICATION_ID_WECHAT = 10034;

    //记录连接成功弹出导航消息
    public static final int NOTIFICATION_ID_NAVI = 10035;

    /**************************************铃声设置*****************************************/
    public static final int ALARM_REPEAT_ACTIVITY_REQUEST_CODE = 1;

    /**
     * Authority for a file provider; a lookup by authority resolves only when this text exactly
     * matches the one the provider is registered under.
     */
    public static final String AUTHORITIES = "com.wlsx.companionapp.fileprovider";

    /**
     * KEY
     */
    //皮肤
    public static final String SKIN_CHILD = "skin_child";
    //是否第一次进入车控模块
    public static final String KEY_FIRST_USE_CAR_CONTROL = "first_use_car_control";
    //是否开启导航充电提示
    public static final String KEY_NAVI_CHARGE_TIPS_SWITCH = "navi_charge_tips_switch";
    //第一次使用车辆定位模块
    public static final String KEY_SHOW_CAR_NUMBER = "show_car_number";
    //是否打开童声识别
    public static final String KEY_CHILD_ASR = "child_asr";

    /**
     * 标签
     */
    public static final String TAG_CAR_LIGHT = "carLightDialog";

    public static final String TAG_CAR_DOOR = "carDoorDialog";

    public static final String TAG_TAIL_DOOR = "tailDoorDialog";

    public static final String TAG_SEARCH_CAR = "searchCarDialog";

    public static final String TAG_SECURE_GUIDE = "secureGuideDialog";

    public static final String TAG_BLE_TRANS_STABLE = "TAG_BLE_TRANS_STABLE_";

    /**
     * 车控流汽头部tag
     */
    public static final String CAR_CONTROL_TAG = "tag";


    /**
     * h5内部版本
     */
    public static final String H5_PUBLIC_VERSION_ID = "PUBLIC_VERSION";

    /**
     * h5皮肤
     */
    public static final String H5_SKIN_DEFAULT = "default";
    /**
     * Paired with H5_SKIN_DEFAULT; these are the only two skin values defined here.
     */
    public static final String H5_SKIN_CHILD = "child";

    /**
     * h5
     */
    public static final String H5_ODM_ID = "LEMEDIA";

    /**
     * 阿宝创建人
     */
    public static final String CREATE_BY_WLSX = "veh-wl-wlsx";

    /**
     * app状态
     */
    public static final int APP_STATUS_UNREADY = -1;
    /**
     * Ready is 1 and unready is -1, so 0 matches neither status.
     */
    public static final int APP_STATUS_READY = 1;



    /**
     * app alias的key 用于订阅topic
     */
    public static final String DEVICE_ALIAS_KEY = "prod";


    /**
     * 保鲜登录信息
     */
    public static final String LOGIN_CHANNEL = "00002000000300001010";


    /****************************保鲜短信提醒 start *************************************/

    /**
     * 保鲜短信模板 code
     */
    public static final String TEMPLATE_CODE_ABAO = "YOUR_SMS_TEMPLATE_CODE";


    /**
     * 保鲜短信推送订阅 topic
     */
    public static final String DEVICE_ALARM_REMIND_TOPIC = "YOUR_DEVICE_ALARM_REMIND_TOPIC";

    /**
     * 保鲜设备心跳
     */
    public static final int HEARTBEAT_TYPE = 2;
    /**
     * A heartbeat pairs type 2 with this fixed content.
     */
    public static final String HEARTBEAT_CONTENT = "OK";
    /**
     * 新：5复4
     * 旧：3
     * 旧：3.5
     */
    public static final String ABAO_GEN_1 = "YOUR_ABAO_GEN_1_ID";
    /**
     * Model ids by generation. Generation 1 has no matching ABAO_BT_ or PID_ constant below, while
     * generations 3, 3.5 and 4 each have one of each.
     */
    public static final String ABAO_GEN_3 = "YOUR_ABAO_GEN_3_ID";
    public static final String ABAO_GEN_3_5 = "YOUR_ABAO_GEN_3_5_ID";
    public static final String ABAO_GEN_4 = "YOUR_ABAO_GEN_4_ID";

    /**
     * 旧保鲜，新保鲜品牌id
     * 旧：3 SGMW0001_XXXX
     * 旧：3.5 SGMW0002_XXXX
     * 新：5复4 SGMW_MINIEV_XXXXXX
     */
    public static final String ABAO_BT_GEN_3 = "SGMW0001_XXXX";
    public static final String ABAO_BT_GEN_3_5 = "SGMW0002_XXXX";
    public static final String ABAO_BT_GEN_4 = "SGMW_MINIEV_XXXXXX";

    /**
     * Product ids cover the same three generations as the ABAO_BT_ constants.
     */
    public static final String PID_ABAO_GEN_3 = "YOUR_PID_ABAO_GEN_3";
    public static final String PID_ABAO_GEN_3_5 = "YOUR_PID_ABAO_GEN_3_5";
    public static final String PID_ABAO_GEN_4 = "YOUR_PID_ABAO_GEN_4";

    /****************************保鲜短信提醒 end *************************************/


    /**
     * AES 密钥
     */
    public static final String AES_KEY = "YOUR_AES_KEY";

    //客户端ip
    public static final String CLIENT_IP = "client_ip";
}
