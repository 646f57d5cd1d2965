/*
 * Turns speech-module log records into upload entries and hands them, along with any audio bytes
 * written to a local cache directory, to the uploaders held by an UploadProxy. The constructor
 * reads the mic type and the cache limit from PlayerConfig and creates the proxy, whose first
 * updateConfig call starts a config fetch. uploadLog sends local_wakeup records that carry a
 * status to one of two audio uploaders, chosen by that status. For local_wakeup records tagged
 * "-1" it only caches their audio as an ogg file for the monitor, and it logs every other model to
 * the monitor. startUploadByType, getUploadDelay and stopAllUploads act on the same uploaders, and
 * release frees the proxy.
 */
package com.quavador.upload;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.file.FileUtils;
import com.quavador.libcomm.bean.upload.UploadBean;
import com.quavador.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {

    /**
     * Scene values for a wakeup log's extra map; buildMicMatrixInfo picks sceneCar only for mic
     * types 4 and 7, otherwise sceneHome.
     */
    public static final String sceneHome = "aihome";
    public static final String sceneCar = "aicar";
    /**
     * Mic array labels that buildMicMatrixInfo picks from the numeric micType.
     */
    public static final String micType1 = "1";
    public static final String micType2Line = "2_line";
    public static final String micType2Car = "2_car";
    public static final String micType4Circle = "4_circle";
    public static final String micType4L = "4_L";
    public static final String micType4Line = "4_line";
    public static final String micType4Car = "4_car";
    public static final String micType6Circle = "6_circle";
    public static final String micType6Line = "6_line";

    /**
     * Keys of the extra map passed with each log to cacheData.
     */
    public static final String micMatrixKey = "mic_matrix";
    public static final String sceneKey = "scene";
    public static final String wkTypeKey = "wakeup_log_type";
    public static final String uploadEntryKey = "upload_entry";

    /**
     * uploadLog stores one of these as wakeup_log_type and passes the same number to
     * UploadProxy.getAudioUploader, where 1 selects the pre-wakeup uploader and 2 the wakeup one.
     * startUploadByType and getUploadDelay instead send 1 to the wakeup uploader and 2 to the
     * pre-wakeup one.
     */
    public static final int uploadTypeWakeup = 1;
    public static final int uploadTypePreWakeup = 2;
    public static final int uploadTypeAll = 3;

    public static final String logTag = "Upload-Inner";
    public String token;
    /**
     * When empty, uploadLog uses the USER_ID property instead.
     */
    public String userId;

    public Context context;
    public UploadProxy uploadProxy;

    /**
     * Numeric mic array code from MIC_TYPE, default 1, turned into a label by buildMicMatrixInfo.
     */
    public int micType;
    /**
     * Limit compared with FileUtils.getDirLength of the cache path before any audio is written, in
     * whatever unit that call returns; default 1024.
     */
    public int cacheSize;
    public static final String pcmSuffix = ".pcm";
    public static final String oggSuffix = ".ogg";

    /**
     * Values under "token" and "userId" must be Strings or absent, or the casts throw
     * ClassCastException. A MIC_TYPE or CACHE_SIZE that is not a decimal integer makes parseInt
     * throw NumberFormatException.
     */
    public UploadManager(Context ctx, Map<String, Object> params) {
        this.context = ctx;
        this.token = (String) params.get("token");
        this.userId = (String) params.get("userId");
        String t = PlayerConfig.getInstance().getPropertyOrDefault(
                "MIC_TYPE", "1");
        micType = Integer.parseInt(t);
        t = PlayerConfig.getInstance().getPropertyOrDefault(
                "CACHE_SIZE", "1024");
        cacheSize = Integer.parseInt(t);
        uploadProxy = new UploadProxy(this.context);
        // lastUpdateTime starts at 0, so this first call always starts a background config fetch.
        uploadProxy.updateConfig();
    }

    /**
     * The same tag goes into the logmeta entry and into every cacheData call for that record.
     */
    private String buildTag(String modelName) {
        return StringUtils.appendSuffix(modelName, "_input_output");
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * CACHE_PATH defaults to "player", which is returned as a relative path. Only an explicitly
     * empty property falls back to the app's external cache directory.
     */
    private String getCachePath() {
        String cachePath = PlayerConfig.getInstance().getPropertyOrDefault(
                "CACHE_PATH", "player");
        if (TextUtils.isEmpty(cachePath)) {
            return this.context.getExternalCacheDir().getAbsolutePath();
        }
        return cachePath;
    }

    /**
     * 对上传日志各字段进行分析，填充到对应的结构，然后调用相应的日志上传模块完成内容上传
     *
     * @param bean 上传内容封装bean
     * @throws JSONException 抛出json相关的异常
     */
    public void uploadLog(UploadBean bean) throws JSONException {
        // json格式校验，取input/output部分，有些返回没有input或output
        JSONObject jsonInput = new JSONObject(TextUtils.isEmpty(bean.getInput())
                ? "{}" : bean.getInput());
        // Unlike input and output, extraInfo gets no "{}" fallback, so an empty one makes the next
        // constructor throw JSONException out of uploadLog.
        JSONObject jsonOutput = new JSONObject(TextUtils.isEmpty(bean.getOutput())
                ? "{}" : bean.getOutput());
        // 取extraInfo部分
        JSONObject jsonExtra = new JSONObject(bean.getExtraInfo());
        // 设置日志logmeta部分
        Map<String, Object> entry = new HashMap<>();
        // The entry is the logmeta map, later stored under upload_entry. mode and appKey are
        // always empty.
        entry.put("tag", buildTag(bean.getModelName()));
        entry.put("mode", "");
        entry.put("module", bean.getModelName());
        entry.put("sessionId", jsonExtra.optString("sessionId"));
        entry.put("productVersion", jsonExtra.optString("productVersion"));
        entry.put("userId", TextUtils.isEmpty(userId)
                ? PlayerConfig.getInstance().getProperty("USER_ID") : userId);
        entry.put("appKey", "");

        // The output's recordId wins, and the engine's current record id is used if it is missing.
        // The id also names the cache file, e.g. "r1" with a pcm gives <cache>/upload/r1.pcm.
        String recordId = jsonOutput.optString("recordId", EngineFactory.Holder.instance.getRecordid());
        entry.put("contextId", jsonExtra.optString("contextId"));
        entry.put("recordId", recordId);

        Map<String, Object> extraMap = new HashMap<>();
        // 各语音模块日志上传存在区别，分别进行处理
        String modelName = bean.getModelName();
        // Only local_wakeup gets special handling; every other module name goes through default.
        switch (modelName) {
            case "local_wakeup":
                // Tag "-1" marks a record that carries only ogg audio. No log entry is cached; the
                // audio is written and registered with the monitor only while the cache directory
                // is below cacheSize.
                if (TextUtils.equals(jsonInput.optString("tag"), "-1")) {
                    // 只有ogg数据则直接缓存到本地
                    if (FileUtils.getDirLength(getCachePath()) < cacheSize
                            && bean.getData() != null) {
                        String filePath = writeCacheFile(bean.getData(), recordId, oggSuffix);
                        if (filePath != null) {
                            uploadProxy.getMonitor().cacheFileBuilder(filePath, oggSuffix);
                        }
                        BusLog.debug(logTag, "only wkp ogg, cache file");
                    }
                } else { // 唤醒触发打印日志
                    // Does nothing within 24 hours of a successful fetch or while one is running,
                    // so the enable flags checked below may come from an earlier config.
                    uploadProxy.updateConfig();
                    boolean flag = true;
                    int wkType;
                    // A missing status counts as 1. Status 1 with the wakeup uploader enabled
                    // gives wkType 2, which getAudioUploader maps to the wakeup uploader. Status 4
                    // with the pre-wakeup uploader enabled gives wkType 1, the pre-wakeup
                    // uploader. Any other case keeps wkType 2 but clears flag, so no pcm is
                    // cached, while the log is still sent to that uploader.
                    int ds = jsonOutput.optInt("status", 1);
                    if (ds == 1 && uploadProxy.getAudioUploader(UploadProxy.uploadTypeWake)
                            .isUploadEnable()) {
                        BusLog.debug(logTag, "wkp happened");
                        wkType = uploadTypePreWakeup;
                    } else if (ds == 4
                            && uploadProxy.getAudioUploader(UploadProxy.uploadTypePre)
                            .isUploadEnable()) {
                        BusLog.debug(logTag, "pre wkp happened");
                        wkType = uploadTypeWakeup;
                    } else {
                        // 非以上两种，则不支持上传
                        BusLog.warn(logTag, "invalid wkp upload mode, ignore upload");
                        flag = false;
                        wkType = uploadTypePreWakeup;
                    }


                    //上传唤醒日志
                    Map<String, Object> map = buildMicMatrixInfo(micType);
                    extraMap.put(micMatrixKey, map.get("micMatri"));
                    extraMap.put(sceneKey, map.get("scene"));
                    extraMap.put(wkTypeKey, wkType);
                    entry.put("wakeupType", wkType);
                    // 有pcm尝试缓存本地
                    if (flag && FileUtils.getDirLength(getCachePath()) < cacheSize
                            && bean.getData() != null) {
                        BusLog.verbose(logTag, "wakeupType is -> " + wkType + "\tcache wkp data locally");
                        String path = writeCacheFile(bean.getData(), recordId, pcmSuffix);
                        if (path != null) {
                            entry.put("audioUrl", recordId + pcmSuffix);
                            uploadProxy.getAudioUploader(wkType).cacheFile(path);
                        }
                    }
                    extraMap.put(uploadEntryKey, entry);
                    BusLog.debug(logTag, "cache log to upload");
                    // 打印的日志
                    uploadProxy.getAudioUploader(wkType).cacheData(buildTag(bean.getModelName()),
                            "info", bean.getModelName(), recordId,
                            jsonInput, jsonOutput, extraMap);
                }
                break;

            // Other modules: optional ogg audio is cached for the monitor, then the log always
            // goes to the monitor regardless of cache size.
            default:
                // ogg数据
                if (bean.getData() != null &&
                        FileUtils.getDirLength(getCachePath()) < cacheSize) {
                    String filePath = writeCacheFile(bean.getData(), recordId, oggSuffix);
                    if (filePath != null) {
                        uploadProxy.getMonitor().cacheFileBuilder(filePath, oggSuffix);
                    }
                }
                //上传日志
                extraMap.put(uploadEntryKey, entry);
                uploadProxy.getMonitor().cacheData(buildTag(bean.getModelName()),
                        "info", bean.getModelName(), recordId,
                        jsonInput, jsonOutput, extraMap);
                break;
        }
    }

    /**
     * 2 starts the pre-wakeup uploader, 1 the wakeup uploader and 3 only the monitor; any other
     * value is ignored.
     */
    public void startUploadByType(int type) {
        BusLog.debug(logTag, "start upload...");
        switch (type) {
            case uploadTypePreWakeup:
                uploadProxy.getAudioUploader(UploadProxy.uploadTypePre)
                        .startUploadImmediately();
                break;
            case uploadTypeWakeup:
                uploadProxy.getAudioUploader(UploadProxy.uploadTypeWake)
                        .startUploadImmediately();
                break;
            case uploadTypeAll:
                uploadProxy.getMonitor().startUploadImmediately();
                break;
            default:
                break;
        }
    }

    /**
     * e.g. micType 4 or 7 gives "2_car" with "aicar", and micType 1 or any unmatched value gives
     * "1" with "aihome". The result uses the key "micMatri", which uploadLog reads back.
     */
    private Map<String, Object> buildMicMatrixInfo(int type) {
        Map<String, Object> r = new HashMap<>();
        String mic = micType1;
        String scene = sceneHome;
        // 按麦克风类型选择阵列和场景
        switch (type) {
            case 2:
                mic = micType4Line;
                break;
            case 3:
                mic = micType6Circle;
                break;
            case 4:
            case 7:
                mic = micType2Car;
                scene = sceneCar;
                break;
            case 5:
                mic = micType2Line;
                break;
            case 6:
                mic = micType4Circle;
                break;
            case 8:
                mic = micType6Line;
                break;
            default:
                break;
        }
        r.put("micMatri", mic);
        r.put("scene", scene);
        return r;
    }

    /**
     * getAudioUploader substitutes an empty placeholder for a missing uploader, so these stop
     * calls need no null checks.
     */
    public void stopAllUploads() {
        uploadProxy.getAudioUploader(UploadProxy.uploadTypeWake).stop();
        uploadProxy.getAudioUploader(UploadProxy.uploadTypePre).stop();
        uploadProxy.getMonitor().stop();
    }

    /**
     * 60 000 ms (60 s) is returned for type 3 or any unknown type. Type 1 asks the wakeup uploader
     * and type 2 the pre-wakeup one.
     */
    public long getUploadDelay(int type) {
        long r = 60 * 1000;
        switch (type) {
            case uploadTypeWakeup:
                r = uploadProxy.getAudioUploader(UploadProxy.uploadTypeWake)
                        .getUploadDelayTime();
                break;
            case uploadTypePreWakeup:
                r = uploadProxy.getAudioUploader(UploadProxy.uploadTypePre)
                        .getUploadDelayTime();
                break;
            default:
                break;
        }
        return r;
    }

    public void release() {
        uploadProxy.release();
    }

    /**
     * Appends to <cache>/upload/<recordId><suffix>, so repeated calls with one recordId grow the
     * same file. writeFile swallows errors, so success is judged by growth. A file of 100 bytes
     * given 50 must reach at least 150, else null is returned.
     */
    private String writeCacheFile(byte[] data, String recordId, String suffix) {
        String filePath = getCachePath() + File.separator + "upload" + File.separator
                + recordId + suffix;
        long before = new File(filePath).length();
        writeFile(filePath, data, true);
        if (new File(filePath).length() < before + data.length) {
            return null;
        }
        BusLog.debug(logTag, "cache data size is -> " + data.length);
        BusLog.debug(logTag, "file path is -> " + filePath);
        return filePath;
    }


    /**
     * 将内容写入文件
     *
     * @param filePath 待写入文件的路径
     * @param content  待写入的内容
     * @param append   是否在文件已存在的情况下，使用追加
     */
    public static void writeFile(String filePath, byte[] content, boolean append) {
        // A null or empty path or null content is silently ignored.
        if (TextUtils.isEmpty(filePath) || content == null) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if it fails, the stream open below throws and is
        // printed.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(content);
            fos.flush();

        } catch (Exception e) {
            AIJavaException.printException(e);
        } finally {
            // Close runs in finally so the stream is released even when the write throws.
            try {
                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
                AIJavaException.printException(e);
            }
        }
    }

}
