/*
 * Checks a resource server for newer duicore and custom resource packages, downloads them,
 * rebuilds full zips from diff patches, unpacks them into versioned data folders and records the
 * new locations in local keys. start() resets and prepares UpdateConfig, then UpdateWorker sends
 * the check request; CheckUpdateCallback starts the first download, DownloadCallback chains the
 * custom download and then dealUpdate, which patches and extracts both packages before reporting
 * success. UpdateConfig holds the per-package UpdateParams that every stage reads and writes, and
 * FileCleaner collects superseded paths to delete after success and newly written paths that
 * cleanNotFinished removes when an attempt is left unfinished. Each failure goes through
 * ErrorHandler, which either restarts the whole run or publishes a failed finish. runCheckVersion
 * is a separate entry that fills in a full duicore download when the stored duicore version
 * differs from the SDK version.
 */
package com.quavador.update;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.auth2.AuthProxy;
import com.quavador.bus.publish.LocalTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.http.HttpClient;
import com.quavador.json.JsonHelper;
import com.quavador.kernel.AIUtlis;
import com.quavador.libbase.export.bean.CheckUpdateResultBean;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.local.LocalKeysUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 1、从资源服视图拉取更新包下载地址
 * 2、从更新URL中下载增量包
 * 3、通过旧DUICORE.zip和增量包进行合并，生成新的DUICORE.zip
 * 4、解压新DUICORE.zip
 * 5、将duicore的资源文件夹设置到localkeys中
 * 6、发布更新完成topic
 */
public class DuiCoreUpdater {
    public static final String TAG = LogTags.authTag("UpdateProxy");
    /**
     * Shared by every stage and callback; its retryCount survives restarts because start() reuses
     * this one instance.
     */
    public ErrorHandler errorHandler = new ErrorHandler();
    /**
     * May stay null; the callbacks then skip their found and percentage events, while finish
     * events are still handed to LocalTopicUtil with this value.
     */
    public BusClient busClient;
    public UpdateWorker worker;
    public FileCleaner cleaner;
    public UpdateConfig config;

    /**
     * Used by prepareUpdate as the packageSize, so a full duicore download must end at exactly
     * this many bytes or DownloadCallback reports 070317.
     */
    public static final long fullPackageSize = 55603572;

    /**
     * UpdateConfig reads its player properties here, once, so later property changes reach only
     * the fields that prepare reads again.
     */
    public DuiCoreUpdater() {
        config = new UpdateConfig();
        worker = new UpdateWorker();
        cleaner = new FileCleaner();
    }

    public String getConfigString() {
        return config.toString();
    }

    /**
     * Deletes what an attempt wrote before it reached dealUpdate's success step, such as partial
     * downloads, rebuilt zips and half-extracted folders; after a success this list is already
     * empty.
     */
    public void cleanNotFinished() {
        cleaner.cleanNotFinishedFiles();
    }

    /**
     * Also re-entered by ErrorHandler for each retry. clean() drops the previous run's metadata
     * and download URLs first so prepare reads them fresh from disk; when prepare returns false,
     * because updating is off or a required id is missing, no request is sent.
     */
    public void start() {
        BusLog.info(TAG, "start ...");
        config.clean();
        if (config.prepare()) {
            startCheckUpdate();
        }
    }

    public void setBusClient(BusClient busClient) {
        this.busClient = busClient;
    }

    private void startCheckUpdate() {
        worker.checkUpdate();
    }

    /**
     * Maps error ids to messages and decides between retrying and giving up; retryCount is the
     * only state it keeps between runs.
     */
    class ErrorHandler {
        public Map<String, String> errorMessages;
        public int retryCount;

        public ErrorHandler() {
            errorMessages = new HashMap<>();
            retryCount = 0;
            // The 0703xx ids come both from the stages below and from the server's errId; an id
            // that is not in this map gets a null message.
            errorMessages.put("070301", "can not auth by server");
            errorMessages.put("070302", "json decode failed");
            errorMessages.put("070303", "no new version found");
            errorMessages.put("070304", "need to upgrade sdk");
            errorMessages.put("070305", "network abnormal, can not connect to resouce server");
            errorMessages.put("070306", "Content-Type not zip");
            errorMessages.put("070307", "patch apply failed");
            errorMessages.put("070308", "backup zip not exist");
            errorMessages.put("070309", "extract zip file failed");
            errorMessages.put("070310", "Invalid product id");
            errorMessages.put("070311", "Invalid dds protocol version");
            errorMessages.put("070312", "Invalid user id");
            errorMessages.put("070313", "Invalid device id");
            errorMessages.put("070314", "Invalid result");
            errorMessages.put("070315", "Invalid alias key");
            errorMessages.put("070316", "resource not found");
            errorMessages.put("070317", "download checksum failed");
            errorMessages.put("070318", "Invalid access token");
            errorMessages.put("070319", "upgrade product resource");
            errorMessages.put("070320", "have not enough storage, need 200MB space at least");
            errorMessages.put("070321", "io exception, please retry");
        }

        /**
         * Four ids end the run at once: 070303, 070319, 070304 and 070320. Any other id, including
         * prepare's 070310, 070311 and 070315, restarts through start() until three retries are
         * used: failures with retryCount 0, 1 and 2 each restart and leave it at 3, so the fourth
         * failure publishes failed and resets it to 0.
         */
        public void handleError(String errId) {
            BusLog.debug(TAG, "handleError = " + errId);
            if (TextUtils.equals("070303", errId)
                    || TextUtils.equals("070319", errId)
                    || TextUtils.equals("070304", errId)
                    || TextUtils.equals("070320", errId)
                    || retryCount >= 3) {
                retryCount = 0;
                LocalTopicUtil.publishUpdateFinish(busClient,"failed", errId, errorMessages.get(errId), "");
            } else {
                BusLog.info(TAG, "update failed, errId = " + errId + ", errMsg = " + errorMessages.get(errId));
                retryCount++;
                // The restart runs directly on the caller's stack, inside the stage or callback
                // that failed.
                DuiCoreUpdater.this.start();
            }
        }

        /**
         * custom is "all", "duicore" or "custom", naming the packages that changed, or empty when
         * neither flag is set.
         */
        public void handleSuccess(String custom) {
            LocalTopicUtil.publishUpdateFinish(busClient,"success", "", "", custom);
        }
    }

    /**
     * Drives one run's stages; the two flags record which packages the check response named and
     * steer every later stage, including which downloads run and what dealUpdate reports.
     */
    class UpdateWorker {
        public boolean duicoreNeedsUpdate;
        public boolean customNeedsUpdate;

        public UpdateWorker() {
        }

        /**
         * Runs only after the last download finished. Both patches are applied before either
         * package is extracted, so a bad patch leaves both installed packages untouched; each
         * helper reports its own error, so a false here just stops.
         */
        private void dealUpdate() {
            BusLog.info(TAG, "dealUpdate -> start...");
            if (applyPatches()) {
                if (extractPackages()) {
                    BusLog.info(TAG, "dealUpdate -> clear not finished clean list");
                    // Clearing this list first hands the new zips, downloads and extracted folders
                    // over to the installed state, so a later cleanNotFinished no longer deletes
                    // them; cleanFiles then removes old homes, old backup zips and used patches.
                    cleaner.notFinishedCleanList.clear();
                    cleaner.cleanFiles();
                    // Drops the finished run's metadata so the next start reads it back from the
                    // new homes.
                    config.clean();
                    String update = "";
                    if (duicoreNeedsUpdate && customNeedsUpdate) {
                        update = "all";
                    } else if (duicoreNeedsUpdate) {
                        update = "duicore";
                    } else if (customNeedsUpdate) {
                        update = "custom";
                    }
                    errorHandler.handleSuccess(update);
                    BusLog.info(TAG, "update success...");
                }
            }
        }

        /**
         * Extracts duicore before custom and stops at the first failure; after each success it
         * points the local keys at the new folder and at the zip that becomes the backup for the
         * next diff patch.
         */
        private boolean extractPackages() {
            if (duicoreNeedsUpdate) {
                BusLog.info(TAG, "begin to extract duicore");
                if (!extractPackage(config.duicoreParams, true)) {
                    errorHandler.handleError("070309");
                    return false;
                }
                BusLog.debug(TAG, "customDuicoreHome = " + config.duicoreParams.extractTargetPath);
                LocalKeysUtil.getInstance().setValue("/local_keys/duicore_home", (Object) config.duicoreParams.extractTargetPath);
                LocalKeysUtil.getInstance().setValue("/local_keys/duicore_backup_zip_path", (Object) config.duicoreParams.newZipPath);
                BusLog.info(TAG, "extract duicore end");
            }
            if (customNeedsUpdate) {
                BusLog.info(TAG, "begin to extract custom");
                // The version stored as productVersion is the one the check response gave for the
                // new custom package.
                String version = config.customParams.metaData.getVersion();
                if (!extractPackage(config.customParams, false)) {
                    errorHandler.handleError("070309");
                    return false;
                }
                LocalKeysUtil.getInstance().setValue("/local_keys/upload/productVersion", (Object) version);
                LocalKeysUtil.getInstance().setValue("/local_keys/custom_home", (Object) config.customParams.extractTargetPath);
                LocalKeysUtil.getInstance().setValue("/local_keys/custom_backup_zip_path", (Object) config.customParams.newZipPath);
                BusLog.info(TAG, "extract custom end");
            }
            return true;
        }

        /**
         * The target folder is named after package and version, so duicore at version 3.1 goes to
         * the data path "duicore-3.1". It joins the not-finished list before anything is written,
         * so an interrupted unzip can be removed; a non-zero doUnzip result is a failure.
         */
        private boolean extractPackage(UpdateParams param, boolean isDuicore) {
            String prefix = isDuicore ? "duicore-" : "custom-";
            param.extractTargetPath = PlayerConfig.getInstance().getDataPath(prefix + param.metaData.getVersion());
            cleaner.addToNotFinishedList(param.extractTargetPath);
            // A folder already there is either the live home of the same version or a leftover;
            // both are deleted and rebuilt. In the first case home and backup are cleared so the
            // new folder is not queued for deletion as the old home.
            if (FileUtils.isDir(param.extractTargetPath)) {
                if (TextUtils.equals(param.home, param.extractTargetPath)) {
                    BusLog.warn(TAG, "It seems that you got a same version of the resouce package.");
                    param.backupZipPath = "";
                    param.home = "";
                } else {
                    BusLog.warn(TAG, "It seems that an error occured last time when extracting zip.");
                }
                FileUtils.deleteDir(param.extractTargetPath);
            }
            BusLog.debug(TAG, "extract start...");
            if (!FileUtils.createOrExistsDir(param.extractTargetPath)) {
                return false;
            }
            BusLog.debug(TAG, "extract from " + param.newZipPath + " -> "
                    + param.extractTargetPath);
            if (AIUtlis.doUnzip(param.newZipPath, param.extractTargetPath) != 0) {
                BusLog.errorRaw(TAG, "upzip failed ...");
                return false;
            }
            BusLog.debug(TAG, "extract end...");
            // The old home and backup zip are queued for deletion after success unless they equal
            // a user-defined path; both the duicore and the custom user-defined values are checked
            // whichever package this is.
            if (!TextUtils.equals(param.home, config.userDefinedDuicoreHome)
                    && !TextUtils.equals(param.home, config.userDefinedCustomHome)) {
                cleaner.addToCleanList(param.home);
            }
            if (!TextUtils.equals(param.backupZipPath, config.userDefinedCustomBackupZip)
                    && !TextUtils.equals(param.backupZipPath, config.userDefinedDuicoreBackupZip)) {
                cleaner.addToCleanList(param.backupZipPath);
            }
            return true;
        }

        /**
         * Patches duicore before custom and returns false at the first package whose applyPatch
         * gave an error id, after passing that id to the error handler.
         */
        private boolean applyPatches() {
            String result = "";
            if (duicoreNeedsUpdate) {
                BusLog.info(TAG, "begin to patch duicore");
                result = applyPatch(config.duicoreParams, true);
                BusLog.info(TAG, "patch duicore end");
                if (!TextUtils.isEmpty(result)) {
                    errorHandler.handleError(result);
                    return false;
                }
            }
            if (customNeedsUpdate) {
                BusLog.info(TAG, "begin to patch custom");
                result = applyPatch(config.customParams, false);
                BusLog.info(TAG, "patch custom end");
                if (!TextUtils.isEmpty(result)) {
                    errorHandler.handleError(result);
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns "" on success or an error id. For a full package the download itself becomes the
         * new zip. For a diff the download is the patch: doPatch combines the old backup zip and
         * the patch into prefix-version-full.zip, and 0 means success.
         */
        private String applyPatch(UpdateParams params, boolean isDuicore) {
            String errorCode = "";

            boolean isDiff = TextUtils.equals(params.metaData.getPackageType(), "diff");
            // 不是增量包的话直接跳过后面的过程
            if (!isDiff) {
                params.newZipPath = params.downloadedZipPath;
                BusLog.info(TAG, "not diff patch , skip patch apply step. " + params.newZipPath);
                return "";
            }
            // 是增量包
            params.patchPath = params.downloadedZipPath;
            // The patch is needed only until the full zip is built, so it goes on the clean list
            // that is emptied after success.
            cleaner.addToCleanList(params.patchPath);
            String prefix = isDuicore ? "duicore-" : "custom-";
            params.newZipPath = PlayerConfig.getInstance().getDataPath(prefix + params.metaData.getVersion() + "-full.zip");
            if (!TextUtils.isEmpty(params.backupZipPath) && FileUtils.isFile(params.backupZipPath)) {
                BusLog.info(TAG, "try apply patch. backupZipPath = " + params.backupZipPath + ", newZipPath = " + params.newZipPath + ", patchPath = " + params.patchPath);
                int ret = AIUtlis.doPatch(params.backupZipPath, params.patchPath, params.newZipPath);
                if (ret == 0) {
                    // Joined to the not-finished list so a run that fails later can remove the
                    // rebuilt zip.
                    cleaner.addToNotFinishedList(params.newZipPath);
                } else {
                    BusLog.errorRaw(TAG, "bspatch error...");
                    errorCode = "070307";
                }
            } else {
                // 备份zip不存在时，custom资源清除meta-data.info文件
                if (!isDuicore) {
                    // Without the old zip no patch can be applied; for custom, the old
                    // meta-data.info is queued with the other clean-list entries, and
                    // readCustomMetaData leaves metaData null once that file is gone, so no
                    // resVersion is sent then.
                    cleaner.addToCleanList(params.home + "/meta-data.info");
                }
                errorCode = "070308";
            }
            return errorCode;
        }

        /**
         * The flags are reset before the asynchronous request and CheckUpdateCallback sets them
         * from the response; an empty URL from buildCheckUrl is still sent.
         */
        private void checkUpdate() {
            BusLog.info(TAG, "checkUpdate -> start...");
            String url = buildCheckUrl();
            duicoreNeedsUpdate = false;
            customNeedsUpdate = false;
            HttpClient.getInstance().getCall(url, null, new CheckUpdateCallback(this));
        }

        /**
         * base and max give this download's share of the overall percentage: 0-50 for duicore when
         * custom follows, 50-100 for that custom, 0-100 when only one package downloads. The file
         * is named packageName-version-patch.zip or -full.zip under the data path.
         */
        private void downloadPackage(final UpdateParams params, final String packageName, final long base, final long max) {
            BusLog.info(TAG, "downLoad -> begin to download " + packageName );
            String packageType;
            if (TextUtils.equals(params.metaData.getPackageType(), "diff")) {
                packageType = "patch";
            } else {
                packageType = "full";
            }
            params.downloadedZipPath = PlayerConfig.getInstance().getDataPath(new String[]{packageName + "-" + params.metaData.getVersion() + "-" + packageType + ".zip"});
            cleaner.addToNotFinishedList(params.downloadedZipPath);
            // DownloadCallback writes chunk after chunk onto this path, so a leftover file from an
            // earlier try is removed first.
            if (FileUtils.isFile(params.downloadedZipPath)) {
                FileUtils.deleteFile(params.downloadedZipPath);
            }
            // A fresh holder per download, so the one-percent gate starts from 0 each time; the
            // listener updates it in place.
            final double[] oldProccess = {0};
            BusLog.info(TAG, "downLoad -> " + packageName + " downloadedZipPath = " + params.downloadedZipPath);
            // The metadata size is passed on for the end-of-download size check; a value of 0 or
            // less turns that check off.
            long zipSize = params.metaData.getPackageSize();
            final DecimalFormat df = new DecimalFormat("0.00");
            BusLog.debug(TAG, "downloadUrl = " + params.downloadUrl);
            HttpClient.getInstance().getAsyncWithClient(params.downloadUrl, null, new DownloadCallback(this, params, packageName, zipSize, max),
                    new DownloadProgressListener(this, base, max, oldProccess, df));
        }

        /**
         * Appends the ids as query parameters to the resource server: with productId p1, protocol
         * 2, user u1, alias a1, no token and no device it yields
         * server?productId=p1&ddsProtocol=2&userId=u1&aliasKey=a1&sdk_lang=java. Returns "" if
         * building throws.
         */
        private String buildCheckUrl() {
            String url = "";
            StringBuilder builder;
            try {
                builder = new StringBuilder(config.resourceServer);
                builder.append("?productId=").append(config.productId)
                        .append("&ddsProtocol=").append(config.ddsProtocolVersionCode)
                        .append("&userId=").append(config.userId)
                        .append("&aliasKey=").append(config.aliasKey)
                        .append("&sdk_lang=").append("java");
                if (!TextUtils.isEmpty(config.accessToken)) {
                    builder.append("&accessToken=").append(config.accessToken);
                }
                if (!TextUtils.isEmpty(config.deviceName)) {
                    builder.append("&deviceName=").append(config.deviceName)
                            .append("&deviceId=").append(config.deviceId);
                }

                // resVersion reports the installed custom version and is present only when its
                // meta-data.info was read.
                if (config.customParams.metaData != null) {
                    String customVersion = config.customParams.metaData.getVersion();
                    builder.append("&resVersion=").append(customVersion);
                }
                if (config.duicoreParams.metaData != null) {
                    String coreVersion = config.duicoreParams.metaData.getVersion();
                    // coreVersion is sent only when product.cfg named the same product id as this
                    // config; a missing product.cfg leaves currentResProductId null, so it is left
                    // out then too.
                    if (TextUtils.equals(config.currentResProductId, config.productId) && !TextUtils.isEmpty(coreVersion)) {
                        builder.append("&coreVersion=").append(coreVersion);
                    }
                }
                url = builder.toString();
                // the access token is kept out of the log
                String loggedUrl = TextUtils.isEmpty(config.accessToken) ? url : url.replace(config.accessToken, "***");
                BusLog.info(TAG, "checkUpdate -> Url = " + loggedUrl);
                return url;
            } catch (Exception e) {
                return url;
            }
        }

    }


    /**
     * Holds two lists of file or folder paths: cleanList for superseded files, deleted by
     * cleanFiles after a success, and notFinishedCleanList for files written during an attempt,
     * deleted by cleanNotFinishedFiles.
     */
    private class FileCleaner {
        public List<String> cleanList;
        public List<String> notFinishedCleanList;

        public FileCleaner() {
            cleanList = new ArrayList<>();
            notFinishedCleanList = new ArrayList<>();
        }

        public void addToCleanList(String path) {
            cleanList.add(path);
        }

        public void addToNotFinishedList(String path) {
            notFinishedCleanList.add(path);
        }

        public void clearLists() {
            cleanList.clear();
            notFinishedCleanList.clear();
        }

        /**
         * Any path that is not a file goes to deleteDir, including paths that no longer exist; the
         * result is only logged and the list is emptied either way.
         */
        public void cleanFiles() {
            boolean result;
            for (String path : cleanList) {
                BusLog.info(TAG, "cleanList dele -> " + path);
                if (FileUtils.isFile(path)) {
                    result = FileUtils.deleteFile(path);
                } else {
                    result = FileUtils.deleteDir(path);
                }
                BusLog.info(TAG, "cleanList dele success = " + result);
            }
            cleanList.clear();
        }

        /**
         * Same deletion rule as cleanFiles, applied to the not-finished list.
         */
        public void cleanNotFinishedFiles() {
            boolean result;
            for (String path : notFinishedCleanList) {
                BusLog.info(TAG, "notFinishedCleanList dele -> " + path);
                if (FileUtils.isFile(path)) {
                    result = FileUtils.deleteFile(path);
                } else {
                    result = FileUtils.deleteDir(path);
                }
                BusLog.info(TAG, "notFinishedCleanList dele success = " + result);
            }
            notFinishedCleanList.clear();
        }

    }

    /**
     * Per-package state filled in stages: prepare sets home, backupZipPath and metaData; the check
     * response replaces downloadUrl, metaData and changeLogs; downloadPackage sets
     * downloadedZipPath; applyPatch sets patchPath and newZipPath; extractPackage sets
     * extractTargetPath.
     */
    class UpdateParams {
        public String downloadUrl;
        public String home;//旧版本HOME路径
        public String extractTargetPath;//需要解压到的目标文件夹
        public String downloadedZipPath;//下载好的zip路径
        public String patchPath;//需要合并的patch路径
        public String newZipPath;//新的zip路径
        public String backupZipPath;//旧版本备份zip路径
        public String changeLogs;
        /**
         * Holds the installed package's metadata until a check response names this package, then
         * the new package's version, type and size.
         */
        public CheckUpdateResultBean.ResultBean.MetaDataBean metaData;

        public UpdateParams() {
        }

        /**
         * Prints "null" for missing metadata instead of throwing; newZipPath is not part of the
         * text.
         */
        @Override
        public String toString() {
            String metaDataStr = "null";
            if (metaData != null) {
                metaDataStr = metaData.toString();
            }
            return "{" +
                    "metaData='" + metaDataStr + '\'' +
                    ", home='" + home + '\'' +
                    ", extractTargetPath='" + extractTargetPath + '\'' +
                    ", downloadedZipPath='" + downloadedZipPath + '\'' +
                    ", patchPath='" + patchPath + '\'' +
                    ", backupZipPath='" + backupZipPath + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", changeLogs='" + changeLogs + '\'' +
                    '}';
        }
    }

    /**
     * Settings for one run plus both packages' UpdateParams; the ids come from player properties
     * at construction, while token, device, storage and the user-defined paths are read again by
     * each prepare.
     */
    class UpdateConfig {
        public String productId;
        public String deviceId;
        public String deviceName;
        public String userId;
        public String aliasKey;
        public String ddsProtocolVersionCode;
        public String resourceServer;
        public String accessToken;
        public String currentResProductId;
        public long availableStorage;
        public String userDefinedDuicoreHome;
        public String userDefinedDuicoreBackupZip;
        public String userDefinedCustomHome;
        public String userDefinedCustomBackupZip;
        public UpdateParams duicoreParams;
        public UpdateParams customParams;

        public UpdateConfig() {
            // 200 * 1024 * 1024 = 209,715,200 bytes, the same fallback prepare uses.
            availableStorage = 200 * 1024 * 1024;
            duicoreParams = new UpdateParams();
            customParams = new UpdateParams();
            productId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
            deviceId = PlayerConfig.getInstance().getProperty("DEVICE_ID");
            userId = PlayerConfig.getInstance().getProperty("USER_ID");
            aliasKey = PlayerConfig.getInstance().getProperty("ALIAS_KEY");
            ddsProtocolVersionCode = PlayerConfig.getInstance().getProperty("DDS_PROTOCOL_VERSION_CODE");
            resourceServer = PlayerConfig.getInstance().getProperty("RESOURCE_SERVER");
            if (TextUtils.isEmpty(resourceServer)) {
                resourceServer = "https://res.download.example/res/v2/update";
            }
        }

        /**
         * Resets only what the check response fills in; home and backup paths stay, and prepare
         * overwrites them only when the home folder exists.
         */
        private void clean() {
            BusLog.debug(TAG, "clean");
            duicoreParams.downloadUrl = null;
            duicoreParams.changeLogs = null;
            duicoreParams.metaData = null;
            customParams.downloadUrl = null;
            customParams.changeLogs = null;
            customParams.metaData = null;
            currentResProductId = null;
        }

        /**
         * Returns false when USE_UPDATE is off, with no error reported, or when product id,
         * protocol version or alias key is empty, after passing 070310, 070311 or 070315 to the
         * error handler. Those ids are read only at construction, so a retry finds them unchanged.
         */
        private boolean prepare() {
            BusLog.info(TAG, "prepare start...");
            if (!PlayerConfig.getInstance().isPropertyTrue("USE_UPDATE")) {
                BusLog.info(TAG, "USE_UPDATE is false, return...");
                return false;
            }
            // A token in local keys takes priority over the ACCESS_TOKEN property.
            accessToken = LocalKeysUtil.getInstance().getString("/local_keys/auth/access_token");
            if (TextUtils.isEmpty(accessToken)) {
                accessToken = PlayerConfig.getInstance().getProperty("ACCESS_TOKEN");
            }
            if (TextUtils.isEmpty(productId)) {
                errorHandler.handleError("070310");
                return false;
            }
            if (TextUtils.isEmpty(ddsProtocolVersionCode)) {
                errorHandler.handleError("070311");
                return false;
            }
            if (TextUtils.isEmpty(aliasKey)) {
                errorHandler.handleError("070315");
                return false;
            }


            deviceId = AuthProxy.getInstance().getDeviceName();
            deviceName = AuthProxy.getInstance().getDeviceName();

            prepareDuicore();
            prepareCustom();

            // A missing or non-numeric stored value falls back to 200 MiB.
            String avaliableStorage = LocalKeysUtil.getInstance().getString("/local_keys/available_storage");
            try {
                if (!TextUtils.isEmpty(avaliableStorage)) {
                    availableStorage = Long.parseLong(avaliableStorage);
                } else {
                    availableStorage = 200 * 1024 * 1024;
                }
            } catch (NumberFormatException e) {
                availableStorage = 200 * 1024 * 1024;
            }

            // These user-defined homes and zips mark paths that extractPackage does not queue for
            // deletion.
            userDefinedDuicoreHome = LocalKeysUtil.getInstance().getString("/local_keys/user_defined_duicore_home");

            userDefinedDuicoreBackupZip = PlayerConfig.getInstance().getProperty("DUICORE_BACKUP_ZIP_USER_DEFINED");

            userDefinedCustomHome = LocalKeysUtil.getInstance().getString("/local_keys/user_defined_custom_home");

            userDefinedCustomBackupZip = PlayerConfig.getInstance().getProperty("CUSTOM_BACKUP_ZIP_USER_DEFINED");
            BusLog.debug(TAG, "prepare success = " + toString());
            return true;
        }

        /**
         * Home lookup order is local key, CUSTOM_HOME property, then the "custom" data folder; the
         * backup zip likewise comes from local key, property, then custom.zip. If the home is not
         * an existing folder nothing is set and metaData stays null, so no resVersion is sent.
         */
        private void prepareCustom() {
            String customHome = LocalKeysUtil.getInstance().getString("/local_keys/custom_home");
            if (TextUtils.isEmpty(customHome)) {
                customHome = PlayerConfig.getInstance().getProperty("CUSTOM_HOME");
            }
            if (TextUtils.isEmpty(customHome)) {
                customHome = PlayerConfig.getInstance().getDataPath("custom");
            }
            String backupZipPath;
            if (FileUtils.isDir(customHome)) {
                customParams.home = customHome;
                backupZipPath = LocalKeysUtil.getInstance().getString("/local_keys/custom_backup_zip_path");
                if (TextUtils.isEmpty(backupZipPath)) {
                    backupZipPath = PlayerConfig.getInstance().getProperty("CUSTOM_BACKUP_ZIP_USER_DEFINED");
                }
                if (TextUtils.isEmpty(backupZipPath)) {
                    backupZipPath = PlayerConfig.getInstance().getDataPath("custom.zip");
                }
                customParams.backupZipPath = backupZipPath;
                readCustomMetaData();
            }
            BusLog.info(TAG, "prepareCustom customParams = " + customParams.toString());
        }

        /**
         * If product.cfg names another product id it returns before reading meta-data.info, so
         * metaData stays null and buildCheckUrl sends neither resVersion nor coreVersion. A
         * product.cfg without product_Id skips the comparison; read or parse errors are printed
         * and leave what was already set.
         */
        private void readCustomMetaData() {
            String metaData;
            try {
                BusLog.debugArgs(TAG, "readCustomMetaData", "customParams.home", customParams.home);
                String productCfg = FileIOUtils.readFile2String(customParams.home + "/product.cfg");
                if (!TextUtils.isEmpty(productCfg)) {
                    JSONObject jsonObject = new JSONObject(productCfg);
                    //判断上次运行resource_product_id和本次要运行的订阅的resourceproduct_id是否相同
                    if (jsonObject.has("product_Id")) {
                        currentResProductId = jsonObject.getString("product_Id");
                        if (!TextUtils.equals(currentResProductId, productId)) {
                            BusLog.errorRaw(TAG,"productId changed, invalid hybrid");
                            return;
                        }
                    }
                }
                metaData = FileIOUtils.readFile2String(customParams.home + "/meta-data.info");
                BusLog.debugArgs(TAG, "readCustomMetaData", "metaData", metaData);
                if (!TextUtils.isEmpty(metaData)) {
                    customParams.metaData = parseMetaData(metaData);
                    BusLog.debugArgs(TAG, "customParams.metaData", customParams.metaData == null);
                    // The installed version is also stored for upload under productVersion.
                    String version = customParams.metaData.getVersion();
                    if (!TextUtils.isEmpty(version)) {
                        BusLog.debugArgs(TAG, "readCustomMetaData", "version", version);
                        LocalKeysUtil.getInstance().setValue("/local_keys/upload/productVersion", (Object) version);
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }


        /**
         * Same lookup as prepareCustom with DUICORE_HOME, the "duicore" data folder and
         * duicore.zip; its metadata comes from hybrid.cfg.
         */
        private void prepareDuicore() {
            String duicoreHome = LocalKeysUtil.getInstance().getString("/local_keys/duicore_home");
            if (TextUtils.isEmpty(duicoreHome)) {
                duicoreHome = PlayerConfig.getInstance().getProperty("DUICORE_HOME");
            }
            if (TextUtils.isEmpty(duicoreHome)) {
                duicoreHome = PlayerConfig.getInstance().getDataPath("duicore");
            }
            String backupZipPath;
            if (FileUtils.isDir(duicoreHome)) {
                duicoreParams.home = duicoreHome;
                backupZipPath = LocalKeysUtil.getInstance().getString("/local_keys/duicore_backup_zip_path");
                if (TextUtils.isEmpty(backupZipPath)) {
                    backupZipPath = PlayerConfig.getInstance().getProperty("DUICORE_BACKUP_ZIP_USER_DEFINED");
                }
                if (TextUtils.isEmpty(backupZipPath)) {
                    backupZipPath = PlayerConfig.getInstance().getDataPath("duicore.zip");
                }
                duicoreParams.backupZipPath = backupZipPath;
                readDuicoreMetaData();
            }
            BusLog.info(TAG, "prepareDuicore duicoreParams = " + duicoreParams.toString());
        }

        /**
         * Any read or parse exception is dropped without logging, leaving metaData null and
         * coreVersion out of the check URL.
         */
        private void readDuicoreMetaData() {
            String metaData;
            try {
                metaData = FileIOUtils.readFile2String(duicoreParams.home + "/hybrid.cfg");
                if (!TextUtils.isEmpty(metaData)) {
                    duicoreParams.metaData = parseMetaData(metaData);
                }
            } catch (Exception e) {
            }
        }

        /**
         * The access token shows as *** whenever it is set; null or empty prints as it is.
         */
        @Override
        public String toString() {
            return "{" +
                    "productId='" + productId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", aliasKey='" + aliasKey + '\'' +
                    ", ddsProtocolVersionCode='" + ddsProtocolVersionCode + '\'' +
                    ", resourceServer='" + resourceServer + '\'' +
                    ", accessToken='" + (TextUtils.isEmpty(accessToken) ? accessToken : "***") + '\'' +
                    ", currentResProductId='" + currentResProductId + '\'' +
                    ", availableStorage=" + availableStorage +
                    ", userDefinedDuicoreHome='" + userDefinedDuicoreHome + '\'' +
                    ", userDefinedDuicoreBackupZip='" + userDefinedDuicoreBackupZip + '\'' +
                    ", userDefinedCustomHome='" + userDefinedCustomHome + '\'' +
                    ", userDefinedCustomBackupZip='" + userDefinedCustomBackupZip + '\'' +
                    ", duicoreParams=" + duicoreParams +
                    ", customParams=" + customParams +
                    '}';
        }

        /**
         * Used both for metadata files on disk and for the JSON that prepareUpdate builds.
         */
        private CheckUpdateResultBean.ResultBean.MetaDataBean parseMetaData(String metaDataStr) {
            return JsonHelper.getInstance().fromJson(metaDataStr, CheckUpdateResultBean.ResultBean.MetaDataBean.class);
        }
    }

    /**
     * These static accessors expose the updater's private state and TAG to code outside the nested
     * classes.
     */
    public static BusClient getBusClient(DuiCoreUpdater updater) {
        return updater.busClient;
    }

    public static ErrorHandler getErrorHandler(DuiCoreUpdater updater) {
        return updater.errorHandler;
    }

    public static UpdateConfig getConfig(DuiCoreUpdater updater) {
        return updater.config;
    }
    public static FileCleaner getCleaner(DuiCoreUpdater updater) {
        return updater.cleaner;
    }
    public static String getTag() {
        return TAG;
    }


    /**
     * Only fills in a full duicore download; it sends no request and starts no download itself.
     */
    public static boolean runCheckVersion(DuiCoreUpdater updater) {
        return updater.checkVersion();
    }


    /**
     * Compares the installed duicore version from local keys with the DDS_SDK_VERSION property; an
     * empty installed version also counts as different. Returns true when an update was prepared,
     * false when they match or anything throws.
     */
    private boolean checkVersion() {
        try {
            String currentVersion = LocalKeysConfigUtil.getDuicoreVersion();
            Log.d(TAG, "duicoreVersion = "+currentVersion);
            String newVersion = PlayerConfig.getInstance().getProperty("DDS_SDK_VERSION");
            Log.d(TAG, "sdkVersion = "+newVersion);
            if (TextUtils.isEmpty(currentVersion)) {
                prepareUpdate(newVersion);
                return true;
            }
            if (!TextUtils.equals(newVersion, currentVersion)) {
                prepareUpdate(newVersion);
                return true;
            }

            BusLog.debug(TAG,"checkDuicore failed, no new version...");
            return false;
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return false;
    }
    /**
     * 准备将duicore整包更新到指定版本
     */
    private void prepareUpdate(String destVersion) {
        // With destVersion 2.5.1 the URL ends in /V2.5.1/duicore.zip under PACKAGE_SERVER or its
        // default.
        String downloadUrl = PlayerConfig.getInstance().getPropertyOrDefault("PACKAGE_SERVER", "https://packages.example/production/dds/android_java") + "/V"+destVersion+"/"+"duicore.zip";
        Log.d(TAG,"downUrl = "+downloadUrl);
        config.duicoreParams.downloadUrl = downloadUrl;
        config.duicoreParams.changeLogs = "更新版本到" + destVersion;

        // Marked as a full package so applyPatch skips patching; packageSize is the exact byte
        // count the download must reach.
        String metaDataStr = JsonUtil.newBuilder()
                .put("packageSize",fullPackageSize)
                .put("platform", "android")
                .put("packageType", "full")
                .put("version","1")
                .build().toString();

        Log.d(TAG,"metaDataStr = "+metaDataStr);
        config.duicoreParams.metaData = config.parseMetaData(metaDataStr);
        worker.duicoreNeedsUpdate = true;
    }

    /**
     * Reads the update check's answer: an errId ends the run through the error handler; else each
     * package found is recorded, "local_update.found" is published and the downloads start,
     * duicore (progress 0-50 when both) before custom.
     */
    class CheckUpdateCallback implements com.quavador.http.ResponseCallback2 {
        public final UpdateWorker worker;

        CheckUpdateCallback(UpdateWorker worker) {
            this.worker = worker;
        }

        @Override
        public void onError(int code, String message) {
            BusLog.errorRaw(TAG, "checkUpdate -> error code = " + code + ", message = " + message);
            errorHandler.handleError("070305");
        }

        @Override
        public void onData(byte[] data, int size) {
            CheckUpdateResultBean result;
            try {
                result = JsonHelper.getInstance().fromJson(new String(data, 0, size), CheckUpdateResultBean.class);
            } catch (Exception e) {
                AIJavaException.printException(e);
                result = null;
            }
            if (result == null) {
                errorHandler.handleError("070302");
                return;
            }
            // A server errId is passed on unchanged, so 070303 or 070304 end the run while other
            // ids retry.
            if (!TextUtils.isEmpty(result.getErrId())) {
                errorHandler.handleError(result.getErrId());
                return;
            }
            StringBuilder changeLogs = new StringBuilder();
            if (result.getResult() != null) {
                // Items of other types are skipped, and a second item of the same type overwrites
                // the first; change logs are joined with no separator.
                for (CheckUpdateResultBean.ResultBean item : result.getResult()) {
                    UpdateParams params;
                    if (TextUtils.equals(item.getType(), "duicore")) {
                        params = config.duicoreParams;
                        worker.duicoreNeedsUpdate = true;
                    } else if (TextUtils.equals(item.getType(), "custom")) {
                        params = config.customParams;
                        worker.customNeedsUpdate = true;
                    } else {
                        continue;
                    }
                    params.downloadUrl = item.getDownloadUrl();
                    params.metaData = item.getMetaData();
                    params.changeLogs = item.getChangeLogs();
                    if (!TextUtils.isEmpty(item.getChangeLogs())) {
                        changeLogs.append(item.getChangeLogs());
                    }
                }
            }
            // A result naming no known package counts as no new version, which ends the run
            // without a retry.
            if (!worker.duicoreNeedsUpdate && !worker.customNeedsUpdate) {
                errorHandler.handleError("070303");
                return;
            }
            if (busClient != null) {
                busClient.publish("local_update.found", JsonUtil.newBuilder().put("changeLogs", changeLogs.toString()).build());
            }
            // Only one download starts here; DownloadCallback starts the custom one once duicore
            // completes.
            if (worker.duicoreNeedsUpdate) {
                worker.downloadPackage(config.duicoreParams, "duicore", 0, worker.customNeedsUpdate ? 50 : 100);
            } else {
                worker.downloadPackage(config.customParams, "custom", 0, 100);
            }
        }

        @Override
        public boolean intercept(Map<String, Object> params) {
            return false;
        }
    }

    /**
     * Writes the streamed package to its download path; the end of the stream checks the size and
     * goes on to the custom download or to dealUpdate.
     */
    class DownloadCallback implements com.quavador.http.ResponseCallback2 {
        public final UpdateWorker worker;
        public final UpdateParams params;
        public final String packageName;
        public final long zipSize;
        public final long max;
        /**
         * Set once a chunk fails to write, so the rest of that stream is ignored instead of
         * reporting the error again.
         */
        private boolean failed;

        DownloadCallback(UpdateWorker worker, UpdateParams params, String packageName, long zipSize, long max) {
            this.worker = worker;
            this.params = params;
            this.packageName = packageName;
            this.zipSize = zipSize;
            this.max = max;
        }

        @Override
        public void onError(int code, String message) {
            BusLog.errorRaw(TAG, "download " + packageName + " -> error code = " + code + ", message = " + message);
            errorHandler.handleError("070305");
        }

        @Override
        public void onData(byte[] data, int size) {
            if (failed) {
                return;
            }
            if (size > 0) {
                if (!FileIOUtils.writeFileFromBytesByChannel(params.downloadedZipPath, java.util.Arrays.copyOf(data, size), true, false)) {
                    failed = true;
                    errorHandler.handleError("070321");
                }
                return;
            }
            // Compares file length with the expected size: 1,048,576 bytes written against a
            // metadata size of 1,048,576 passes, any other length reports 070317. After duicore,
            // custom downloads into the 50-100 range when needed; otherwise dealUpdate runs on
            // this callback's thread.
            long length = new java.io.File(params.downloadedZipPath).length();
            if (zipSize > 0 && length != zipSize) {
                BusLog.errorRaw(TAG, "download " + packageName + " -> size " + length + " != " + zipSize);
                errorHandler.handleError("070317");
                return;
            }
            if (TextUtils.equals(packageName, "duicore") && worker.customNeedsUpdate) {
                worker.downloadPackage(config.customParams, "custom", max, 100);
            } else {
                worker.dealUpdate();
            }
        }

        @Override
        public boolean intercept(Map<String, Object> params) {
            return false;
        }
    }

    /**
     * Maps a download's progress into its share [base, max] of the whole update and publishes
     * "local_update.percentage" each time it moves by at least one percent.
     */
    class DownloadProgressListener implements com.quavador.progress.ProgressListener {
        public final UpdateWorker worker;
        public final long base;
        public final long max;
        /**
         * Shared with downloadPackage; holds the last published percentage.
         */
        public final double[] oldProgress;
        public final DecimalFormat df;

        DownloadProgressListener(UpdateWorker worker, long base, long max, double[] oldProgress, DecimalFormat df) {
            this.worker = worker;
            this.base = base;
            this.max = max;
            this.oldProgress = oldProgress;
            this.df = df;
        }

        @Override
        public void onProgress(long progress, long sum) {
            // progress is the body's total length and sum the bytes read so far.
            if (progress <= 0) {
                return;
            }
            double percent = base + (max - base) * (double) sum / progress;
            if (percent - oldProgress[0] >= 1 || sum >= progress) {
                oldProgress[0] = percent;
                if (busClient != null) {
                    busClient.publish("local_update.percentage", JsonUtil.newBuilder().put("progress", df.format(percent)).build());
                }
            }
        }
    }
}
