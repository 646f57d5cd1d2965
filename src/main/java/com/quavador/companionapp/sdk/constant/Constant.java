/*
 * Gathers app-wide settings: notification IDs, app start status codes, debug and storage settings,
 * third-party login values, dialog tags, contact-sync result codes, H5 skin names and feature
 * switches. Most fields are static final constants, which javac inlines into every class that
 * reads them, so changing one means rebuilding those classes. The four String fields under the
 * debug heading are not final and can be reassigned at run time.
 */
package com.quavador.companionapp.sdk.constant;

public class Constant {

    /**通知**/
    public static final String CHANNEL_ID = "xiaobaojiadao_notification";
    /**
     * The five notification IDs run from 10041 to 10045 and are all distinct, so each kind of
     * notification can be posted or cancelled without replacing another.
     */
    public static final int NOTIFICATION_ID_MAIN = 10041;
    public static final int NOTIFICATION_ID_PHONE_SETTING = 10042;
    public static final int NOTIFICATION_ID_MAP  = 10043;
    public static final int NOTIFICATION_ID_WECHAT = 10044;
    public static final int NOTIFICATION_ID_NAVI  = 10045;
    /**启动APP状态值**/
    public static final int APP_STATUS_UNREADY = -1;
    /**
     * Ready is 1 and unready is -1, and no state uses 0.
     */
    public static final int APP_STATUS_READY = 1;

    /*****************配置设备是否开启debug，发布环境为false；开发测试环境为true****************/
    public static String IS_DEBUG = "true"; //配置设备是否开启debug，发布环境为false；开发测试环境为true
    public static String ROOT_PATH = "xtll-assistant";  //日志、升级文件存储根目录
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID"; //微信平台注册的appId
    public static String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";//微信平台注册的appSecret
    public static final String LOGIN_CHANNEL = "00002000000200001010";    //授权渠道号，固定"00002000000200001010"
    public static final String WEIXIN_GRANT_TYPE = "authorization_code";//获取openid时传值为 authorization_code


    /*********************other*****************************/
    public static final String DEVICE_ALIAS_KEY = "prod";
    public static final String AES_KEY = "YOUR_AES_KEY";
    public static final String CAR_CONTROL_TAG = "tag";
    public static final String CLIENT_IP = "client_ip";
    public static final String HEARTBEAT_CONTENT = "OK";
    public static final int HEARTBEAT_TYPE = 2;//心跳处理的类型

    /*********************背板app的配置*****************************/
    public static final String XBJD_BT_GEN_1   = "SANY0001_XXXX";
    public static final String XBJD_APPID_GEN_1= "YOUR_APP_ID";
    public static final String XBJD_PID_GEN_1  = "YOUR_PRODUCT_ID";

    public static final String AUTHORITIES="com.selbelia.companionapp.fileprovider";

    /**********************FILE**********************************/
    public static final String CREATE_BY_XBJD = "veh-sany-xbjd";

    /**************************弹框TAG********************************/
    public static final String TAG_SEARCH_CAR = "searchCarDialog";
    public static final String TAG_SECURE_GUIDE = "secureGuideDialog";
    public static final String TAG_CAR_LIGHT = "carLightDialog";
    public static final String TAG_TAIL_DOOR = "tailDoorDialog";
    public static final String TAG_CAR_DOOR = "carDoorDialog";

    public static final String TEMPLATE_CODE_ABAO = "SMS_175490835";

    /**通讯录同步结果**/
    public static final int SYNC_SUCCESS = 0;     //同步成功
    /**
     * Result codes run from 0 for success up to 5, each a distinct failure cause, so a receiver
     * can switch on them directly.
     */
    public static final int SYNC_FAIL_EMPTY_CONTACT = 1;    //同步失败：通讯录为空
    public static final int SYNC_FAIL_NET_ERROR = 2;    //同步失败：手机蓝牙断开链接
    public static final int SYNC_FAIL_OTHERS = 3;    //同步失败：其他
    public static final int SYNC_FAIL_DEVICE_NET_ERROR = 4;    //同步失败：设备端网络不通
    public static final int SYNC_FAIL_TIMEOUT = 5;    //同步失败：设备同步超时

    /**
     * Ends in an underscore, so anything appended to it stays separated.
     */
    public static final String TAG_BLE_TRANS_STABLE = "TAG_BLE_TRANS_STABLE_";     //小安蓝牙稳定连接的标识

    /*********************H5皮肤***********************/
    public static final String H5_ODM_ID = "LEMEDIA";

    public static final String H5_SKIN_DEFAULT = "default";
    public static final String H5_SKIN_CHILD = "child";
    public static final String H5_PUBLIC_VERSION_ID = "PUBLIC_VERSION";

    /**
     * Feature switches are constant booleans, so javac drops any branch guarded by a false one,
     * and enabling a switch means editing this line and rebuilding.
     */
    public static final boolean OPEN_FUNC_DEVICE_BIND_REMIND = true;
    public static final boolean OPEN_FUNC_CAR_DISCHARGE = false;

    public static final String SKIN_CHILD = "skin_child";
    public static final String KEY_CHILD_ASR = "child_asr";

    public static final boolean OPEN_FUNC_NAVI = false;
    public static final boolean OPEN_FUNC_CAR_RADIO_INFO = false;

    public static final boolean OPEN_FUNC_CHILD_ASR = false;

    public static final String KEY_SHOW_CAR_NUMBER = "show_car_number";
    public static final String KEY_FIRST_USE_CAR_CONTROL = "first_use_car_control";

}
