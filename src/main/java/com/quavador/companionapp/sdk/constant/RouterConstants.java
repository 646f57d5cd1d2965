/*
 * Maps named constants to route path strings for activities and fragments across modules. Every
 * value starts with a slash and a module segment such as device, home, skill, companionapp, map,
 * wechat, carcontrol or custompay, usually followed by a kind segment and a page name. Network and
 * tv subfolders add a level. The strings match only exactly, including the case of segments like
 * Activity and activity, so each must stay identical to the path its page is registered under.
 * Because they are constant strings, callers inline them and must be rebuilt when a value changes.
 */
package com.quavador.companionapp.sdk.constant;

public class RouterConstants {
    /**
     * Uses the capitalised Activity segment, while the other device activity routes further down
     * use activity, and the two spellings are different strings.
     */
    public static final String PUSH_CONTROL_ACTIVITY = "/device/Activity/PushControlActivity";

    //Fragment
    public static final String SMARTHOME_FRAGMENT_PATH = "/smartHome/fragment/SmartHomeFragment";
    /**
     * Each fragment path carries its own module segment, so the user fragment below sits under
     * companionapp rather than a user module.
     */
    public static final String MAP_FRAGMENT_PATH = "/map/fragment/MapFragment";
    public static final String DEVICE_FRAGMENT_PATH = "/device/fragment/DeviceFragment";
    public static final String HOME_FRAGMENT_PATH = "/home/fragment/HomeFragment";
    public static final String SKILL_FRAGMENT_PATH = "/skill/fragment/SkillFragment";
    public static final String STORE_FRAGMENT_PATH = "/store/fragment/StoreFragment";
    public static final String USER_FRAGMENT_PATH = "/companionapp/fragment/UserFragment";

    /**
     * Home routes use the capitalised Activity segment, unlike most device routes, so a path
     * copied between modules must keep each module's casing.
     */
    public static final String HOME_SKILL_PATH = "/home/Activity/HomeSkillFragment";
    public static final String HOME_SINGERLIST_PATH = "/home/Activity/SingerListActivity";
    public static final String HOME_SORTLIST_PATH = "/home/Activity/SortListActivity";
    public static final String HOME_PLAYER_PATH = "/home/Activity/PlayerActivity";
    public static final String HOME_ALBUMDETAIL_PATH = "/home/Activity/AlbumDetailActivity";
    public static final String HOME_RADIOLIST_PATH = "/home/Activity/RadioListActivity";
    public static final String HOME_MUSICCLASSICLIST_PATH = "/home/Activity/ClassicMusicListActivity";
    public static final String HOME_RECOMMENDEDLIST_PATH = "/home/Activity/RecommendedListActivity";
    /**
     * Although named HOME_, these four search and collect fragments resolve under companionapp
     * with a lowercase fragment segment.
     */
    public static final String HOME_SEARCHDETAIMUSIC_PATH = "/companionapp/fragment/SearchDetaiMusicFragment";
    public static final String HOME_SEARCHDETAIVOICE_PATH = "/companionapp/fragment/SearchDetaiVoiceFragment";
    public static final String HOME_SEARCHDETAICHILDREN_PATH = "/companionapp/fragment/SearchDetailChildrenFragment";
    public static final String HOME_COLLECTMUSICFRAGMENT_PATH = "/companionapp/fragment/CollectMusicFragment";
    public static final String HOME_BANNER_DETAIL_PATH = "/home/Activity/BannerDetailActivity";
    public static final String HOME_CHILDRENALBUMLIST_PATH = "/home/Activity/ChildrenAlbumListActivity";
    public static final String HOME_CHILDRENALLCLASSIC_PATH = "/home/Activity/ChildrenAllClassicActivity";
    public static final String HOME_HUIBEN_DETAIL_PATH = "/home/Activity/HuibenDetailActivity";
    public static final String HOME_HUIBEN_MORE_PATH = "/home/Activity/HuibenMoreActivity";
    /**
     * Smart home has both this activity and the fragment route above, and both use the smartHome
     * segment with its capital H.
     */
    public static final String SMART_HOME_ACTIVITY = "/smartHome/Activity/SmartHomeActivity";
    public static final String WELCOME_PAGE_ACTIVITY = "/companionapp/activity/WelcomePageActivity";

    //测试专用
    public static final String SKILLS_SEARCH_ACTIVITY = "/skill/activity/SkillsSearchActivity";
    /**
     * Under the test heading, this route sits in companionapp with capital Activity, while the
     * skills search route above uses skill and lowercase activity.
     */
    public static final String FACTORY_MODE_ACTIVITY = "/companionapp/Activity/FactoryModeActivity";



    /**
     * The companionapp module mixes casings: these four entries use activity, while the group from
     * MAIN_SEARCH_PATH onward uses Activity.
     */
    public static final String MAIN_ACTIVITY = "/companionapp/activity/MainActivity";
    public static final String LAUNCH_ACTIVITY = "/companionapp/activity/LauncheActivity";
    public static final String WEB_VIEW_ACTIVITY = "/companionapp/activity/WebViewActivity";
    public static final String RELEVANCE_ACTIVITY = "/companionapp/activity/RelevanceActivity";
    public static final String MAIN_SEARCH_PATH = "/companionapp/Activity/SearchActivity";
    public static final String MAIN_SEARCHDETAIL_PATH = "/companionapp/Activity/SearchDetailActivity";

    public static final String MAIN_RESET_PASSWORD_ACTIVITY = "/companionapp/Activity/resetPasswordActivity";
    public static final String MAIN_BASICINFO_ACTIVITY = "/companionapp/Activity/BasicInfoActivity";
    public static final String MAIN_CHANGEUSERNAME_ACTIVITY = "/companionapp/Activity/ChangeUserNameActivity";
    public static final String MAIN_BABY_INFORMATION_ACTIVITY = "/companionapp/Activity/BabyInformationActivity";
    public static final String MAIN_ABOUT_ACTIVITY = "/companionapp/Activity/AboutActivity";
    public static final String MAIN_EXPLAIN_ACTIVITY = "/companionapp/Activity/ExplainActivity";
    public static final String MAIN_FEEDBACK_ACTIVITY = "/companionapp/Activity/FeedbackActivity";
    public static final String MAIN_COLLECT_ACTIVITY = "/companionapp/Activity/CollectActivity";
    public static final String MAIN_READING_RECORD_ACTIVITY = "/companionapp/Activity/ReadingRecordActivity";
    /**
     * Has no MAIN_ prefix and routes under device, so it belongs to the device group despite its
     * place in this block.
     */
    public static final String QUICK_INSTRUCTION_ACTIVITY = "/device/activity/QuickInstructionActivity";



    //添加提醒
    public static final String REMINDERS_ADD_ACTIVITY = "/device/activity/RemindersAddActivity";
    //添加闹钟
    public static final String ADD_ALARM_CLOCK_ACTIVITY = "/device/activity/AddAlarmClockActivity";
    //重复
    public static final String ALARM_REPEAT_ACTIVITY = "/device/activity/AlarmRepeatActivity";
    //闹钟
    public static final String ALARM_CLOCK_ACTIVITY = "/device/activity/AlarmClockActivity";
    //提醒列表
    public static final String REMINDERS_ACTIVITY = "/device/activity/RemindersActivity";

    /**
     * Skill pages use a lowercase activity segment under the skill module, matching the skills
     * search route above.
     */
    public static final String SKILL_ACTIVITY_PATH = "/skill/activity/SkillActivity";

    public static final String SKILLS_TWO_LEVEL_ACTIVITY = "/skill/activity/SkillTwoLevelActivity";

    //快速创建设备信息指令页面
    public static final String QUICK_CREATE_ACTIVITY = "/device/activity/QuickCreateActivity";

    public static final String QUICK_SAMPLE_ACTIVITY = "/device/activity/QuickSampleActivity";

    public static final String QUICK_ADD_OPERATION_ACTIVITY = "/device/activity/QuickAddOperationActivity";

    /**
     * The device settings and info routes from here to voice memos share the /device/activity/
     * prefix, each ending in a distinct page name.
     */
    public static final String DEVICE_INFO_ACTIVITY_PATH = "/device/activity/DeviceInfoActivity";

    public static final String BLE_SETTINGS_ACTIVITY = "/device/activity/BleSettingsActivity";

    public static final String VEHICLE_BLE_SETTINGS_ACTIVITY = "/device/activity/VehicleBleSettingsActivity";

    public static final String HARDWARE_INFO_ACTIVITY = "/device/activity/HardwareInfoActivity";

    public static final String NETWORK_SETTINGS_ACTIVITY = "/device/activity/NetworkSettingsActivity";

    public static final String CHILD_ASR_SETTINGS_ACTIVITY = "/device/activity/ChildAsrSettingsActivity";

    public static final String TONE_SETTINGS_ACTIVITY = "/device/activity/ToneSettingsActivity";

    public static final String LOCATION_CORRECTION_ACTIVITY = "/device/activity/LocationCorrectionActivity";

    public static final String VOICE_MEMOS_ACTIVITY = "/device/activity/VoiceMemosActivity";

    //声波网络入口
    public static final String SOUND_WAVES_NET_ACTIVITY = "/device/activity/network/SoundWavesNetActivity";

    /**
     * Network setup routes add a network segment, giving four segments instead of three.
     */
    public static final String PREPARE_CONFIGURATION_ACTIVITY = "/device/activity/network/PrepareConfigurationActivity";

    public static final String SWEEP_CODE_BINDING_ACTIVITY = "/device/activity/network/SweepCodeBindingActivity";

    public static final String SEARCH_DEVICE_ACTIVITY = "/device/activity/network/SearchDeviceActivity";

    public static final String TV_NETWORK_ACTIVITY = "/device/activity/network/TVNetworkActivity";

    public static final String SCAN_ACTIVITY = "/device/activity/network/ScanActivity";

    public static final String SOUND_WAVES_NET_FAILURE_ACTIVITY = "/device/activity/network/SoundWavesNetFailureActivity";

    public static final String SWEEP_CODE_FAILURE_ACTIVITY = "/device/activity/network/SweepCodeFailureActivity";

    public static final String NETWORK_FAILURE_ACTIVITY = "/device/activity/network/NetworkFailureActivity";

    /**
     * These three select-device routes differ only in a trailing 2 or 3, so that suffix must be
     * kept to reach a specific page.
     */
    public static final String SELECT_DEVICE_ACTIVITY = "/device/activity/network/SelectDeviceActivity";
    public static final String SELECT_DEVICE_ACTIVITY2 = "/device/activity/network/SelectDeviceActivity2";
    public static final String SELECT_DEVICE_ACTIVITY3 = "/device/activity/network/SelectDeviceActivity3";

    public static final String WIFI_INPUT_ACTIVITY = "/device/activity/network/WiFiInputActivity";

    public static final String WIFI_LINK_ACTIVITY = "/device/activity/network/WifiLinkActivity";

    //智能电视
    public static final String REMOTE_CONTROL_ACTIVITY = "/home/Activity/tv/RemoteControlActivity";

    /**
     * TV pages add a tv level under the home module's Activity segment, and the meow date, detail
     * and player routes below share that prefix.
     */
    public static final String TV_MORE_BATCH_ACTIVITY = "/home/Activity/tv/TVMoreBatchActivity";

    //喵喵约会
    public static final String MEOW_DATE_ACTIVITY = "/home/Activity/tv/MeowDateActivity";
    public static final String TV_DETAIL_ACTIVITY = "/home/Activity/tv/TVDetailActivity";
    public static final String TV_PLAYER_ACTIVITY = "/home/Activity/tv/TVPlayerActivity";

    /**
     * Routes through voicemessage and network under device, and it is the only path here whose
     * second level is neither an activity nor a fragment segment.
     */
    public static final String CHAT_MESSAGE_ACTIVITY = "/device/voicemessage/network/ChatMessageActivity";

    public static final String CUSTOM_ANSWER_ACTIVITY = "/device/activity/CustomAnswerActivity";

    public static final String AD_DETAIL_PATH = "/companionapp/activity/AdDetailActivity";

    public static final String INPUT_VINCODE_ACTIVITY = "/device/activity/network/InputVinCodeActivity";

    public static final String PHONE_SETTING_ACTIVITY = "/wechat/Activity/PhoneSettingActivity";

    //蜂窝车联
    public static final String CAR_CONTROL_ACTIVITY = "/carcontrol/activity/CarControlActivity";

    /**
     * Car control pages live in their own carcontrol module with a lowercase activity segment.
     */
    public static final String CAR_FLOW_RECHARGE_ACTIVITY = "/carcontrol/activity/CarFlowRechargeActivity";

    //自定义支付
    public static final String MIGU_RENEW_ACTIVITY = "/custompay/activity/MiguRenewActivity";

    //自定义地图导航
    public static final String CUSTOM_MAP_ACTIVITY = "/map/Activity/CustomMapActivity";
    /**
     * The page segment here is CustomAmapRouteActivity rather than an echo of the constant name,
     * so searching for the string finds its target.
     */
    public static final String CUSTOM_NAVI_ACTIVITY = "/map/Activity/CustomAmapRouteActivity";
    public static final String SET_NAVI_CAR_INFO_ACTIVITY = "/map/Activity/SetNaviCarInfoActivity";

    /**
     * Although it names a map, this route is in the home module, not map.
     */
    public static final String HOME_VEHICLE_RADIO_MAP_ACTIVITY = "/home/Activity/VehicleRadioMapActivity";

    //小安权限设置
    public static final String WECHAT_ACTIVITY_SETTINGS = "/wechat/activity/settings";
    /**
     * Unlike the settings route above, which ends in a plain settings segment, these two end in
     * activity class names under wechat.
     */
    public static final String AUTHORITY_ACTIVITY_SETTINGS = "/wechat/activity/AuthorityActivity";
    public static final String WECOMECHAT_ACTIVITY_SETTINGS = "/wechat/activity/WecomeChatActivity";

    /**
     * Placed after the wechat entries but routed under device, since only the string value decides
     * the target module, not its position in this file.
     */
    public static final String DIALOGUE_RECORDS_ACTIVITY = "/device/activity/DialogueRecordsActivity";

}
