/*
 * Prepares the speech engine's on-device files and configuration, then starts its nodes. The
 * constructor builds the local node list from the config. start() cleans data after an upgrade,
 * unpacks the bundled duicore and custom archives into the app's files directory, and fills cache
 * settings into the shared DDSConfig. It then registers the processor nodes with the NodeManager
 * singleton, hands it the config map, and starts the local nodes. A nonzero code from the
 * extraction step stops start() before any engine init or node start. release() stops the local
 * nodes and empties the list.
 */
package com.quavador.bootloader;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.quavador.asr.LocalAsrNode;
import com.quavador.asrpp.AsrppNode;
import com.quavador.bus2.BusLog;
import com.quavador.coprocessor.CoProcessorNode;
import com.quavador.daemon.InitConfig;
import com.quavador.daemon.NodeManager;
import com.quavador.dm.DmsNode;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.auth.AccessTokenManager;
import com.quavador.dui.dds.nodes.RecorderExNode;
import com.quavador.dui.dds.utils.AssetsUtil;
import com.quavador.dui.dds.utils.DeviceUtil;
import com.quavador.dui.dds.utils.FileUtils;
import com.quavador.dui.dds.utils.PrefUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.dui.oauth.OAuthSdk;
import com.quavador.localh5.LocalH5Node;
import com.quavador.local.LocalKeysUtil;
import com.quavador.player.AudioFocusController;
import com.quavador.player.PlayerNode;
import com.quavador.player.TtsControlNode;
import com.quavador.topic.SocketNode;
import com.quavador.tts.TtsNode;
import com.quavador.upload.UploadNode;
import com.quavador.vad2.VadNode;
import com.quavador.voip.LocalVoipNode;
import com.quavador.vprint.VprintNode;
import com.quavador.wakeup2.LocalWakeupNode;
import com.quavador.wakeup3.IncrementWakeupNode;
import com.quavador.util.StringUtils;
import com.quavador.libbase.file.FileIOUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class Bootloader {
    public static final String TAG = "AIBootloader";
    public DDSConfig config;
    public Context context;
    public ArrayList<BaseNode> nodes = new ArrayList<>();
    /**
     * Stays null when RECORDER_MODE is "external", because RecorderExNode is used instead.
     */
    public AudioFocusController recorderNode;                                       // 注册焦点的录音者
    public static final String DATA_BIN_FILE = "dds.bin";                           // 检测新版本后清除的二进制文件名
    /**
     * Upper bound used by getCacheSize(); compared raw against getAvailableStorage().
     */
    public long maxCacheSize = 50 * 1024 * 1024;                                    // 定义可用的最大缓存空间，默认值50M
    /**
     * Compared raw against getAvailableStorage() before an unzip; a MINIMUM_STORAGE config value
     * replaces it in the constructor.
     */
    public long minimumStorage = 200 * 1024 * 1024;                                 // unzip前必要的可用磁盘空间，默认值200M

    public Bootloader(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;

        // 允许用户修改定义的磁盘最小值
        String minStorage = config.getConfig("MINIMUM_STORAGE");
        // Long.valueOf throws NumberFormatException for a non-numeric value, and that propagates
        // out of the constructor before any node is created.
        if (!TextUtils.isEmpty(minStorage)) {
            minimumStorage = Long.valueOf(minStorage);
        }

        // The node list is filled only here, so after release() clears it a later start() has no
        // local nodes to start.
        createNodes(context, config);
    }

    private void createNodes(Context context, DDSConfig config) {
        // List order is the order in which startNodes() and stopNodes() visit the nodes: player
        // first, then the recorder, then the optional TTS control node.
        nodes.add(new PlayerNode(context, config));

        // RecorderExNode外部录音方式
        if ("external".equals(config.getConfig("RECORDER_MODE"))) {
            nodes.add(new RecorderExNode(context, config));
        } else {
            recorderNode = new AudioFocusController(context, config);
            nodes.add(recorderNode);
        }

        // TtsControlNode外部TTS方式
        if ("external".equals(config.getConfig("TTS_MODE"))) {
            nodes.add(new TtsControlNode());
        }
    }

    /**
     * 对比assets目录下内置的duicore md5值与解压目录的md5值, 判断目录的资源是否满足当前需求
     */
    private String compareDuicoreMd5(String dataHome, String duicoreBuiltinRes) {
        // Returns the string "true" only when both checksum texts load non-null and are equal. If
        // either file is missing, or they differ, it returns "false", which makes the caller
        // delete the stored copy.
        String duicoreZipOutMd5 = AssetsUtil.loadExternelTextAsString(context, dataHome + "/" + duicoreBuiltinRes + ".md5sum");
        String duicoreZipInnerMd5 = AssetsUtil.loadAssetTextAsString(context, duicoreBuiltinRes + ".md5sum");
        BusLog.info(TAG, "assets duicore md5 : " + duicoreZipInnerMd5 + "\t" + "data duicore md5 : " + duicoreZipOutMd5);
        if (duicoreZipOutMd5 != null && duicoreZipInnerMd5 != null && duicoreZipOutMd5.equals(duicoreZipInnerMd5)) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * @brief 检测新版本，清除数据文件
     */
    private void cleanOnVersionUpgrade() {
        BusLog.debug(TAG, StringUtils.newStringBuilder("prepare isVersionFirst:").append(PrefUtil.isVersionFirstStart(context)).toString());
        if (PrefUtil.isVersionFirstStart(context)) {
            BusLog.info(TAG, "cleaning data files due to DDS SDK upgrade.");
            // "dds.bin".split on the dot gives "dds", so this deletes filesDir/dds, the same
            // DataHome that both extraction paths rebuild right after this call.
            FileUtils.deleteFile(new File(context.getFilesDir(), DATA_BIN_FILE.split("\\.")[0]));
        }
        // Cleared on every call, so only the first start after the preference is set performs the
        // deletion.
        PrefUtil.setVersionFirstStarted(context, false);
    }

    private int initEngine() {
        String cpuAbi;
        // The ABI is only logged; nothing below uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Process.is64Bit()) {
                cpuAbi = Build.SUPPORTED_64_BIT_ABIS[0];
            } else {
                cpuAbi = Build.SUPPORTED_32_BIT_ABIS[0];
            }
            BusLog.info(TAG, "android version is >= 6.0");
        } else {
            cpuAbi = Build.CPU_ABI;
            BusLog.info(TAG, "android version is < 6.0");
        }
        BusLog.info(TAG, "cpuAbi:" + cpuAbi);
        String authTypeStr = LocalKeysUtil.getInstance().getString("/local_keys/auth_type", "");
        if (!TextUtils.isEmpty(authTypeStr)){
            StringUtils.logValue("auth_type from keys.json =>> ", authTypeStr, TAG);
        }else{
            BusLog.warn(TAG, "null for key.json get auth_type");
        }
        // Only the "quavador_id" auth type initializes OAuth with the stored client id, forces a
        // token refresh check, and records AUTH_TYPE. This happens before checkConfigs() and
        // before config.map is handed to NodeManager.
        if (TextUtils.equals(authTypeStr, "quavador_id")) {
            OAuthSdk.initialize(context, PrefUtil.getString(context, "auth_type_cliendId", ""), "dds");
            AccessTokenManager.getInstance(context).checkRefreshToken(true);
            config.addConfig("AUTH_TYPE","quavador_id");
        }

        // registerProcessors() runs before NodeManager.init, so every processor node is already
        // added when init receives the params. The method always returns 0, and start() ignores
        // the result.
        config.checkConfigs();
        StringUtils.logValue("playerConfigStr->\n", config.toString(), TAG);
        // 注册引擎处理器
        registerProcessors();
        InitConfig initConfig = new InitConfig();
        initConfig.setContext(context);
        initConfig.setParams(config.map);
        NodeManager.getInstance().init(initConfig);
        return 0;
    }

    private int extractResources() {
        cleanOnVersionUpgrade();

        String DataHome = context.getFilesDir().getAbsolutePath() + "/dds/";
        StringUtils.logPath("extractResource DataHome: ", DataHome, TAG);

        // The profile asset is copied only when PROFILE is set; the target is PROFILE_PATH when
        // given, otherwise DataHome.
        String bootProfile = config.getConfig("PROFILE");
        if (!TextUtils.isEmpty(bootProfile)) {
            String profilePath = config.getConfig("PROFILE_PATH");
            if (TextUtils.isEmpty(profilePath))
                profilePath = DataHome;
            AssetsUtil.copyAssetFileToTarget(context, new File(profilePath), bootProfile, ".profile");
        }

        // check duicore resource
        String duicoreHome = null;
        String duicoreBuiltinRes = config.getConfig("DUICORE_ZIP");
        boolean duicoreUnzipped = true;
        // With no DUICORE_ZIP, the whole duicore step is skipped and no DUICORE_* keys are
        // written.
        if (!TextUtils.isEmpty(duicoreBuiltinRes)) {
            // 判断解压的duicore与最新的内置资源是否一致
            String duicoreBuiltinResEffective = compareDuicoreMd5(DataHome, duicoreBuiltinRes);
            BusLog.debug(TAG, "duicoreBuiltinResEffective = " + duicoreBuiltinResEffective);
            // A mismatched or missing checksum removes the stored .md5sum under DataHome, the same
            // directory that needUnzip and extractZipWithMd5File receive.
            if (duicoreBuiltinResEffective.equals("false")) {                                    // 资产解压与内置资源不一致
                BusLog.info(TAG, "delete md5 file : " + DataHome + "/" + duicoreBuiltinRes + ".md5sum");
                FileUtils.deletefile(DataHome + "/" + duicoreBuiltinRes + ".md5sum");    // 清除原有的缓存md5文件
            }

            duicoreUnzipped = true;
            try {
                // An IOException whose message is exactly "md5sum file not exist" returns 5. Any
                // other IOException is only printed: duicoreHome stays null, no config is written,
                // and extraction continues with custom.
                duicoreUnzipped = AssetsUtil.needUnzip(context, duicoreBuiltinRes, DataHome + "/duicore/", DataHome);
                if (duicoreUnzipped) {
                    BusLog.debug(TAG, "need unzip duicore");
                    // Returns 4 before extracting, so custom resources, DATA_HOME and cache
                    // settings are all skipped, and start() returns 4.
                    if (getAvailableStorage() < minimumStorage) {
                        return 4;
                    }

                    duicoreHome = AssetsUtil.extractZipWithMd5File(context, duicoreBuiltinRes, DataHome + "/duicore/", 52428800L, DataHome);
                } else {
                    BusLog.debug(TAG, "needn't unzip duicore");
                    duicoreHome = DataHome + "/duicore/";
                }
            } catch (IOException e) {
                AIJavaException.printException(e);
                if (TextUtils.equals(e.getMessage(), "md5sum file not exist")) {                                    // 缺少md5文件
                    return 5;
                }
            }

            // Config is written only after a fresh extraction. When the existing copy is reused,
            // DUICORE_HOME is left unset here. Once it is set, a later start() on this same config
            // takes extractResourcesV2().
            if (!TextUtils.isEmpty(duicoreHome) && duicoreUnzipped) {                                          // 资产解压正常，更新duicore的配置
                config.addConfig("DUICORE_HOME", duicoreHome);
                config.addConfig("DUICORE_ZIP", DataHome + "/" + duicoreBuiltinRes);
                config.addConfig("UPDATE_DUICORE_CONFIG", "true");
                BusLog.debug(TAG, "need to update builtin res duicore");
            }

            StringUtils.logValue("duicoreHome : ", duicoreHome, TAG);
        }
        // check custom resource
        String customHome = null;
        String customBuiltinRes = config.getConfig("CUSTOM_ZIP");
        boolean customUnzipped = true;
        if (!TextUtils.isEmpty(customBuiltinRes)) {
            // 判断解压的custom与最新的内置资源是否一致
            String customBuiltinResEffective = compareCustomMd5(DataHome, customBuiltinRes);
            BusLog.debug(TAG, "customBuiltinResEffective = " + customBuiltinResEffective);
            if (customBuiltinResEffective.equals("false")) {                                    // 资产解压与内置资源不一致
                BusLog.info(TAG, "delete md5 file : " + DataHome + "/" + customBuiltinRes + ".md5sum");
                FileUtils.deletefile(DataHome + "/" + customBuiltinRes + ".md5sum");    // 清除原有的缓存md5文件
            }

            customUnzipped = true;
            try {
                // Unlike duicore, custom extraction has no free-space check.
                customUnzipped = AssetsUtil.needUnzip(context, customBuiltinRes, DataHome + "/custom/", DataHome);
                if (customUnzipped) {
                    BusLog.debug(TAG, "need unzip custom");
                    customHome = AssetsUtil.extractZipWithMd5File(context, customBuiltinRes, DataHome + "/custom/", 52428800L, DataHome);
                } else {
                    BusLog.debug(TAG, "needn't unzip custom");
                    customHome = DataHome + "/custom/";
                }
            } catch (IOException e) {
                AIJavaException.printException(e);
                if (TextUtils.equals(e.getMessage(), "md5sum file not exist")) {                                    // 缺少md5文件
                    return 5;
                }
            }

            if (!TextUtils.isEmpty(customHome) && customUnzipped) {                                          // 资产解压正常，更新custom的配置
                config.addConfig("CUSTOM_HOME", customHome);
                config.addConfig("CUSTOM_ZIP", DataHome + "/" + customBuiltinRes);
                config.addConfig("UPDATE_CUSTOM_CONFIG", "true");
                BusLog.debug(TAG, "need to update builtin res custom");
            }

            StringUtils.logValue("customHome : ", customHome, TAG);
        }

        // Reached only when neither resource step returned early.
        config.addConfig("DATA_HOME", DataHome);
        String cachePath = config.getConfig("CACHE_PATH");
        // The cache path is looked up only when none is configured, and CACHE_SIZE is computed
        // only in that case. An empty lookup result is logged but still stored.
        if (TextUtils.isEmpty(cachePath)) {
            String cachePathNew = DeviceUtil.getExternalCacheBlocking(context, 3);
            if (TextUtils.isEmpty(cachePathNew)) {
                BusLog.errorRaw(TAG, "dds get external cache dir returns empty!");
            }
            config.addConfig("CACHE_PATH", cachePathNew);
            config.addConfig("CACHE_SIZE", String.valueOf(getCacheSize()));
        }
        String locationCacheLimit = config.getConfig("LOCATION_CACHE_LIMIT");
        if (TextUtils.isEmpty(locationCacheLimit))
            config.addConfig("LOCATION_CACHE_LIMIT", "1048576");   // 缺省使用1MB空间存储location文件

        return 0;
    }

    private int extractResourcesV2() {

        cleanOnVersionUpgrade();

        String DataHome = context.getFilesDir().getAbsolutePath() + "/dds/";
        StringUtils.logPath("extractResource2 DataHome: ", DataHome, TAG);

        // Duicore is always prepared before custom, and cleanup has already run.
        int code = prepareDuicoreResources(DataHome);
        // Any nonzero code ends early. Otherwise custom preparation runs, and the custom code
        // is returned.
        if(code != 0){
            return code;
        }
        code = prepareCustomResources(DataHome);
        // prepareCustomResources returns only 0 or 5, so this covers every nonzero case, and the
        // final return always yields 0.
        if(code == 5){
            return code;
        }

        config.addConfig("DATA_HOME", DataHome);
        String cachePath = config.getConfig("CACHE_PATH");
        if (TextUtils.isEmpty(cachePath)) {
            String cachePathNew = DeviceUtil.getExternalCacheBlocking(context, 3);
            if (TextUtils.isEmpty(cachePathNew)) {
                BusLog.errorRaw(TAG, "dds get external cache dir returns empty!");
            }
            config.addConfig("CACHE_PATH", cachePathNew);
            config.addConfig("CACHE_SIZE", String.valueOf(getCacheSize()));
        }
        String locationCacheLimit = config.getConfig("LOCATION_CACHE_LIMIT");
        if (TextUtils.isEmpty(locationCacheLimit))
            config.addConfig("LOCATION_CACHE_LIMIT", "1048576");   // 缺省使用1MB空间存储location文件

        return code;
    }

    /**
     * 获取当前内置空间的可用容量
     */
    private long getAvailableStorage() {
        // Whatever unit AssetsUtil reports is compared directly with minimumStorage and
        // maxCacheSize.
        long availableStorage = AssetsUtil.getAvailableInternalMemorySize();
        BusLog.info(TAG, StringUtils.newStringBuilder("available space->").append(String.valueOf(availableStorage)).toString());
        return availableStorage;
    }

    /**
     * 根据当前磁盘空间确定缓存空间大小
     */
    private long getCacheSize() {
        long availableStorage = getAvailableStorage();
        long cacheSize;
        // Example with the 50M default: 30M free gives 15M of cache, and 1G free gives the 50M
        // cap.
        if (availableStorage < maxCacheSize) {
            cacheSize = availableStorage / 2;
        } else {
            cacheSize = maxCacheSize;
        }

        return cacheSize;
    }

    /**
     * Starts the nodes in list order and always reports 0.
     */
    private int startNodes() {
        Iterator<BaseNode> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            iterator.next().start();
        }
        return 0;
    }

    /**
     * Stops the nodes in the same order they were started, logging each name first.
     */
    private int stopNodes() {
        Iterator<BaseNode> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            BaseNode node = iterator.next();
            BusLog.debug(TAG, StringUtils.newStringBuilder("stop ==> ").append(node.getName()).toString());
            node.stop();
        }

        return 0;
    }

    /**
     * An empty DUICORE_HOME selects the first-time extraction path; otherwise the intact-flag
     * aware V2 path is used. A return of 4 means too little free storage, and 5 means a missing
     * md5sum file. Either skips initEngine and startNodes.
     */
    public int start() {
        String duiCoreHome = config.getConfig("DUICORE_HOME");
        BusLog.debug(TAG, "start duiCoreHome = " + duiCoreHome);
        int ret = 0;
        if (TextUtils.isEmpty(duiCoreHome)) {
            ret = extractResources();
        } else {
            ret = extractResourcesV2();
        }

        if (ret != 0) {
            return ret;
        }

        initEngine();
        startNodes();
        return 0;
    }

    /**
     * Each processor is added to the NodeManager singleton only when hasNode reports its name
     * absent, so repeated starts do not register duplicates.
     */
    private void registerProcessors() {
        if (!NodeManager.getInstance().hasNode("socket")) {
            NodeManager.getInstance().addNode(new SocketNode());
        }
        //本地唤醒
        if (!NodeManager.getInstance().hasNode("local_wakeup")) {
            NodeManager.getInstance().addNode(new LocalWakeupNode());
        }

        //增量唤醒
        if (!NodeManager.getInstance().hasNode("increment_wakeup")) {
            NodeManager.getInstance().addNode(new IncrementWakeupNode());
        }
        //本地vad
        if (!NodeManager.getInstance().hasNode("local_vad")) {
            NodeManager.getInstance().addNode(new VadNode());
        }
        //声纹
        if (!NodeManager.getInstance().hasNode("local_vprint")) {
            NodeManager.getInstance().addNode(new VprintNode());
        }
        //本地asr++
        if (!NodeManager.getInstance().hasNode("local_asrpp")) {
            NodeManager.getInstance().addNode(new AsrppNode());
        }
        //本地tts
        if (!NodeManager.getInstance().hasNode("local_tts")) {
            NodeManager.getInstance().addNode(new TtsNode());
        }
        //dms
        if (!NodeManager.getInstance().hasNode("dms")) {
            NodeManager.getInstance().addNode(new DmsNode());
        }
        //协处理器
        if (!NodeManager.getInstance().hasNode("co_processor")) {
            NodeManager.getInstance().addNode(new CoProcessorNode());
        }
        if (!NodeManager.getInstance().hasNode("local_h5")) {
            NodeManager.getInstance().addNode(new LocalH5Node());
        }

        //语音外呼
        if (!NodeManager.getInstance().hasNode("local_voip")) {
            NodeManager.getInstance().addNode(new LocalVoipNode());
        }

        if(!NodeManager.getInstance().hasNode("local_upload")){
            NodeManager.getInstance().addNode(new UploadNode());
        }
        //本地asr
        if(!NodeManager.getInstance().hasNode("local_asr")){
            NodeManager.getInstance().addNode(new LocalAsrNode());
        }
    }

    /**
     * Nodes are stopped before the list is cleared, and nothing recreates them afterwards.
     */
    public void release() {
        stopNodes();
        nodes.clear();
    }

    /**
     * Failures are only printed. For a checkIntact flag, that means the flag stays unwritten and
     * the next start unpacks again.
     */
    private void writeTextFile(String content, String fileName) {
        try {
            FileUtils.writeFile(content, fileName);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 准备定制资源
     */
    private int prepareCustomResources(String dataHome) {
        // Stays 0; the only other result is the early return of 5.
        int code = 0;

        // check custom resource
        String customHome = null;
        String customHomeCfg = config.getConfig("CUSTOM_HOME");
        String customBuiltinRes = config.getConfig("CUSTOM_ZIP");
        String customHomePath = customHomeCfg;
        // Without CUSTOM_HOME, the archive goes under dataHome at "custom", and checkIntact is
        // looked for there.
        if (TextUtils.isEmpty(customHomeCfg)) {
            customHomePath = StringUtils.joinPath(dataHome, "/custom");
        }
        boolean customUnzipped = true;
        if (!TextUtils.isEmpty(customBuiltinRes)) {
            // 判断解压的custom与最新的内置资源是否一致
            checkCustomMd5(dataHome, customBuiltinRes);

            customUnzipped = true;
            // The flag is read before needUnzip, so a missing or unreadable flag (null) forces
            // extraction even when needUnzip says no.
            String customIsIntact = readIntactFlag(StringUtils.joinPath(customHomePath, "/checkIntact"));
            try {
                customUnzipped = AssetsUtil.needUnzip(context, customBuiltinRes, customHomePath, dataHome);
                // Example: needUnzip false with the flag "true" reuses the directory and writes no
                // config. needUnzip false with no flag file unpacks again.
                if (customUnzipped || !"true".equals(customIsIntact)) {
                    BusLog.debug(TAG, "need unzip custom");
                    customHome = AssetsUtil.extractZipWithMd5File(context, customBuiltinRes, customHomePath, 52428800L, dataHome);
                } else {
                    BusLog.debug(TAG, "needn't unzip custom");
                    customHome = customHomePath;
                }
            } catch (IOException e) {
                AIJavaException.printException(e);
                if (TextUtils.equals(e.getMessage(), "md5sum file not exist")) {                                    // 缺少md5文件
                    return 5;
                }
            }
            // An extractor result of "error" clears CUSTOM_HOME and sets UPDATE_CUSTOM_CONFIG to
            // "false", and no flag is written.
            if(TextUtils.equals(customHome,"error")){
                config.addConfig("CUSTOM_HOME",null);
                config.addConfig("UPDATE_CUSTOM_CONFIG", "false");
            }else if (!TextUtils.isEmpty(customHome) && (customUnzipped || !"true".equals(customIsIntact))) {                                          // 资产解压正常，更新custom的配置
                config.addConfig("CUSTOM_HOME", customHome);
                config.addConfig("CUSTOM_ZIP", dataHome + "/" + customBuiltinRes);
                config.addConfig("UPDATE_CUSTOM_CONFIG", "true");
                // The flag is written last, after the config keys. If it is not written, the next
                // start treats the copy as incomplete.
                writeTextFile("true", customHomePath + "/checkIntact");
                BusLog.debug(TAG, "need to update builtin res custom");
            }
            StringUtils.logValue("customHome : ", customHome, TAG);
        }
        return code;
    }

    /**
     * 对比assets目录下内置的custom md5值与解压目录的md5值, 判断目录的资源是否满足当前需求
     */
    private String compareCustomMd5(String dataHome, String customBuiltinRes) {
        String customZipOutMd5 = AssetsUtil.loadExternelTextAsString(context, dataHome + "/" + customBuiltinRes + ".md5sum");
        String customZipInnerMd5 = AssetsUtil.loadAssetTextAsString(context, customBuiltinRes + ".md5sum");
        BusLog.info(TAG, "assets custom md5 : " + customZipInnerMd5 + "\t" + "data custom md5 : " + customZipOutMd5);
        if (customZipOutMd5 != null && customZipInnerMd5 != null && customZipOutMd5.equals(customZipInnerMd5)) {
            return "true";
        } else {
            return "false";
        }
    }

    /**
     * 准备模块资源
     */
    private int prepareDuicoreResources(String dataHome) {
        int code = 0;

        StringUtils.logPath("DataHome: ", dataHome, TAG);

        String duiCoreHome = null;
        String duiCoreBuiltinRes = config.getConfig("DUICORE_ZIP");
        String duiCoreHomeCfg = config.getConfig("DUICORE_HOME");
        String duiCoreHomePath = duiCoreHomeCfg;
        // Falls back to dataHome plus "duicore" when DUICORE_HOME is empty.
        if (TextUtils.isEmpty(duiCoreHomeCfg)) {
            duiCoreHomePath = StringUtils.joinPath(dataHome, "duicore");
        }

        boolean duicoreUnzipped = true;
        if (!TextUtils.isEmpty(duiCoreBuiltinRes)) {
            // 判断解压的duicore与最新的内置资源是否一致
            String duicoreBuiltinResEffective = compareDuicoreMd5(dataHome, duiCoreBuiltinRes);
            BusLog.debug(TAG, "duicoreBuiltinResEffective = " + duicoreBuiltinResEffective);
            if (duicoreBuiltinResEffective.equals("false")) {                                    // 资产解压与内置资源不一致
                BusLog.info(TAG, "delete md5 file : " + dataHome + "/" + duiCoreBuiltinRes + ".md5sum");
                FileUtils.deletefile(dataHome + "/" + duiCoreBuiltinRes + ".md5sum");    // 清除原有的缓存md5文件
            }

            String checkIntactPath = StringUtils.joinPath(duiCoreHomePath, "/checkIntact");
            duicoreUnzipped = true;
            String isIntact = readIntactFlag(checkIntactPath);
            StringUtils.logValue("duiCoreHomeCfg checkIntact: ", isIntact, TAG);
            try {
                duicoreUnzipped = AssetsUtil.needUnzip(context, duiCoreBuiltinRes, duiCoreHomePath, dataHome);
                // The copy is rebuilt either when needUnzip asks for it or when the checkIntact
                // flag inside the target directory is not exactly "true".
                if (duicoreUnzipped || !"true".equals(isIntact)) {
                    BusLog.debug(TAG, "need unzip duicore");
                    // The storage check sits inside the rebuild branch, so a reused copy never
                    // fails for lack of space.
                    if (getAvailableStorage() < minimumStorage) {
                        return 4;
                    }

                    duiCoreHome = AssetsUtil.extractZipWithMd5File(context, duiCoreBuiltinRes, duiCoreHomePath, 52428800L, dataHome);
                    BusLog.warn(TAG, "cp dataHome:" + dataHome + ";duiCoreHomeCfg:" + duiCoreHomePath);
                } else {
                    BusLog.debug(TAG, "needn't unzip duicore");
                    duiCoreHome = duiCoreHomePath;
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
                if (TextUtils.equals(e.getMessage(), "md5sum file not exist")) {                                    // 缺少md5文件
                    return 5;
                }
            }

            // On "error", DUICORE_HOME is cleared and UPDATE_DUICORE_CONFIG is set to "false"; the
            // flag is left as it was.
            if(TextUtils.equals(duiCoreHome,"error")){
                config.addConfig("DUICORE_HOME", null);
                config.addConfig("UPDATE_DUICORE_CONFIG", "false");
            }else if (!TextUtils.isEmpty(duiCoreHome) && (duicoreUnzipped || !"true".equals(isIntact))) {                                          // 资产解压正常，更新duicore的配置
                config.addConfig("DUICORE_HOME", duiCoreHome);
                config.addConfig("DUICORE_ZIP", dataHome + "/" + duiCoreBuiltinRes);
                config.addConfig("UPDATE_DUICORE_CONFIG", "true");
                // Written under duiCoreHomePath, the directory that was extracted into and that
                // readIntactFlag checks on the next start.
                writeTextFile("true", duiCoreHomePath + "/checkIntact");
                BusLog.debug(TAG, "need to update builtin res duicore");
            }

            StringUtils.logValue("duicoreHome : ", duiCoreHome, TAG);
        }

        return code;
    }

    /**
     * Returns the file text with every newline removed, for example "true\n" becomes "true". On
     * any exception it returns null, which callers treat as not intact.
     */
    private String readIntactFlag(String checkIntactPath) {
        String isIntact = null;
        try {
            BusLog.debug(TAG, "readIntactFlag path = " + checkIntactPath);
            isIntact = FileIOUtils.readFile2String(checkIntactPath);
            isIntact = isIntact.replace("\n","");
            BusLog.debug(TAG, "isIntact = " + isIntact);
        } catch (Exception e) {
            // 读取失败时返回null
            return null;
        }
        return isIntact;
    }

    /**
     * 内置custom资源与解压目录的md5不一致时，清除原有的缓存md5文件
     */
    private void checkCustomMd5(String dataHome, String customBuiltinRes) {
        String customBuiltinResEffective = compareCustomMd5(dataHome, customBuiltinRes);
        BusLog.debug(TAG, "customBuiltinResEffective = " + customBuiltinResEffective);
        if (customBuiltinResEffective.equals("false")) {                                    // 资产解压与内置资源不一致
            BusLog.info(TAG, "delete md5 file : " + dataHome + "/" + customBuiltinRes + ".md5sum");
            FileUtils.deletefile(dataHome + "/" + customBuiltinRes + ".md5sum");
        }
    }
}
