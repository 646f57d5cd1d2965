/*
 * Keeps the route path strings that screens use to navigate with ARouter instead of direct class
 * references. ARouter takes the text between the first and second slash as the group, so each path
 * falls into a group such as speechsdk_home, speechsdk_device or speechsdk_companionapp. All
 * routes of a group are loaded together the first time any of them is opened, and a navigation
 * only resolves when the string equals a registered path character for character.
 */
package com.quavador.dev.assistant.router;

/**
 * Every member is a public static final String set to a literal, so Java compiles each use
 * straight into the calling class. After a value changes, every module that reads it must be
 * rebuilt, or it keeps the old path.
 */
public class RouterConstants {

    /**
     * Fragment routes are not started like activities; ARouter's navigation call builds and
     * returns the fragment object, which the caller then casts and places in its own container.
     */
    public static final String HOME_FRAGMENT_PATH = "/speechsdk_home/fragment/HomeFragment";

    /**
     * These entries belong to the speechsdk_home group, so opening any one of them first loads the
     * route table for that whole group.
     */
    public static final String HOME_RECOMMENDEDLIST_PATH = "/speechsdk_home/Activity/RecommendedListActivity";
    public static final String HOME_SORTLIST_PATH = "/speechsdk_home/Activity/SortListActivity";
    public static final String HOME_RADIOLIST_PATH = "/speechsdk_home/Activity/RadioListActivity";
    public static final String HOME_SINGERLIST_PATH = "/speechsdk_home/Activity/SingerListActivity";
    public static final String HOME_PLAYER_PATH = "/speechsdk_home/Activity/PlayerActivity";
    /**
     * Despite the HOME_ prefix, this path and the next three sit in the speechsdk_companionapp
     * group, so navigating to them loads that group and not speechsdk_home.
     */
    public static final String HOME_SEARCHDETAIMUSIC_PATH = "/speechsdk_companionapp/fragment/SearchDetaiMusicFragment";
    public static final String HOME_SEARCHDETAIVOICE_PATH = "/speechsdk_companionapp/fragment/SearchDetaiVoiceFragment";
    public static final String HOME_SEARCHDETAICHILDREN_PATH = "/speechsdk_companionapp/fragment/SearchDetailChildrenFragment";
    public static final String HOME_COLLECTMUSICFRAGMENT_PATH = "/speechsdk_companionapp/fragment/CollectMusicFragment";
    /**
     * These companion app routes use a capitalised Activity segment, while MAIN_ACTIVITY below
     * uses lowercase activity. The two spellings are different strings, so each constant must be
     * used exactly as written.
     */
    public static final String MAIN_COLLECT_ACTIVITY = "/speechsdk_companionapp/Activity/CollectActivity";
    public static final String MAIN_BASICINFO_ACTIVITY = "/speechsdk_companionapp/Activity/BasicInfoActivity";
    public static final String MAIN_ABOUT_ACTIVITY = "/speechsdk_companionapp/Activity/AboutActivity";
    public static final String MAIN_EXPLAIN_ACTIVITY = "/speechsdk_companionapp/Activity/ExplainActivity";
    public static final String MAIN_CHANGEUSERNAME_ACTIVITY = "/speechsdk_companionapp/Activity/ChangeUserNameActivity";
    public static final String MAIN_BABY_INFORMATION_ACTIVITY = "/speechsdk_companionapp/Activity/BabyInformationActivity";
    public static final String MAIN_FEEDBACK_ACTIVITY = "/speechsdk_companionapp/Activity/FeedbackActivity";
    public static final String MAIN_READING_RECORD_ACTIVITY = "/speechsdk_companionapp/Activity/ReadingRecordActivity";
    public static final String MAIN_RESET_PASSWORD_ACTIVITY = "/speechsdk_companionapp/Activity/resetPasswordActivity";
    public static final String MAIN_SEARCHDETAIL_PATH = "/speechsdk_companionapp/Activity/SearchDetailActivity";
    public static final String MAIN_SEARCH_PATH = "/speechsdk_companionapp/Activity/SearchActivity";
    public static final String HOME_MUSICCLASSICLIST_PATH = "/speechsdk_home/Activity/ClassicMusicListActivity";
    /**
     * Uses the lowercase activity segment, unlike most companion app entries above it.
     */
    public static final String MAIN_ACTIVITY = "/speechsdk_companionapp/activity/MainActivity";
    /**
     * First route of the speechsdk_device group. Device screens below add deeper segments such as
     * network, which only lengthen the path and do not change its group.
     */
    public static final String DEVICE_FRAGMENT_PATH = "/speechsdk_device/fragment/DeviceFragment";
    public static final String DEVICE_INFO_ACTIVITY_PATH = "/speechsdk_device/activity/DeviceInfoActivity";
    public static final String LOCATION_CORRECTION_ACTIVITY = "/speechsdk_device/activity/LocationCorrectionActivity";
    public static final String QUICK_INSTRUCTION_ACTIVITY = "/speechsdk_device/activity/QuickInstructionActivity";
    public static final String TV_NETWORK_ACTIVITY = "/speechsdk_device/activity/network/TVNetworkActivity";
    public static final String USER_FRAGMENT_PATH = "/speechsdk_companionapp/fragment/UserFragment";
    /**
     * The speechsdk_skill group holds this fragment and the skill activity paths further down.
     */
    public static final String SKILL_FRAGMENT_PATH = "/speechsdk_skill/fragment/SkillFragment";
    /**
     * This path sits in speechsdk_home, while the skill fragment above uses speechsdk_skill, so
     * the two are loaded as separate groups.
     */
    public static final String HOME_SKILL_PATH = "/speechsdk_home/Activity/HomeSkillFragment";

    /**
     * The album detail and children album routes sit in speechsdk_home under the capitalised
     * Activity segment.
     */
    public static final String HOME_ALBUMDETAIL_PATH = "/speechsdk_home/Activity/AlbumDetailActivity";
    public static final String HOME_CHILDRENALBUMLIST_PATH = "/speechsdk_home/Activity/ChildrenAlbumListActivity";
    public static final String HOME_CHILDRENALLCLASSIC_PATH = "/speechsdk_home/Activity/ChildrenAllClassicActivity";

    /**
     * The Wi-Fi link and input screens share the network sub-path of the device group with the
     * Bluetooth, scan and sound wave routes below.
     */
    public static final String WIFI_LINK_ACTIVITY = "/speechsdk_device/activity/network/WifiLinkActivity";
    public static final String WIFI_INPUT_ACTIVITY = "/speechsdk_device/activity/network/WiFiInputActivity";
    /**
     * The web view and ad detail routes use the lowercase activity segment of the companion app
     * group.
     */
    public static final String WEB_VIEW_ACTIVITY = "/speechsdk_companionapp/activity/WebViewActivity";
    public static final String AD_DETAIL_PATH = "/speechsdk_companionapp/activity/AdDetailActivity";
    public static final String SKILL_ACTIVITY_PATH = "/speechsdk_skill/activity/SkillActivity";
    /**
     * The group segment here is speechsdk_smartHome with a capital H. Group text is compared as
     * written, so it would not match an all-lowercase spelling.
     */
    public static final String SMARTHOME_FRAGMENT_PATH = "/speechsdk_smartHome/fragment/SmartHomeFragment";
    public static final String STORE_FRAGMENT_PATH = "/speechsdk_store/fragment/StoreFragment";
    /**
     * This is the activity route that pairs with the smart home fragment route in the same group.
     */
    public static final String SMART_HOME_ACTIVITY = "/speechsdk_smartHome/Activity/SmartHomeActivity";
    public static final String HOME_BANNER_DETAIL_PATH = "/speechsdk_home/Activity/BannerDetailActivity";
    public static final String HOME_HUIBEN_DETAIL_PATH = "/speechsdk_home/Activity/HuibenDetailActivity";
    public static final String HOME_HUIBEN_MORE_PATH = "/speechsdk_home/Activity/HuibenMoreActivity";
    public static final String HOME_VEHICLE_RADIO_MAP_ACTIVITY = "/speechsdk_home/Activity/VehicleRadioMapActivity";
    /**
     * Map screens form the speechsdk_map group, which CUSTOM_MAP_ACTIVITY further down also uses.
     */
    public static final String CUSTOM_NAVI_ACTIVITY = "/speechsdk_map/Activity/CustomAmapRouteActivity";
    /**
     * The tv sub-path is a deeper segment inside speechsdk_home, so these four screens still load
     * with the rest of that group.
     */
    public static final String REMOTE_CONTROL_ACTIVITY = "/speechsdk_home/Activity/tv/RemoteControlActivity";
    public static final String TV_PLAYER_ACTIVITY = "/speechsdk_home/Activity/tv/TVPlayerActivity";
    public static final String TV_DETAIL_ACTIVITY = "/speechsdk_home/Activity/tv/TVDetailActivity";
    public static final String TV_MORE_BATCH_ACTIVITY = "/speechsdk_home/Activity/tv/TVMoreBatchActivity";
    /**
     * The car control and flow recharge routes make up the speechsdk_carcontrol group.
     */
    public static final String CAR_CONTROL_ACTIVITY = "/speechsdk_carcontrol/activity/CarControlActivity";
    public static final String CAR_FLOW_RECHARGE_ACTIVITY = "/speechsdk_carcontrol/activity/CarFlowRechargeActivity";
    public static final String MEOW_DATE_ACTIVITY = "/speechsdk_home/Activity/tv/MeowDateActivity";
    /**
     * The launch and welcome page routes sit in the companion app group under the lowercase
     * activity segment.
     */
    public static final String LAUNCH_ACTIVITY = "/speechsdk_companionapp/activity/LauncheActivity";
    public static final String WELCOME_PAGE_ACTIVITY = "/speechsdk_companionapp/activity/WelcomePageActivity";
    /**
     * This is the only path shown in the speechsdk_custompay group.
     */
    public static final String MIGU_RENEW_ACTIVITY = "/speechsdk_custompay/activity/MiguRenewActivity";


    //蓝牙连接
    public static final String SEARCH_DEVICE_ACTIVITY = "/speechsdk_device/activity/network/SearchDeviceActivity";
    /**
     * This route sits directly under activity, not under the network sub-path that the device
     * search route uses.
     */
    public static final String VEHICLE_BLE_SETTINGS_ACTIVITY = "/speechsdk_device/activity/VehicleBleSettingsActivity";

    //输入VIN码
    public static final String INPUT_VINCODE_ACTIVITY = "/speechsdk_device/activity/network/InputVinCodeActivity";

    //微信
    public static final String WECHAT_ACTIVITY_SETTINGS = "/speechsdk_wechat/activity/settings";

    //电话微信设置页面
    public static final String PHONE_SETTING_ACTIVITY = "/speechsdk_wechat/Activity/PhoneSettingActivity";

    //蓝牙电话微信微信设置页面
    public static final String WECOMECHAT_ACTIVITY_SETTINGS = "/speechsdk_wechat/activity/WecomeChatActivity";
    /**
     * This route shares the speechsdk_wechat group with the WeChat and phone setting routes above,
     * which mix lowercase activity and capitalised Activity segments.
     */
    public static final String AUTHORITY_ACTIVITY_SETTINGS = "/speechsdk_wechat/activity/AuthorityActivity";

    //选择设备
    public static final String SELECT_DEVICE_ACTIVITY = "/speechsdk_device/activity/network/SelectDeviceActivity";
    /**
     * SELECT_DEVICE_ACTIVITY, this one and the next differ only by a trailing digit, so each names
     * a separate registered route.
     */
    public static final String SELECT_DEVICE_ACTIVITY2 = "/speechsdk_device/activity/network/SelectDeviceActivity2";
    public static final String SELECT_DEVICE_ACTIVITY3 = "/speechsdk_device/activity/network/SelectDeviceActivity3";
    //准备配置
    public static final String PREPARE_CONFIGURATION_ACTIVITY = "/speechsdk_device/activity/network/PrepareConfigurationActivity";
    //扫码
    public static final String SCAN_ACTIVITY = "/speechsdk_device/activity/network/ScanActivity";
    //声波配网
    public static final String SOUND_WAVES_NET_ACTIVITY = "/speechsdk_device/activity/network/SoundWavesNetActivity";

    //声波配网失败
    public static final String SOUND_WAVES_NET_FAILURE_ACTIVITY = "/speechsdk_device/activity/network/SoundWavesNetFailureActivity";

    //音色设置
    public static final String TONE_SETTINGS_ACTIVITY = "/speechsdk_device/activity/ToneSettingsActivity";

    //配网失败
    public static final String NETWORK_FAILURE_ACTIVITY = "/speechsdk_device/activity/network/NetworkFailureActivity";

    //扫码绑定
    public static final String SWEEP_CODE_BINDING_ACTIVITY = "/speechsdk_device/activity/network/SweepCodeBindingActivity";
    //扫码绑定配网失败
    public static final String SWEEP_CODE_FAILURE_ACTIVITY = "/speechsdk_device/activity/network/SweepCodeFailureActivity";

    //自定义答案
    public static final String CUSTOM_ANSWER_ACTIVITY = "/speechsdk_device/activity/CustomAnswerActivity";

    //语音备忘
    public static final String VOICE_MEMOS_ACTIVITY = "/speechsdk_device/activity/VoiceMemosActivity";

    //高德地图
    public static final String CUSTOM_MAP_ACTIVITY = "/speechsdk_map/Activity/CustomMapActivity";

    //闹钟设置
    public static final String ALARM_CLOCK_ACTIVITY = "/speechsdk_device/activity/AlarmClockActivity";

    //添加闹钟
    public static final String ADD_ALARM_CLOCK_ACTIVITY = "/speechsdk_device/activity/AddAlarmClockActivity";

    //闹钟重复
    public static final String ALARM_REPEAT_ACTIVITY = "/speechsdk_device/activity/AlarmRepeatActivity";

    //二次开发 - 蓝牙设置
    public static final String BLE_SETTINGS_ACTIVITY = "/speechsdk_device/activity/BleSettingsActivity";
    //二次开发 - 网络设置
    public static final String NETWORK_SETTINGS_ACTIVITY = "/speechsdk_device/activity/NetworkSettingsActivity";
    //二次开发 - 硬件信息
    public static final String HARDWARE_INFO_ACTIVITY = "/speechsdk_device/activity/HardwareInfoActivity";
    //二次开发 - 推送控制
    public static final String PUSH_CONTROL_ACTIVITY = "/speechsdk_device/Activity/PushControlActivity";
    //二次开发 - 提醒设置
    public static final String REMINDERS_ACTIVITY = "/speechsdk_device/activity/RemindersActivity";
    //二次开发 - 快速新建（技能）
    public static final String QUICK_CREATE_ACTIVITY = "/speechsdk_device/activity/QuickCreateActivity";
    //二次开发 - 快速新建（编辑指令）
    public static final String QUICK_ADD_OPERATION_ACTIVITY = "/speechsdk_device/activity/QuickAddOperationActivity";
    //二次开发 - 快速新建（选择声音）
    public static final String QUICK_SAMPLE_ACTIVITY = "/speechsdk_device/activity/QuickSampleActivity";
    //二次开发 - 添加提醒
    public static final String REMINDERS_ADD_ACTIVITY = "/speechsdk_device/activity/RemindersAddActivity";
    //二次开发 - 技能列表
    public static final String SKILLS_TWO_LEVEL_ACTIVITY = "/speechsdk_skill/activity/SkillTwoLevelActivity";
    //二次开发 - 技能搜素
    public static final String SKILLS_SEARCH_ACTIVITY = "/speechsdk_skill/activity/SkillsSearchActivity";

    //二次开发 - 宝宝信息
    public static final String CHILD_ASR_SETTINGS_ACTIVITY = "/speechsdk_device/activity/ChildAsrSettingsActivity";
    //二次开发 - 关联账号
    public static final String RELEVANCE_ACTIVITY = "/speechsdk_companionapp/activity/RelevanceActivity";
    //二次开发 - 对话记录
    public static final String DIALOGUE_RECORDS_ACTIVITY = "/speechsdk_device/activity/DialogueRecordsActivity";
    //二次开发 - 工厂模式
    public static final String FACTORY_MODE_ACTIVITY = "/speechsdk_companionapp/Activity/FactoryModeActivity";

    //聊天消息
    public static final String CHAT_MESSAGE_ACTIVITY = "/speechsdk_device/voicemessage/network/ChatMessageActivity";


}
