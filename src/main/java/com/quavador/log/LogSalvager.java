/*
 * Collects local log files into a zip archive when a remote reclaim check asks for them, and
 * produces a SalvageTask for an uploader. Each salvage call flushes the log, sends a signed GET to
 * the check endpoint, parses the reply into ReclaimResponse, and then zips the log directory into
 * a fixed file in the output directory. The automatic path returns null when the reply lists no
 * task ids, while the manual path always builds the archive. Because every call rewrites the same
 * upload.zip, a returned task should be consumed before the next salvage runs.
 */
package com.quavador.log;

import ai.dui.sdk.log.Log;
import ai.dui.sdk.log.SalvageTask;

import com.quavador.auth.AuthUtils;
import com.quavador.http4.HttpUtils;
import com.quavador.util2.ListUtils;
import com.quavador.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收本地日志，生成上传任务
 */
public class LogSalvager {

    /**
     * Default check endpoint; buildCheckUrl uses the system property of the same name instead when
     * it is set.
     */
    public static final String RECLAIM_URL = "https://reclaim.service.example/lowcode/api/reclaim";

    public final String apiKey;
    public final String deviceId;
    public final String deviceName;
    public final File logDir;
    public final File outputDir;

    /**
     * Creates the output directory right away. A failure is only logged here and shows up later as
     * an IOException from zipLogs.
     */
    public LogSalvager(String apiKey, String deviceId, String deviceName, String logDir, String outputDir) {
        this.apiKey = apiKey;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.logDir = new File(logDir);
        this.outputDir = new File(outputDir);
        this.ensureOutputDir();
    }

    /**
     * 获取本地日志文件的最早修改时间
     */
    private long oldestLogTime() {
        File[] logs = this.logDir.listFiles();
        if (null == logs) {
            Log.e("ALOG", "Local log file not found");
            return Long.MAX_VALUE;
        }
        long oldestLogTime = Long.MAX_VALUE;
        for (File log : logs) {
            if (log.isFile()) {
                oldestLogTime = Math.min(oldestLogTime, log.lastModified());
            }
        }
        return oldestLogTime;
    }

    /**
     * 生成检查接口的URL地址
     */
    private String buildCheckUrl() {
        // A new nonce and timestamp on each call make every signed URL distinct. The signature
        // covers deviceId, while the query sends deviceName as device_sn.
        String nonce = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        String sig = AuthUtils.sign(this.apiKey, nonce, timestamp, deviceId); // 生成签名

        long startTime = 1621320329000L; // 固定的日志起始时间

        // Values are concatenated without encoding, so apiKey and deviceName must already be valid
        // in a query string.
        // The RECLAIM_URL setting (a system property) points the check at another server.
        String url = System.getProperty("RECLAIM_URL", RECLAIM_URL) + '?' + "sig=" + sig
                + '&' + "apikey=" + this.apiKey
                + '&' + "nonce=" + nonce
                + '&' + "timestamp=" + timestamp
                + '&' + "device_sn=" + deviceName
                + '&' + "start_log_time=" + startTime;

        Log.v("ALOG", "Check task, from=" + deviceName + ", startTime=" + startTime);
        // 不记录签名和apikey
        Log.v("ALOG", "Check task, url=" + RECLAIM_URL);
        return url;
    }

    /**
     * 确认分享日志文件的目录
     */
    private void ensureOutputDir() {
        if (!this.outputDir.exists()) {
            if (!this.outputDir.mkdirs()) {
                Log.e("ALOG", "output dir mkdir failure, " + this.outputDir);
            }
        }
    }

    /**
     * 打包日志文件
     */
    private String zipLogs() throws IOException {
        // File.canWrite returns false for a directory that does not exist, so a failed mkdirs in
        // the constructor also ends up here.
        if (!outputDir.canWrite()) {
            throw new IOException("output dir can not write to: " + outputDir);
        }
        // The file name is fixed, so each call replaces the previous archive. The result of delete
        // is ignored because the file may not exist yet.
        File zip = new File(this.outputDir, "upload.zip");
        zip.delete();//无论之前是否成功删除 都构建生成该文件
        ZipUtils.zip(this.logDir, zip);
        return zip.getAbsolutePath();
    }

    /**
     * 生成主动日志
     */
    public SalvageTask autoSalvage() throws Exception {
        // 刷盘
        Log.flushSync();

        // 请求
        String url = this.buildCheckUrl();
        // Anything thrown by the request or by parse leaves this method before zipLogs runs, so a
        // failed check builds no archive.
        String response = HttpUtils.get(url, null);

        // 解析响应
        ReclaimResponse rsp = ReclaimResponse.parse(response);
        Log.v("ALOG", "Task auto return: " + rsp.toString());

        // 是否需要上传
        if (!rsp.shouldUpload()) {
            // Null tells the caller there is nothing to upload, and LogScheduler returns early on
            // it.
            return null;
        }

        // 组装结果
        String fileName = this.buildZipName("auto");
        // The upload name is built separately from the path on disk, which is always upload.zip.
        String filePath = this.zipLogs();
        return new SalvageTask(fileName, filePath, rsp.taskIds);
    }

    /**
     * 生成手动日志
     */
    public SalvageTask manualSalvage() throws Exception {
        // 刷盘
        Log.flushSync();

        // 请求
        String url = this.buildCheckUrl();
        String response = HttpUtils.get(url, null);

        // 解析响应
        ReclaimResponse rsp = ReclaimResponse.parse(response);
        Log.v("ALOG", "Task manual return: " + rsp.toString());

        if (rsp.shouldUpload()) {
            // 组装结果
            String fileName = this.buildZipName("manual");
            String filePath = this.zipLogs();
            return new SalvageTask(fileName, filePath, rsp.taskIds);
        } else {
            // 无任务ID时也打包ZIP文件
            String fileName = this.buildZipName("manual");
            String filePath = this.zipLogs();
            // With no task ids the archive is still built, and the task carries null instead of an
            // empty list.
            return new SalvageTask(fileName, filePath, null);
        }
    }

    /**
     * 生成ZIP文件名
     */
    private String buildZipName(String prefix) {
        // For deviceName "dev1", prefix "auto" and a clock of 1234 ms, the name is
        // dev1_auto_1234.zip.
        return this.deviceName + "_" + prefix + "_" + System.currentTimeMillis() + ".zip";
    }

    /**
     * 回收接口请求结果
     */
    private static class ReclaimResponse {
        // 错误码
        public static final String KEY_CODE = "code";
        // 错误描述
        public static final String KEY_MESSAGE = "message";
        // 开发者错误描述
        public static final String KEY_DEV_MSG = "devMsg";
        // 任务列表
        public static final String KEY_DATA = "data";
        // 任务 ID
        public static final String KEY_ID = "id";

        /**
         * Filled only by parse, which always supplies a non-null taskIds list that is empty when
         * the reply has no data array.
         */
        public final int code;
        public final String message;
        public final String devMsg;
        public final List<Integer> taskIds;

        public ReclaimResponse(int code, String message, String devMsg, List<Integer> taskIds) {
            this.code = code;
            this.message = message;
            this.devMsg = devMsg;
            this.taskIds = taskIds;
        }

        public boolean shouldUpload() {
            // Requires code 200 and at least one id. Code 200 with data [] gives false, code 200
            // with data [{"id":7}] gives true, and any other code gives false.
            return this.code == 200 && this.taskIds != null && this.taskIds.size() > 0;
        }

        @Override
        public String toString() {
            return "code=" + this.code + ", upload=" + this.shouldUpload() + ", taskId=" + ListUtils.toListString(taskIds);
        }

        /**
         * code is mandatory, and a missing or non-integer value throws JSONException. message and
         * devMsg default to empty strings. Every data entry must be an object with an integer id,
         * or the whole parse throws.
         */
        public static ReclaimResponse parse(String input) throws JSONException {
            JSONObject obj = new JSONObject(input);
            int code = obj.getInt(KEY_CODE);
            String message = obj.optString(KEY_MESSAGE);
            String devMsg = obj.optString(KEY_DEV_MSG);
            List<Integer> taskIds = new ArrayList<>();

            JSONArray taskArray = obj.optJSONArray(KEY_DATA);
            if (null != taskArray) {
                for (int i = 0, len = taskArray.length(); i < len; i += 1) {
                    JSONObject json = taskArray.getJSONObject(i);
                    taskIds.add(json.getInt(KEY_ID));
                }
            }

            return new ReclaimResponse(code, message, devMsg, taskIds);
        }
    }
}
