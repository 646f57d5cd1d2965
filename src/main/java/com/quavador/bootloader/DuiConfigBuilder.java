/*
 * Collects DUI startup settings into one shared DDSConfig as string key-value pairs. The
 * constructor creates the DDSConfig and writes six credential and core-path entries. Each getter
 * then wraps that same object in a new per-module view for network, recognition, system, dialog,
 * wakeup, audio input or audio output. Each view setter turns its argument into text and writes it
 * under a fixed key. Views hold the builder's reference, not a copy, so writes through any view or
 * addOption land in the object getConfig returns. Setters return their own view, so calls chain
 * within one module, and switching modules needs another getter call.
 */
package com.quavador.bootloader;

import com.quavador.dui.dds.DDSConfig;

/**
 * Build it once with the product credentials, then get module views from it; all views and
 * addOption write into the single config field.
 */
public class DuiConfigBuilder {
    /**
     * Public and non-final, so outside code can read or replace it; each getter wraps whatever
     * object the field holds at call time, so views obtained before a replacement keep writing to
     * the old object.
     */
    public DDSConfig config;

    /**
     * Arguments are stored without checks: null or empty values go straight to addConfig. The
     * parameter order (productId, aliasKey, apiKey, productKey, productSecret, ualCorePath)
     * differs from the order the entries are written in, so positional callers must follow the
     * signature.
     */
    public DuiConfigBuilder(String productId,
                            String aliasKey,
                            String apiKey,
                            String productKey,
                            String productSecret,
                            String ualCorePath) {
        // The object must exist before the addConfig calls below; it is created fresh for every
        // builder, so two builders start with separate objects.
        config = new DDSConfig();
        config.addConfig("PRODUCT_ID", productId);
        config.addConfig("PRODUCT_KEY", productKey);
        config.addConfig("PRODUCT_SECRET", productSecret);
        config.addConfig("API_KEY", apiKey);
        config.addConfig("ALIAS_KEY", aliasKey);
        // The ualCorePath argument is stored under the DUICORE_ZIP key, not under a key matching
        // its own name.
        config.addConfig("DUICORE_ZIP", ualCorePath);
    }

    /**
     * Covers keys that no typed setter offers; it returns the builder, so it chains with other
     * addOption calls but not with the module views.
     */
    public DuiConfigBuilder addOption(String key, Object value) {
        // String.valueOf(Object) turns any value into text: an Integer 3000 becomes "3000",
        // Boolean.TRUE becomes "true", and a null value becomes the four-character string "null"
        // rather than a null entry.
        config.addConfig(key, String.valueOf(value));
        return this;
    }

    /**
     * Returns a new view on each call, but every view shares the builder's config, so calling this
     * twice and writing through both views edits the same set of entries.
     */
    public AsrOptions getAsrOptions() {
        return new AsrOptions(config);
    }

    public SystemOptions getSystemOptions() {
        return new SystemOptions(config);
    }

    public DialogOptions getDialogOptions() {
        return new DialogOptions(config);
    }

    public NetworkOptions getNetworkOptions() {
        return new NetworkOptions(config);
    }

    public AudioInputOptions getAudioInputOptions() {
        return new AudioInputOptions(config);
    }

    public AudioOutputOptions getAudioOutputOptions() {
        return new AudioOutputOptions(config);
    }

    public WakeupOptions getWakeupOptions() {
        return new WakeupOptions(config);
    }

    /**
     * Hands out the live object, not a snapshot: writes made through views after this call are
     * still visible to whoever holds the returned reference.
     */
    public DDSConfig getConfig() {
        return config;
    }

    /**
     * Base for all seven module views; it only keeps the DDSConfig reference that the subclasses'
     * setters write to.
     */
    public static class ConfigHolder {
        /**
         * Public and mutable, so a view can be pointed at another DDSConfig after construction,
         * after which its setters write there instead of to the builder's object.
         */
        public DDSConfig config;

        public ConfigHolder(DDSConfig config) {
            // Stores the reference as given with no null check, so a null config only surfaces
            // later as a NullPointerException when a setter calls addConfig.
            this.config = config;
        }
    }

    /**
     * 网络模块配置
     */
    public static class NetworkOptions extends ConfigHolder {
        public NetworkOptions(DDSConfig config) {
            super(config);
        }

        /**
         * 是否使用h5node
         */
        public NetworkOptions setH5NodeEnabled(boolean enable) {
            // Boolean setters write the literal text "true" or "false"; every setter in this class
            // stores the argument as given, with no inversion.
            config.addConfig("H5_NODE_ENABLE", String.valueOf(enable));
            return this;
        }

        /**
         * 是否开启增量唤醒
         */
        public NetworkOptions setIncrementWakeupEnabled(boolean supported) {
            // No check ties this flag to the INCREMENT_WAKEUP_BIN entry that
            // WakeupOptions.setIncrementWakeupBin writes; each is stored on its own.
            config.addConfig("SUPPORT_INCREMENT_WAKEUP", String.valueOf(supported));
            return this;
        }

        /**
         * 是否启用PUSH消息
         */
        public NetworkOptions setPushEnabled(boolean enable) {
            config.addConfig("USE_PUSH", String.valueOf(enable));
            return this;
        }

        /**
         * SocketNode控制位
         */
        public NetworkOptions setSocketNodeEnabled(boolean enable) {
            config.addConfig("SOCKET_NODE_ENABLE", String.valueOf(enable));
            return this;
        }

        /**
         * 是否启用更新
         */
        public NetworkOptions setUpdateEnabled(boolean enable) {
            // USE_UPDATE is separate from the USE_UPDATE_DUICORE and USE_UPDATE_NOTIFICATION
            // entries set through SystemOptions; none of them sets another.
            config.addConfig("USE_UPDATE", String.valueOf(enable));
            return this;
        }

        /**
         * 是否开启上传功能
         */
        public NetworkOptions setUploadEnabled(boolean enable) {
            config.addConfig("USE_UPLOAD", String.valueOf(enable));
            return this;
        }

        /**
         * vad控制位
         */
        public NetworkOptions setVadNodeEnabled(boolean enable) {
            config.addConfig("VAD_NODE_ENABLE", String.valueOf(enable));
            return this;
        }

        /**
         * 是否开启声纹组件
         */
        public NetworkOptions setVprintEnabled(boolean enable) {
            // Stored independently of the VPRINT_BIN and USE_VPRINT_IN_WAKEUP entries written by
            // WakeupOptions; setting one does not set the others.
            config.addConfig("VPRINT_ENABLE", String.valueOf(enable));
            return this;
        }

        /**
         * 唤醒控制位
         */
        public NetworkOptions setWakeupNodeEnabled(boolean enable) {
            config.addConfig("WAKEUP_NODE_ENABLE", String.valueOf(enable));
            return this;
        }
    }

    /**
     * 识别模块配置
     */
    public static class AsrOptions extends ConfigHolder {
        public AsrOptions(DDSConfig config) {
            super(config);
        }

        /**
         * 设置云端vad停顿时间
         */
        public AsrOptions setCloudVadPauseTime(int time) {
            // The int is written as decimal text with no range check, e.g. 500 becomes "500" and
            // -1 becomes "-1"; no unit conversion is applied here.
            config.addConfig("CLOUD_VAD_PAUSE_TIME", String.valueOf(time));
            return this;
        }

        /**
         * 是否启用音频检测功能
         */
        public AsrOptions setAudioDetectionEnabled(boolean supported) {
            config.addConfig("ENABLE_AUDIO_DETECTION", String.valueOf(supported));
            return this;
        }

        /**
         * 是否启用云端ASRPP
         */
        public AsrOptions setCloudAsrppEnabled(boolean supported) {
            config.addConfig("ENABLE_CLOUD_ASRPP", String.valueOf(supported));
            return this;
        }

        /**
         * 配置是否开启数字转换
         */
        public AsrOptions setNumberConvertEnabled(boolean enable) {
            config.addConfig("ENABLE_NUMBER_CONVERT", String.valueOf(enable));
            return this;
        }

        /**
         * 是否启用标点符号识别
         */
        public AsrOptions setPunctuationEnabled(boolean enable) {
            config.addConfig("ENABLE_PUNCTUATION", String.valueOf(enable));
            return this;
        }

        /**
         * 是否启动流式识别
         */
        public AsrOptions setStreamUrlEnabled(boolean supported) {
            config.addConfig("ENABLE_STREAM_URL", String.valueOf(supported));
            return this;
        }

        /**
         * vad信号控制位，写入的是参数的取反值
         */
        public AsrOptions setVadDisableSignal(boolean time) {
            // Inverted write: setVadDisableSignal(true) stores "false" and
            // setVadDisableSignal(false) stores "true" under VAD_DISABLE_SIGNAL.
            config.addConfig("VAD_DISABLE_SIGNAL", String.valueOf(!time));
            return this;
        }


        /**
         * 设置vad目标文件名
         */
        public AsrOptions setVadBin(String def) {
            // String setters in this class pass the argument through unchanged, so null stays null
            // here, unlike setAsrCustomConf below.
            config.addConfig("VAD_BIN", def);
            return this;
        }

        /**
         * 设置是否开启识别tips
         */
        public AsrOptions setAsrTipsEnabled(boolean enable) {
            config.addConfig("ASR_TIPS", String.valueOf(enable));
            return this;
        }

        /**
         * 设置弱网是否可用
         */
        public AsrOptions setWeakNetworkEnabled(boolean enable) {
            config.addConfig("USE_WEAK_NETWORK", String.valueOf(enable));
            return this;
        }

        /**
         * 设置asr启动前是否播放提示
         */
        public AsrOptions setBeforeAsrTipsEnabled(boolean enable) {
            config.addConfig("ASR_BEFORE_TIPS", String.valueOf(enable));
            return this;
        }

        /**
         * 提示音开关
         */
        public AsrOptions setToneEnabled(boolean enable) {
            config.addConfig("ENABLE_TONE", String.valueOf(enable));
            return this;
        }


        /**
         * 识别时是否不丢弃唤醒
         */
        public AsrOptions setAsrNotDropWakeupEnabled(boolean hasAsr) {
            // Stored as given, not inverted, unlike setVadDisableSignal above.
            config.addConfig("ASR_NOT_DROP_WAKEUP", String.valueOf(hasAsr));
            return this;
        }

        /**
         * 设置永久技能
         */
        public AsrOptions setPermanentSkill(String skill) {
            config.addConfig("PERMANENT_SKILL", skill);
            return this;
        }

        /**
         * 配置ASR的router文件
         */
        public AsrOptions setAsrRouter(String router) {
            config.addConfig("ASR_ROUTER", router);
            return this;
        }

        /**
         * 自定义本地识别模型名
         */
        public AsrOptions setCustomAsrNetbin(String netbin) {
            config.addConfig("CUSTOM_ASR_NETBIN", netbin);
            return this;
        }

        /**
         * 本地识别自定义配置
         */
        public AsrOptions setAsrCustomConf(String conf) {
            // Unlike the other String setters, this one goes through String.valueOf(Object), so a
            // null conf is stored as the text "null" instead of null.
            config.addConfig("ASR_CUSTOM_CONF", String.valueOf(conf));
            return this;
        }

        /**
         * 语法构建优化开关
         */
        public AsrOptions setGramBuildEnabled(boolean enabled) {
            config.addConfig("OPT_GRAM_BUILD", String.valueOf(enabled));
            return this;
        }

        /**
         * 自定义唤醒打分
         */
        public AsrOptions setCustomWakeupScore(String score) {
            // The score arrives as a String and is stored verbatim with no parsing, so a malformed
            // number is not caught here.
            config.addConfig("CUSTOM_WAKEUP_SCORE", score);
            return this;
        }
    }

    /**
     * 系统配置
     */
    public static class SystemOptions extends ConfigHolder {
        public SystemOptions(DDSConfig config) {
            super(config);
        }

        /**
         * 是否动态生成uiagent端口
         */
        public SystemOptions setDynamicUiagentPortEnabled(boolean enable) {
            config.addConfig("ENABLE_DYNAMIC_UIAGENT_PORT", String.valueOf(enable));
            return this;
        }

        /**
         * DUI dds初始化的超时配置
         */
        public SystemOptions setInitTimeout(int timeout) {
            // Written as decimal text, e.g. 30000 becomes "30000"; zero and negative values pass
            // through unchecked.
            config.addConfig("INIT_TIMEOUT", String.valueOf(timeout));
            return this;
        }

        /**
         * 是否需要duicore升级
         */
        public SystemOptions setUpdateDuicoreEnabled(boolean enable) {
            config.addConfig("USE_UPDATE_DUICORE", String.valueOf(enable));
            return this;
        }

        /**
         * 是否启用更新通知
         */
        public SystemOptions setUpdateNotificationEnabled(boolean enable) {
            config.addConfig("USE_UPDATE_NOTIFICATION", String.valueOf(enable));
            return this;
        }

        /**
         * 自定义DUI的sha256文件
         */
        public SystemOptions setCustomSha256(String sha256) {
            // CUSTOM_SHA256 and CUSTOM_ZIP are separate entries; nothing here requires both to be
            // set together or checks them against each other.
            config.addConfig("CUSTOM_SHA256", sha256);
            return this;
        }

        /**
         * 自定义DUI的资源压缩包
         */
        public SystemOptions setCustomZip(String zip) {
            config.addConfig("CUSTOM_ZIP", zip);
            return this;
        }

        /**
         * 设置设备ID。
         */
        public SystemOptions setDeviceId(String id) {
            config.addConfig("DEVICE_ID", id);
            return this;
        }

        /**
         * 设备名称。
         */
        public SystemOptions setDeviceName(String name) {
            config.addConfig("DEVICE_NAME", name);
            return this;
        }

        /**
         * Stores the value under DUICORE_BACKUP_ZIP_USER_DEFINED as given;
         * setCustomBackupZipUserDefined writes the parallel CUSTOM_ key separately.
         */
        public SystemOptions setDuicoreBackupZipUserDefined(String userDefined) {
            config.addConfig("DUICORE_BACKUP_ZIP_USER_DEFINED", userDefined);
            return this;
        }

        public SystemOptions setDuicoreHome(String home) {
            config.addConfig("DUICORE_HOME", home);
            return this;
        }

        public SystemOptions setOfflineProfileName(String offlineProdileName) {
            config.addConfig("OFFLINE_PROFILE_NAME", offlineProdileName);
            return this;
        }

        public SystemOptions setProductLicenseId(String licenseId) {
            config.addConfig("PRODUCT_LICENSE_ID", licenseId);
            return this;
        }

        /**
         * The version is stored as free text; no format such as dotted numbers is enforced.
         */
        public SystemOptions setProductVersion(String version) {
            config.addConfig("PRODUCT_VERSION", version);
            return this;
        }

        /**
         * 设置用户ID。
         */
        public SystemOptions setUserId(String userId) {
            config.addConfig("USER_ID", userId);
            return this;
        }

        /**
         * VOIP自动增益的bin名
         */
        public SystemOptions setVoipAgcBin(String bin) {
            config.addConfig("VOIP_AGC_BIN", bin);
            return this;
        }

        /**
         * VOIP类型配置
         */
        public SystemOptions setVoipType(String types) {
            config.addConfig("VOIP_TYPE", types);
            return this;
        }

        /**
         * 设置访问令牌。
         */
        public SystemOptions setAccessToken(String token) {
            config.addConfig("ACCESS_TOKEN", token);
            return this;
        }

        /**
         * 是否需要替换profile
         */
        public SystemOptions setReplaceProfileEnabled(boolean enable) {
            config.addConfig("NEED_REPLACE_PROFILE", String.valueOf(enable));
            return this;
        }

        public SystemOptions setCustomBackupZipUserDefined(String userDefined) {
            config.addConfig("CUSTOM_BACKUP_ZIP_USER_DEFINED", userDefined);
            return this;
        }

        /**
         * 设置自定义根目录
         */
        public SystemOptions setCustomHome(String home) {
            // Separate from DUICORE_HOME, which setDuicoreHome writes; setting one leaves the
            // other untouched.
            config.addConfig("CUSTOM_HOME", home);
            return this;
        }

        /**
         * 配置缓存大小。
         */
        public SystemOptions setCacheSize(int cacheSize) {
            // No range check: 0 and negative sizes are written as-is, e.g. -1 becomes "-1".
            config.addConfig("CACHE_SIZE", String.valueOf(cacheSize));
            return this;
        }

        /**
         * 配置缓存路径。
         */
        public SystemOptions setCachePath(String path) {
            config.addConfig("CACHE_PATH", path);
            return this;
        }
    }


    /**
     * 对话模块配置
     */
    public static class DialogOptions extends ConfigHolder {
        public DialogOptions(DDSConfig config) {
            super(config);
        }

        /**
         * 是否启用本地DDS
         */
        public DialogOptions setLocalDdsEnabled(boolean enable) {
            config.addConfig("ENABLE_LOCAL_DDS", String.valueOf(enable));
            return this;
        }

        /**
         * dm的超时时间
         */
        public DialogOptions setDmTimeout(int timeout) {
            // Written as decimal text with no unit conversion, e.g. 5000 stays "5000";
            // TIMEOUT_NATIVEAPI below is a separate, independent entry.
            config.addConfig("TIMEOUT_DM", String.valueOf(timeout));
            return this;
        }

        /**
         * nativeapis的超时时间
         */
        public DialogOptions setNativeApiTimeout(int timeout) {
            config.addConfig("TIMEOUT_NATIVEAPI", String.valueOf(timeout));
            return this;
        }

        public DialogOptions setClickMode(int mode) {
            // Any int is accepted and stored as text; which modes are meaningful is not checked
            // here.
            config.addConfig("CLICK_MODE", String.valueOf(mode));
            return this;
        }

        /**
         * 全双工对话中的丢弃提示，写入的是参数的取反值
         */
        public DialogOptions setFullduplexCloseDiscardTips(boolean enable) {
            // Inverted write: passing true stores "false" under FULLDUPLEX_CLOSE_DISCARD_TIPS, and
            // passing false stores "true".
            config.addConfig("FULLDUPLEX_CLOSE_DISCARD_TIPS", String.valueOf(!enable));
            return this;
        }

        /**
         * 全双工下是否使用vad。
         */
        public DialogOptions setVadInFullduplexEnabled(boolean enable) {
            // Not inverted: true stores "true", in contrast to setFullduplexCloseDiscardTips just
            // above.
            config.addConfig("USE_VAD_IN_FULLDUPLEX", String.valueOf(enable));
            return this;
        }

        /**
         * 设置自定义提示
         */
        public DialogOptions setCustomTips(String tips) {
            config.addConfig("CUSTOM_TIPS", tips);
            return this;
        }
    }

    /**
     * 唤醒模块配置
     */
    public static class WakeupOptions extends ConfigHolder {
        public WakeupOptions(DDSConfig config) {
            super(config);
        }

        /**
         * 设置年龄bin名
         */
        public WakeupOptions setAgeBin(String bin) {
            // Bin-name setters in this class store the name as given; they do not check that a
            // file exists or that the matching USE_ flag is on, e.g. AGE_BIN is written without
            // USE_AGE.
            config.addConfig("AGE_BIN", bin);
            return this;
        }

        /**
         * 设置AEC模式。
         */
        public WakeupOptions setAecMode(String mode) {
            config.addConfig("AEC_MODE", mode);
            return this;
        }

        /**
         * 设置麦克风类型
         */
        public WakeupOptions setMicType(int index) {
            // The index is written as decimal text, e.g. 2 becomes "2"; no bound on the index is
            // applied.
            config.addConfig("MIC_TYPE", String.valueOf(index));
            return this;
        }

        /**
         * 配置近距离唤醒debounce的窗长
         */
        public WakeupOptions setNearWakeupDebounceWnd(int wnd) {
            config.addConfig("NEAR_WAKEUP_DEBOUNCE_WND", String.valueOf(wnd));
            return this;
        }

        /**
         * 配置近距离唤醒窗口大小
         */
        public WakeupOptions setNearWakeupWndSize(int wnd) {
            // The stored key is NEAR_WAKEUP_WKP_WND, which differs from the method name and is
            // independent of NEAR_WAKEUP_DEBOUNCE_WND above.
            config.addConfig("NEAR_WAKEUP_WKP_WND", String.valueOf(wnd));
            return this;
        }

        /**
         * 配置麦克风阵列beamforming的配置文件名
         */
        public WakeupOptions setMicArrayBeamformingCfg(String cfg) {
            config.addConfig("MIC_ARRAY_BEAMFORMING_CFG", cfg);
            return this;
        }

        /**
         * 配置近距离唤醒的mds目标文件名
         */
        public WakeupOptions setNearWakeupMdsBin(String bin) {
            config.addConfig("NEAR_WAKEUP_MDS_BIN", bin);
            return this;
        }

        /**
         * 配置麦克风阵列sspe的目标文件名
         */
        public WakeupOptions setMicArraySspeBin(String bin) {
            config.addConfig("MIC_ARRAY_SSPE_BIN", bin);
            return this;
        }

        /**
         * 配置vprint目标文件名
         */
        public WakeupOptions setVprintBin(String bin) {
            config.addConfig("VPRINT_BIN", bin);
            return this;
        }

        /**
         * 配置wakeup的目标文件名
         */
        public WakeupOptions setWakeupBin(String bin) {
            config.addConfig("WAKEUP_BIN", bin);
            return this;
        }

        /**
         * 配置wakeup的router文件
         */
        public WakeupOptions setWakeupRouter(String router) {
            config.addConfig("WAKEUP_ROUTER", router);
            return this;
        }

        /**
         * 配置麦克风阵列AEC配置文件名
         */
        public WakeupOptions setMicArrayAecCfg(String cfg) {
            config.addConfig("MIC_ARRAY_AEC_CFG", cfg);
            return this;
        }

        /**
         * 是否启用SSPE
         */
        public WakeupOptions setSspeEnabled(boolean enable) {
            config.addConfig("USE_SSPE", String.valueOf(enable));
            return this;
        }

        /**
         * 增量唤醒目标文件
         */
        public WakeupOptions setIncrementWakeupBin(String bin) {
            config.addConfig("INCREMENT_WAKEUP_BIN", bin);
            return this;
        }

        /**
         * 识别时是否支持唤醒，写入的是参数的取反值。
         */
        public WakeupOptions setNowakeupWhenAsr(boolean support) {
            // Inverted write under a negated key: setNowakeupWhenAsr(true) stores
            // NOWAKEUP_WHEN_ASR="false", and false stores "true".
            config.addConfig("NOWAKEUP_WHEN_ASR", String.valueOf(!support));
            return this;
        }

        /**
         * 配置oneshot结束时间
         */
        public WakeupOptions setOneshotEndtime(int time) {
            // Stored as decimal text with no check relating it to ONESHOT_MIDTIME; the two are
            // written independently.
            config.addConfig("ONESHOT_ENDTIME", String.valueOf(time));
            return this;
        }

        /**
         * 配置oneshot中间时间
         */
        public WakeupOptions setOneshotMidtime(int time) {
            config.addConfig("ONESHOT_MIDTIME", String.valueOf(time));
            return this;
        }

        public WakeupOptions setVprintInWakeupEnabled(boolean useVprintInWakeup) {
            config.addConfig("USE_VPRINT_IN_WAKEUP", String.valueOf(useVprintInWakeup));
            return this;
        }

        /**
         * 是否开启年龄识别。
         */
        public WakeupOptions setAgeEnabled(boolean supportAge) {
            config.addConfig("USE_AGE", String.valueOf(supportAge));
            return this;
        }

        /**
         * 配置是否开启性别识别
         */
        public WakeupOptions setGenderEnabled(boolean supportGender) {
            config.addConfig("USE_GENDER", String.valueOf(supportGender));
            return this;
        }

        /**
         * 设置开启近距离唤醒功能
         */
        public WakeupOptions setNearWakeupEnabled(boolean nearWakeup) {
            config.addConfig("USE_NEAR_WAKEUP", String.valueOf(nearWakeup));
            return this;
        }

        /**
         * 性别文件bin名
         */
        public WakeupOptions setGenderBin(String bin) {
            config.addConfig("GENDER_BIN", bin);
            return this;
        }

        /**
         * 唤醒自定义问候语开关，写入的是参数的取反值
         */
        public WakeupOptions setWakeupCustomGreetingEnabled(boolean enabled){
            // Inverted write under a disable key: setWakeupCustomGreetingEnabled(true) stores
            // WAKEUP_DISABLE_CUSTOM_GREETING="false", and false stores "true".
            config.addConfig("WAKEUP_DISABLE_CUSTOM_GREETING",String.valueOf(!enabled));
            return this;
        }

    }


    /**
     * 音频输入模块配置
     */
    public static class AudioInputOptions extends ConfigHolder {
        public AudioInputOptions(DDSConfig config) {
            super(config);
        }

        /**
         * 设置录音的audioSource
         */
        public AudioInputOptions setAudioSource(int audioSource) {
            // Any int is written as text, e.g. 1 becomes "1"; whether the source is valid is not
            // checked here.
            config.addConfig("AUDIO_SOURCE", String.valueOf(audioSource));
            return this;
        }


        /**
         * audio的左右声道是否需要对调
         */
        public AudioInputOptions setReverseAudioChannel(boolean reverse) {
            config.addConfig("IS_REVERSE_AUDIO_CHANNEL", String.valueOf(reverse));
            return this;
        }

        /**
         * 音频格式
         */
        public AudioInputOptions setAudioFormat(String conf) {
            config.addConfig("AUDIO_FORMAT", conf);
            return this;
        }

        /**
         * 配置录音器采用的模式
         */
        public AudioInputOptions setRecorderMode(String conf) {
            config.addConfig("RECORDER_MODE", conf);
            return this;
        }

        /**
         * 音频声道配置
         */
        public AudioInputOptions setAudioChannelConf(String conf) {
            config.addConfig("AUDIO_CHANNEL_CONF", conf);
            return this;
        }

        /**
         * 配置录音使用的声道数目
         */
        public AudioInputOptions setAudioChannelCount(String ac) {
            // Takes the count as a String and stores it unchanged, unlike the numeric setters
            // here, so "2" and " 2" are kept as different text and null stays null.
            config.addConfig("AUDIO_CHANNEL_COUNT", ac);
            return this;
        }

        /**
         * 配置录音使用的采样率
         */
        public AudioInputOptions setAudioSamplerate(long freq) {
            // The long is written as decimal text, e.g. 16000L becomes "16000".
            config.addConfig("AUDIO_SAMPLERATE", String.valueOf(freq));
            return this;
        }

        /**
         * 录音的buffer大小
         */
        public AudioInputOptions setAudioBufferSize(long n) {
            // AUDIO_BUFFER_SIZE and AUDIO_BUFFER_SIZE_IN_BYTE are separate entries; setting one
            // does not derive or update the other.
            config.addConfig("AUDIO_BUFFER_SIZE", String.valueOf(n));
            return this;
        }

        /**
         * 录音的buffer字节大小
         */
        public AudioInputOptions setAudioBufferSizeInByte(long n) {
            config.addConfig("AUDIO_BUFFER_SIZE_IN_BYTE", String.valueOf(n));
            return this;
        }

        /**
         * 是否开启高音量检测
         */
        public AudioInputOptions setHighVolumeCheckEnabled(boolean check) {
            config.addConfig("HIGH_VOLUME_CHECK", String.valueOf(check));
            return this;
        }
    }

    /**
     * 音频输出模块配置
     */
    public static class AudioOutputOptions extends ConfigHolder {
        public AudioOutputOptions(DDSConfig config) {
            super(config);
        }


        /**
         * 是否使用ExoPlayer播放speakUrl
         */
        public AudioOutputOptions setExoPlaySpeakUrlEnabled(boolean enabled) {
            config.addConfig("USE_EXO_PLAY_SPEAKURL", String.valueOf(enabled));
            return this;
        }

        /**
         * 配置tts播放所使用的模式
         */
        public AudioOutputOptions setTtsMode(String mode) {
            config.addConfig("TTS_MODE", mode);
            return this;
        }


        public AudioOutputOptions setStreamType(int streamType) {
            // Int setters in this class store the number as decimal text without range checks,
            // e.g. 3 becomes "3".
            config.addConfig("STREAM_TYPE", String.valueOf(streamType));
            return this;
        }

        public AudioOutputOptions setAudioUsage(int usage) {
            config.addConfig("AUDIO_USAGE", String.valueOf(usage));
            return this;
        }

        public AudioOutputOptions setTtsOptimizationEnabled(boolean optimizeTts) {
            config.addConfig("TTS_OPTIMIZATION", String.valueOf(optimizeTts));
            return this;
        }

        /**
         * 设置音频焦点模式。
         */
        public AudioOutputOptions setAudioFocusMode(String mode) {
            config.addConfig("AUDIO_FOCUS_MODE", mode);
            return this;
        }

        /**
         * Same pattern as setStreamType and setAudioUsage: the int is stored as text and not
         * validated.
         */
        public AudioOutputOptions setContentType(int contentType) {
            config.addConfig("CONTENT_TYPE", String.valueOf(contentType));
            return this;
        }
    }
}
