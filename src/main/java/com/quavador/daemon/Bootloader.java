/*
 * Drives the engine core's boot through a status machine. init stores the bus, writes path
 * settings from the player config into local keys and starts the auth node (SBLING). After a
 * successful auth, tryLoadThreadBootloader checks that the duicore directory exists and that the
 * custom directory's product.cfg carries the configured product id. If both hold, every
 * non-excluded registered node is started on its own thread; once all threads have joined,
 * kernel-ready events are published and the status becomes RUNNING, otherwise it becomes BLOCKING.
 * Update requests, update results and the pending-update flag move the status between RUNNING,
 * UPDATING and BLOCKING, and a successful update stops the tracked nodes and reruns the boot
 * check.
 */
package com.quavador.daemon;

import android.text.TextUtils;

import com.quavador.auth.AuthNode;
import com.quavador.publish.UpdatePublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.local.LocalKeysUtil;
import com.quavador.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Bootloader {
    public static final String TAG = LogTags.daemonTag("bootloader");

    /**
     * Current boot phase; onUpdateRequested, onAuthSuccess and onUpdateFinish choose their branch
     * from it.
     */
    public BootStatus mStatus = BootStatus.IDLE;
    /**
     * Set by init; onKernelReady, tryLoadThreadBootloader and startUpdate publish through it, so
     * init must run before them.
     */
    public BusClient bus;
    /**
     * Node names skipped when starting and stopping nodes; the entry local_update also makes
     * startUpdate refuse every update.
     */
    public List<String> mExcludeList = new ArrayList<>();
    /**
     * Emptied at each boot start; onUpdateFinish stops nodes only when it holds at least one.
     */
    public NodeTracker mNodesTracker = new NodeTracker();
    /**
     * Duicore and custom paths, reloaded from local keys before each boot check and after a failed
     * update.
     */
    public InitPaths mInit = new InitPaths();
    public Map<String, Boolean> mLoadResults = new HashMap<>();
    /**
     * Set when an update arrives during BOOTING, REBOOTING or UPDATING; consumed once in
     * onKernelReady, or when an update finishes back in RUNNING.
     */
    public boolean mUpdatePending = false;

    public Bootloader() {
    }

    /**
     * Static accessor for a given bootloader's tracker, for code that holds only the Bootloader
     * reference.
     */
    public static NodeTracker getNodeTracker(Bootloader bootloader) {
        return bootloader.mNodesTracker;
    }

    /**
     * First stage after init: marks SBLING and starts the auth node; the boot itself waits for
     * onAuthSuccess. Always returns true.
     */
    private boolean initSecondBootloader() {
        BusLog.info(TAG, "init secondBootloader...");
        mStatus = BootStatus.SBLING;
        loadJavaAuth();
        BusLog.info(TAG, "init secondBootloader success...");
        return true;
    }

    /**
     * Second stage, reached only after the path and product-id check passes: BOOTING, tracker
     * emptied, product config stored, nodes started and joined, then onKernelReady. Always returns
     * true.
     */
    private boolean initThreadBootloader() {
        BusLog.info(TAG, "init threadBootloader...");
        StringUtils.logPath(StringUtils.newBuilder("duicore path is -> "), mInit.duicorePath, TAG);
        StringUtils.logPath(StringUtils.newBuilder("custom path is -> "), mInit.customPath, TAG);
        mStatus = BootStatus.BOOTING;
        // Emptied before loadJavaNodes so only nodes from this boot are counted.
        mNodesTracker.clear();

        String productConfig = AIConfig.getInstance().getConfig(new String[0]);
        BusLog.info(TAG, "productConfig = " + productConfig);
        // Stored before loadJavaNodes, so the value is already in local keys when the start tasks
        // run.
        LocalKeysUtil.getInstance().setValue("/local_keys/global_config", productConfig);

        loadJavaNodes();
        onKernelReady();
        BusLog.info(TAG, "init threadBootloader success...");
        return true;
    }

    /**
     * Ends a boot: RUNNING is set before a pending update starts, and the flag is cleared first,
     * so startUpdate runs once for any number of deferred requests.
     */
    private void onKernelReady() {
        BusLog.info(TAG, "kernelReady...");
        mStatus = BootStatus.RUNNING;
        bus.publishSticky("sys.kernel.ready");
        bus.publishSticky("kernel.ready");
        if (mUpdatePending) {
            BusLog.info(TAG, StringUtils.newBuilder("RUNNING --> UPDATING, status = ").append(mStatus).toString());
            mUpdatePending = false;
            startUpdate();
        }
    }

    private void loadJavaAuth() {
        BusLog.debug(TAG, "loadJavaAuth start...");
        // A fresh AuthNode is created and started on each call; no reference to it is kept here.
        AuthNode auth = new AuthNode();
        auth.start();
        BusLog.debug(TAG, "local_auth create success...");
    }

    /**
     * Starts each registered node not in mExcludeList on its own thread via NodeStartTask, then
     * joins them all, so the caller continues only after every start task has returned. For
     * example, nodes a, b and c with b excluded give two threads, dds-tmp-init_a and
     * dds-tmp-init_c.
     */
    private void loadJavaNodes() {
        BusLog.debug(TAG, "loadJavaNode start...");
        Map<String, BaseNode> nodes = NodeManager.getInstance().getNodes();
        Set<String> keys = nodes.keySet();
        List<Thread> threadList = new ArrayList<>();

        BusLog.debug(TAG, StringUtils.newBuilder("loadJavaNode = ").append(keys.toString()).toString());
        BusLog.debug(TAG, StringUtils.newBuilder("mExcludeList = ").append(mExcludeList.toString()).toString());
        for (String name : keys) {
            if (!mExcludeList.contains(name)) {
                BusLog.debug(TAG, "start load " + name);
                BaseNode node = nodes.get(name);
                if (node != null) {
                    Thread t = new Thread(new NodeStartTask(this, node, name), StringUtils.newBuilder("dds-tmp-init_").append(node.getName()).toString());
                    t.start();
                    threadList.add(t);
                }
            }
        }

        // An exception from join is logged and the loop moves on to the next thread, so that
        // thread is not waited for.
        for (Thread t : threadList) {
            try {
                t.join();
            } catch (Exception exception) {
                AIJavaException.printException(exception);
            }
        }
        BusLog.debug(TAG, "loadJavaNode end...");
    }

    /**
     * Mirror of loadJavaNodes using NodeStopTask and dds-tmp-release_ thread names; returns once
     * every stop thread has joined.
     */
    private void releaseJavaNodes() {
        BusLog.debug(TAG, "releaseJavaNode start...");
        Map<String, BaseNode> nodes = NodeManager.getInstance().getNodes();
        Set<String> keys = nodes.keySet();
        List<Thread> threadList = new ArrayList<>();

        for (String name : keys) {
            if (!mExcludeList.contains(name)) {
                BaseNode node = nodes.get(name);
                if (node != null) {
                    Thread t = new Thread(new NodeStopTask(this, node, name), StringUtils.newBuilder("dds-tmp-release_").append(node.getName()).toString());
                    t.start();
                    threadList.add(t);
                }
            }
        }

        for (Thread t : threadList) {
            try {
                t.join();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        BusLog.debug(TAG, "releaseJavaNode end...");
    }

    /**
     * Reloads the paths, then boots only when duicorePath is a directory and the custom product id
     * matches. For example, an existing duicore directory with a product.cfg naming a different id
     * leads to BLOCKING and the sys.hybrid.missing event.
     */
    private void tryLoadThreadBootloader() {
        BusLog.debug(TAG, "tryLoadThreadBootloader...");
        mInit.reload();
        boolean duicoreIsDir = FileUtils.isDir(mInit.duicorePath);
        boolean customMatchesPid = isCustomMatchPid(mInit.customPath);
        BusLog.errorArgs(TAG, "mInit.duicorePath", mInit.duicorePath, "FileUtils.isDir(mInit.duicorePath)", duicoreIsDir);
        BusLog.errorArgs(TAG, "mInit.customPath", mInit.customPath, "isCustomMatchPid(mInit.customPath)", customMatchesPid);
        if (duicoreIsDir && customMatchesPid) {
            BusLog.info(TAG, "second bootloader success, begin kernel boot...");
            initThreadBootloader();
        } else {
            BusLog.info(TAG, StringUtils.newBuilder("SBLING --> BLOCKING, status = ").append(mStatus).toString());
            BusLog.info(TAG, "CORE START ONLY");
            // In BLOCKING, onUpdateRequested starts an update at once and onAuthSuccess retries
            // this check.
            mStatus = BootStatus.BLOCKING;
            bus.publishSticky("sys.hybrid.missing");
        }
    }

    /**
     * 授权成功，开始加载二级内容
     */
    public void onAuthSuccess() {
        BusLog.info(TAG, "authSuccess, tryLoadThreadBootloader...");
        // Any status other than RUNNING reruns the boot check, so a repeated auth success after
        // BLOCKING retries the boot.
        if (mStatus == BootStatus.RUNNING) {
            BusLog.debugArgs(TAG, "authSuccess", "dds already running, ignore");
            return;
        }
        tryLoadThreadBootloader();
    }

    public Map getLoadResults() {
        // Returns the live map, not a copy.
        return mLoadResults;
    }

    public void reset() {
        // Clears the three collections only; mStatus, mUpdatePending and bus keep their values.
        mExcludeList.clear();
        mNodesTracker.clear();
        mLoadResults.clear();
    }

    /**
     * While a boot or another update is in progress, updates are deferred rather than dropped; one
     * flag holds any number of such requests. Before an authorisation succeeds (IDLE, SBLING) an
     * update also waits: only onKernelReady, after an auth success, starts it, so an update never
     * brings up the kernel of an unauthorised device.
     */
    public void onUpdateRequested() {
        // For example, RUNNING or BLOCKING starts the update now, while BOOTING only sets the flag
        // for onKernelReady.
        if (mStatus != BootStatus.IDLE && mStatus != BootStatus.SBLING &&
                mStatus != BootStatus.BOOTING &&
                mStatus != BootStatus.REBOOTING &&
                mStatus != BootStatus.UPDATING) {
            startUpdate();
        } else {
            BusLog.info(TAG, StringUtils.newBuilder("mStatus = ").append(mStatus).append(", update pending.").toString());
            mUpdatePending = true;
        }
    }

    private void startUpdate() {
        // Returns without touching mStatus, so a request just taken from mUpdatePending is dropped
        // here.
        if (mExcludeList.contains("local_update")) {
            BusLog.errorRaw(TAG, "update diabled, ignore");
            return;
        }

        // Set before publishing, so a finish event handled afterwards passes onUpdateFinish's
        // UPDATING check.
        mStatus = BootStatus.UPDATING;
        BusLog.info(TAG, mStatus + " -> UPDATING");
        UpdatePublisher.publish(bus);
    }

    /**
     * 更新完成的事件，查看更新的结果
     * @param data  更新完成的事件
     */
    public void onUpdateFinish(JSONObject data) {
        BusLog.debug(TAG, StringUtils.newBuilder("update.finish status = ").append(mStatus).toString());
        // Results arriving in any other status are ignored, including repeats after the status has
        // moved on.
        if (mStatus != BootStatus.UPDATING) {
            return;
        }

        String state = data.optString("state");
        String errId = data.optString("errId");
        // errId 070303 returns to RUNNING without reloading paths or restarting nodes.
        if (TextUtils.equals("070303", errId)) {
            BusLog.debug(TAG, StringUtils.newBuilder("UPDATING --> RUNNING, status = ").append(mStatus).toString());
            mStatus = BootStatus.RUNNING;
        } else if (TextUtils.equals("success", state)) {
            BusLog.debug(TAG, StringUtils.newBuilder("update.finish success, status = ").append(mStatus).toString());
            if (mNodesTracker.size() > 0) {
                releaseJavaNodes();
            }
            BusLog.debug(TAG, "boot-dir");
            tryLoadThreadBootloader();
        } else {
            // Any other result reloads the paths and keeps running if a duicore directory still
            // exists, else blocks; nodes are neither stopped nor restarted here.
            mInit.reload();
            if (FileUtils.isDir(mInit.duicorePath)) {
                BusLog.info(TAG, StringUtils.newBuilder("UPDATING --> RUNNING, status = ").append(mStatus).toString());
                mStatus = BootStatus.RUNNING;
            } else {
                BusLog.info(TAG, StringUtils.newBuilder("UPDATING --> BLOCKING, status = ").append(mStatus).toString());
                mStatus = BootStatus.BLOCKING;
            }
        }
        // Picks up requests deferred while UPDATING; after the success branch, onKernelReady has
        // already cleared the flag, so no second update starts.
        if (mStatus == BootStatus.RUNNING && mUpdatePending) {
            mUpdatePending = false;
            startUpdate();
        }
    }

    /**
     * 初始化ddscore配置
     * @param bus busClient
     */
    public boolean init(BusClient bus) {
        // Stored first because the later stages publish through it.
        this.bus = bus;

        // Paths are written to local keys before auth starts, so InitPaths.reload in the boot
        // check reads the values just applied.
        applyConfig();
        initSecondBootloader();

        return true;
    }

    /**
     * 处理引擎配置信息
     */
    private void applyConfig() {
        // Each of the next four blocks runs only when its player-config value is non-empty and its
        // update flag is true: a previously stored path that differs is deleted from disk, then
        // the new one is stored. Example: DUICORE_HOME /data//dc with a stored /old/dc deletes
        // /old/dc and stores /data/dc.
        String defDuicore = normalizePath(PlayerConfig.getInstance().getProperty("DUICORE_HOME"));
        boolean updateDuicore = PlayerConfig.getInstance().isPropertyTrue("UPDATE_DUICORE_CONFIG");
        if (!TextUtils.isEmpty(defDuicore) && updateDuicore) {
            String preDuicore = normalizePath(LocalKeysUtil.getInstance().getString("/local_keys/duicore_home"));
            StringUtils.logConcat("playerconf.DUICORE_HOME = ", defDuicore, TAG);
            BusLog.info(TAG, "preDuicore = " + preDuicore);
            if (!TextUtils.isEmpty(preDuicore) && !TextUtils.equals(preDuicore, defDuicore)) {
                FileUtils.deleteDir(preDuicore);
            }
            BusLog.info(TAG, "set /local_keys/duicore_home -> " + defDuicore);
            LocalKeysUtil.getInstance().setValue("/local_keys/duicore_home", defDuicore);
        }


        String defCustom = normalizePath(PlayerConfig.getInstance().getProperty("CUSTOM_HOME"));
        boolean updateCustom = PlayerConfig.getInstance().isPropertyTrue("UPDATE_CUSTOM_CONFIG");
        if (!TextUtils.isEmpty(defCustom) && updateCustom) {
            String preCustom = normalizePath(LocalKeysUtil.getInstance().getString("/local_keys/custom_home"));
            StringUtils.logConcat("playerconf.CUSTOM_HOME = ", defCustom, TAG);
            BusLog.info(TAG, "preCustom = " + preCustom);
            if (!TextUtils.isEmpty(preCustom) && !TextUtils.equals(preCustom, defCustom)) {
                FileUtils.deleteDir(preCustom);
            }
            BusLog.info(TAG, "set custom_home -> " + defCustom);
            LocalKeysUtil.getInstance().setValue("/local_keys/custom_home", defCustom);
        }

        // The zip entries reuse the home directories' update flags; a changed DUICORE_ZIP also
        // sets duicore_builtin_res_effective to true, which the CUSTOM_ZIP block does not do.
        String defDuicore_zip = normalizePath(PlayerConfig.getInstance().getProperty("DUICORE_ZIP"));
        if (!TextUtils.isEmpty(defDuicore_zip) && updateDuicore) {
            String preDuicoreZip = normalizePath(LocalKeysUtil.getInstance().getString("/local_keys/duicore_backup_zip_path"));
            StringUtils.logConcat("playerconf.DUICORE_ZIP = ", defDuicore_zip, TAG);
            BusLog.info(TAG, "preDuicoreZip = " + preDuicoreZip);
            if (!TextUtils.isEmpty(preDuicoreZip) && !TextUtils.equals(preDuicoreZip, defDuicore_zip)) {
                FileUtils.deleteFile(preDuicoreZip);
            }
            BusLog.info(TAG, "set duicore_backup_zip_path -> " + defDuicore_zip);
            LocalKeysUtil.getInstance().setValue("/local_keys/duicore_backup_zip_path", defDuicore_zip);
            LocalKeysUtil.getInstance().setValue("/local_keys/duicore_builtin_res_effective", "true");
        }

        String defCustom_zip = normalizePath(PlayerConfig.getInstance().getProperty("CUSTOM_ZIP"));
        if (!TextUtils.isEmpty(defCustom_zip) && updateCustom) {
            String preCustomZip = normalizePath(LocalKeysUtil.getInstance().getString("/local_keys/custom_backup_zip_path"));
            StringUtils.logConcat("playerconf.CUSTOM_ZIP = ", defCustom_zip, TAG);
            BusLog.info(TAG, "preCustomZip = " + preCustomZip);
            if (!TextUtils.isEmpty(preCustomZip) && !TextUtils.equals(preCustomZip, defCustom_zip)) {
                FileUtils.deleteFile(preCustomZip);
            }
            BusLog.info(TAG, "set custom_backup_zip_path -> " + defCustom_zip);
            LocalKeysUtil.getInstance().setValue("/local_keys/custom_backup_zip_path", defCustom_zip);

        }

        // Without the update flag, the duicore path is only recorded as user-defined; duicore_home
        // is left untouched.
        if (!TextUtils.isEmpty(defDuicore) && !updateDuicore) {
            BusLog.info(TAG, "user defined duicore home is " + defDuicore);
            LocalKeysUtil.getInstance().setValue("/local_keys/user_defined_duicore_home", defDuicore);
        }

        // Custom home without the update flag: a USE_UPDATE of exactly "false" overwrites
        // custom_home, otherwise custom_home is filled only when empty; user_defined_custom_home
        // is always set.
        if (!TextUtils.isEmpty(defCustom) && !updateCustom) {
            BusLog.info(TAG, "user defined custom home is " + defCustom);
            if (TextUtils.equals("false", PlayerConfig.getInstance().getProperty("USE_UPDATE"))) {
                BusLog.info(TAG, "not use update set custom home " + defCustom);
                LocalKeysUtil.getInstance().setValue("/local_keys/custom_home", defCustom);
            }
            String customForUpdate = normalizePath(LocalKeysUtil.getInstance().getString("/local_keys/custom_home"));
            if (TextUtils.isEmpty(customForUpdate)) {
                LocalKeysUtil.getInstance().setValue("/local_keys/custom_home", defCustom);
            }
            LocalKeysUtil.getInstance().setValue("/local_keys/user_defined_custom_home", defCustom);
        }
    }

    /**
     * RUNNING carries the label ready; every other label is its constant's name in lower case.
     */
    private enum BootStatus {
        IDLE("idle"),           // 空闲，刚开始加载引擎时候的状态
        PBLING("pbling"),
        SBLING("sbling"),       //java层初始化状态
        BOOTING("booting"),     // 内核启动成功前的状态
        RUNNING("ready"),       // 内核启动成功之后的状态
        REBOOTING("rebooting"),
        UPDATING("updating"),   //内核更新资源过程中的状态
        BLOCKING("blocking");

        public String label;

        BootStatus(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * Class Name : Bootloader
     * NodeTracker 封装一个baseNode的列表
     */
    class NodeTracker {
        /**
         * Emptied at boot start and by reset; its size decides whether a successful update stops
         * nodes.
         */
        public List<BaseNode> nodes = new ArrayList<>();

        public NodeTracker() {
        }

        public void addNode(BaseNode node) {
            nodes.add(node);
        }

        public int size() {
            return nodes.size();
        }

        public void clear() {
            nodes.clear();
        }

    }

    /**
     * Class Name : Bootloader
     * InitPaths 封装duicore和custom两个路径
     */
    private class InitPaths {
        /**
         * Initial values come from PlayerConfig when the Bootloader is constructed; reload
         * replaces each one only with a non-empty local key.
         */
        public String duicorePath = PlayerConfig.getInstance().getDuicorePath(new String[]{""});
        public String customPath = PlayerConfig.getInstance().getCustomPath(new String[]{""});

        public InitPaths() {
            setup();
        }

        /**
         * Example: an empty duicore_home and a custom_home of /c leave duicorePath as it was and
         * set customPath to /c. Both are then written back to PlayerConfig, and AIConfig is
         * reloaded after that.
         */
        public void reload() {
            String duicore = LocalKeysUtil.getInstance().getString("/local_keys/duicore_home");
            BusLog.debug(TAG, "duicore = " + duicore);
            duicorePath = TextUtils.isEmpty(duicore) ? duicorePath : duicore;
            String custom = LocalKeysUtil.getInstance().getString("/local_keys/custom_home");
            BusLog.debug(TAG, "custom = " + custom);
            customPath = TextUtils.isEmpty(custom) ? customPath : custom;
            PlayerConfig.getInstance().setProperty("DUICORE_HOME", duicorePath);
            PlayerConfig.getInstance().setProperty("CUSTOM_HOME", customPath);
            setup();
            AIConfig.getInstance().reload();
        }

        public void setup() {
        }
    }

    /**
     * 替换路径中的“//”为“/”
     */
    private String normalizePath(String p) {
        // Single left-to-right pass over non-overlapping pairs: a//b becomes a/b, but a///b
        // becomes a//b; null and empty input are returned unchanged.
        String r = p;
        if (!TextUtils.isEmpty(p))
            r = p.replace("//", "/");
        return r;
    }

    private boolean isCustomMatchPid(String customHomePath) {
        if (TextUtils.isEmpty(customHomePath)) {
            BusLog.warnArgs(TAG, "isCustomMatchPid", "customHomePath is empty");
            return false;
        }

        // Reads product.cfg from the custom home and compares its product_Id with the PRODUCT_ID
        // property; a missing file, empty content, invalid JSON or a missing key all give false.
        String path = customHomePath + File.separator + "product.cfg";
        String productStr = FileIOUtils.readFile2String(path);
        if (TextUtils.isEmpty(productStr)) {
            BusLog.warnArgs(TAG, "isCustomMatchPid", "productStr is empty");
            return false;
        }

        try {
            JSONObject customJson = new JSONObject(productStr);
            // getString throws JSONException when product_Id is absent, and the catch below turns
            // that into false.
            String customPid = customJson.getString("product_Id");
            String pidConf = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
            BusLog.debugArgs(TAG, "isCustomMatchPid", "pid", customPid, "pidConf", pidConf);
            // TextUtils.equals is null-safe, so an unset PRODUCT_ID simply fails the match.
            if (TextUtils.equals(customPid, pidConf)) {
                return true;
            } else {
                BusLog.errorRaw(TAG, "pid not match, probably another product scaned");
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
    }

    public static String getTag() {
        return TAG;
    }


}
