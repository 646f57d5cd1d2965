package com.quavador.dev.core.global;

import java.util.Random;

/**
 * 全局运行信息：客户端类型、唤醒词、设备/用户、录音模式、导航状态等
 */
public class GlobalInfo {

    public enum ClientType {
        SANY_APP, YADEA_SDK, WLSX_SDK
    }

    /** 录音模式：一直监听（唤醒） */
    public static final int RECORD_MODE_KEEP_WAKE = 0;
    /** 录音模式：点击后才录音 */
    public static final int RECORD_MODE_CLICK = 1;

    public interface ICallbackRecordMode {
        void updateCurrentRealRecordMode(int currentRealRecordMode);
    }

    private static final String[] WAKEUP_RESPONSE_WORDS = {"我在", "在呢", "请说", "嗯，你说"};
    private static final Random RANDOM = new Random();

    /** 当前音乐资源（news/曲艺技能设置） */
    public static String musicResource = "";

    private static volatile ClientType clientType = ClientType.SANY_APP;
    private static volatile String wakeupWord = "";
    private static volatile String aliasName = "";
    private static volatile String deviceId = "";
    private static volatile String currentUserId = "";
    private static volatile String currentDeviceId = "";
    private static volatile int defaultNightMode;
    private static volatile String otaProductId = "";
    private static volatile String otaHardwareVersion = "";
    private static volatile String otaDate = "";
    private static volatile String localOtaVersion = "";
    private static volatile boolean localOta;
    private static volatile boolean keepWakeRecordOpen = true;
    private static volatile ICallbackRecordMode recordModeCallback;
    private static volatile int expectRecordMode = -1;
    private static volatile int currentRealRecordMode = RECORD_MODE_KEEP_WAKE;
    private static volatile String repeatEnd = "";
    private static volatile String repeatName = "";
    private static volatile int phoneState;
    private static volatile boolean appBackground = true;
    private static volatile int dialogLayoutId;
    private static volatile int waveId;
    private static volatile int ttsPlayId;

    public static ClientType getClientType() {
        return clientType;
    }

    public static void setClientType(ClientType type) {
        clientType = type;
    }

    public static void setWakeupWord(String word) {
        wakeupWord = word;
    }

    public static String getWakeupWord() {
        return wakeupWord;
    }

    public static void setAliasName(String name) {
        aliasName = name;
    }

    /** text 中的 %s 换成应用名 */
    public static String getStringWithAppName(String text, String appName) {
        return text == null ? "" : text.replace("%s", appName == null ? "" : appName);
    }

    /** text 中的 %s 换成设备别名 */
    public static String getStringWithAliasName(String text) {
        return getStringWithAppName(text, aliasName);
    }

    public static String getRandomWakeupResponseWord() {
        return WAKEUP_RESPONSE_WORDS[RANDOM.nextInt(WAKEUP_RESPONSE_WORDS.length)];
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    public static void setCurrentUserId(String id) {
        currentUserId = id == null ? "" : id;
    }

    /** 当前选中的（DCA）设备 */
    public static String getCurrentDeviceId() {
        return currentDeviceId;
    }

    public static void setCurrentDeviceId(String id) {
        currentDeviceId = id == null ? "" : id;
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
    }

    public static void initOtaConfig(String productId, String hardwareVersion, String date) {
        otaProductId = productId;
        otaHardwareVersion = hardwareVersion;
        otaDate = date;
    }

    public static String getOtaProductId() {
        return otaProductId;
    }

    public static void setLocalOta(String version, boolean enable) {
        localOtaVersion = version;
        localOta = enable;
    }

    public static boolean isLocalOta() {
        return localOta;
    }

    public static void setDefaultRecordModeParams(boolean keepWakeOpen, ICallbackRecordMode callback) {
        keepWakeRecordOpen = keepWakeOpen;
        recordModeCallback = callback;
        setCurrentRealRecordMode(keepWakeOpen ? RECORD_MODE_KEEP_WAKE : RECORD_MODE_CLICK);
    }

    public static int getExpectRecordMode() {
        return expectRecordMode;
    }

    public static void setExpectRecordMode(int mode) {
        expectRecordMode = mode;
    }

    public static int getCurrentRealRecordMode() {
        return currentRealRecordMode;
    }

    /** 录音端报告实际模式，回调给宿主 */
    public static void setCurrentRealRecordMode(int mode) {
        currentRealRecordMode = mode;
        ICallbackRecordMode callback = recordModeCallback;
        if (callback != null) {
            callback.updateCurrentRealRecordMode(mode);
        }
    }

    /** 导航状态：手机端地图页（设备打开的就是它）设置的那一个 */
    public static boolean getIsNavigating() {
        return com.quavador.companionapp.sdk.global.GlobalInfo.getIsNavigating();
    }

    public static void setIsNavigating(boolean navigating) {
        com.quavador.companionapp.sdk.global.GlobalInfo.setIsNavigating(navigating);
    }

    public static String getRepeatEnd() {
        return repeatEnd;
    }

    public static void setRepeatEnd(String end) {
        repeatEnd = end;
    }

    public static String getRepeatName() {
        return repeatName;
    }

    public static void setRepeatName(String name) {
        repeatName = name;
    }

    /** TelephonyManager 通话状态 */
    public static int getPhoneState() {
        return phoneState;
    }

    public static void setPhoneState(int state) {
        phoneState = state;
    }

    public static boolean isAppBackground() {
        return appBackground;
    }

    public static void setAppBackground(boolean background) {
        appBackground = background;
    }

    public static void setDialogLayoutId(int id) {
        dialogLayoutId = id;
    }

    public static void setWaveId(int id) {
        waveId = id;
    }

    public static void setTtsPlayId(int id) {
        ttsPlayId = id;
    }
}
