package ai.dui.sdk.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.quavador.identifier.DeviceIdentifier;
import com.quavador.kernel.ailog.LogImp;
import com.quavador.kernel.ailog.Xlog;
import com.quavador.log.LogSalvager;
import com.quavador.log.LogScheduler;
import com.quavador.log.Schedulable;
import com.quavador.util2.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static facade. Each message goes to the native file appender and, separately, to logcat. Each
 * sink has its own level threshold.
 */
public class Log {
    /**
     * Levels are ordered. A sink emits a message when its level is less than or equal to the
     * message's level.
     */
    public static final int LEVEL_VERBOSE = 0;// 该级别打印所有日志信息，即打印所有v()，d()，i()，w()，e()，f()
    public static final int LEVEL_DEBUG = 1;// 该级别打印的日志信息为1，2，3，4，5，即d()，i()，w()，e()，f()
    public static final int LEVEL_INFO = 2;// v()，d()日志会被忽略
    public static final int LEVEL_WARNING = 3;// v()，d()，i()日志会被忽略
    public static final int LEVEL_ERROR = 4;// v()，d()，i()和w()日志会被忽略
    public static final int LEVEL_FATAL = 5;// 除f()外所有日志都会被忽略
    public static final int LEVEL_NONE = 6;// 所有日志信息都不会被打印
    public static final String TAG = "ALOG";
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * The default is 6 (LEVEL_NONE), so logcat stays silent until init or setConsoleLogLevel. init
     * takes the value from LogConfig, whose default is 0.
     */
    public static int consoleLogLevel = LEVEL_NONE;
    public static LogImp xlog;
    public static Schedulable salvage = null;
    public static Uploader uploader = null;
    public static String apiKey, apiSecret;
    public static LogSalvager taskManager = null;

    public static final String sysInfo;

    static {
        // Built once at class load. Any Throwable is caught so that a failure leaves a partial
        // string instead of failing class initialization.
        StringBuilder buf = new StringBuilder();
        try {
            buf.append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE).append("]");
            buf.append(" VERSION.CODENAME:[").append(Build.VERSION.CODENAME).append("]");
            buf.append(" VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL).append("]");
            buf.append(" BOARD:[").append(Build.BOARD).append("]");
            buf.append(" DEVICE:[").append(Build.DEVICE).append("]");
            buf.append(" DISPLAY:[").append(Build.DISPLAY).append("]");
            buf.append(" FINGERPRINT:[").append(Build.FINGERPRINT).append("]");
            buf.append(" HOST:[").append(Build.HOST).append("]");
            buf.append(" MANUFACTURER:[").append(Build.MANUFACTURER).append("]");
            buf.append(" MODEL:[").append(Build.MODEL).append("]");
            buf.append(" PRODUCT:[").append(Build.PRODUCT).append("]");
            buf.append(" TAGS:[").append(Build.TAGS).append("]");
            buf.append(" TYPE:[").append(Build.TYPE).append("]");
            buf.append(" USER:[").append(Build.USER).append("]");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        sysInfo = buf.toString();
    }

    /**
     * Throws IllegalStateException unless both credentials are non-empty and init has found an
     * Uploader.
     */
    public static void checkSalvageConfig(Context context, LogConfig config) {
        if (StringUtils.isEmpty(apiKey) || StringUtils.isEmpty(apiSecret)) {
            throw new IllegalStateException("open log salvage need api key and secret");
        }
        if (uploader == null) {
            throw new IllegalStateException("open log salvage need upload implement");
        }
    }

    public static String getProcessName(Context context) {
        int currentProcessPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfoList = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null. "main" is then used, and it becomes the log file
        // name prefix.
        if (procInfoList == null) {
            return "main";
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfoList) {
            if (procInfo.pid == currentProcessPid) {
                return procInfo.processName;
            }
        }
        return "main";
    }

    /**
     * 打印调试日志
     *
     * @param tag     标签
     * @param text    日志消息
     */
    public static void d(String tag, String text) {
        d(tag, text, null);
    }

    /**
     * 打印错误日志
     *
     * @param tag     标签
     * @param text    日志消息
     */
    public static void e(String tag, String text) {
        e(tag, text, null);
    }

    /**
     * 打印fatal日志
     *
     * @param tag     标签
     * @param text    日志消息
     */
    public static void f(String tag, String text) {
        f(tag, text, null);
    }

    public static void flush() {
        if (xlog != null) {
            // Instance 0 is the one used by every call here. flushSync passes true for a
            // synchronous flush.
            xlog.appenderFlush(0, false);
        }
    }

    public static void flushSync() {
        if (xlog != null) {
            xlog.appenderFlush(0, true);
        }
    }

    /**
     * 获取当前的控制台日志打印级别
     *
     * @return 打印级别
     */
    public static int getConsoleLogLevel() {
        return consoleLogLevel;
    }

    /**
     * 返回设备的系统信息
     *
     * @return 系统信息描述
     */
    public static String getSysInfo() {
        return sysInfo;
    }

    /**
     * 打印辅助信息日志
     *
     * @param tag     标签
     * @param text    日志消息
     */
    public static void i(String tag, String text) {
        i(tag, text, null);
    }

    public static void init(Context context) {
        init(context, new LogConfig.Builder(context).build());
    }

    /**
     * 系统是否开启了日志打包备份
     *
     * @return true：开启，false：关闭
     */
    public static boolean isSalvageEnabled() {
        return salvage != null;
    }

    /**
     * 设置新的控制台日志打印级别
     *
     * @param logLevel 打印级别
     */
    public static void setConsoleLogLevel(int logLevel) {
        consoleLogLevel = logLevel;
        android.util.Log.w(TAG, "new console log level: " + logLevel);
    }

    /**
     * 说明问题后上传日志，开发者需要通过此接口引导用户上传日志
     *
     * @param description 描述信息
     * @throws Exception 上传异常
     */
    public static void uploadLog(String description) throws Exception {
        // These are the same preconditions as checkSalvageConfig. Exceptions from upload propagate
        // to the caller.
        if (StringUtils.isEmpty(apiKey) || StringUtils.isEmpty(apiSecret)) {
            throw new IllegalStateException("upload log need api key and secret");
        }
        if (uploader == null) {
            throw new IllegalStateException("upload need uploader implement");
        }
        SalvageTask task = taskManager.manualSalvage();
        task.setDescription(description);
        Log.v(TAG, "Manual upload finish, result=" + uploader.upload(task));
    }

    /**
     * 打印详细日志
     *
     * @param tag     标签
     * @param text    日志消息
     */
    public static void v(String tag, String text) {
        v(tag, text, null);
    }

    /**
     * 打印警告日志
     *
     * @param tag     标签
     * @param text    日志消息
     */
    public static void w(String tag, String text) {
        w(tag, text, null);
    }

    /**
     * 打印调试日志
     *
     * @param tag     标签
     * @param text    日志消息
     * @param t       异常
     */
    public static void d(String tag, String text, Throwable t) {
        if (xlog != null) {
            // The file threshold is read from the native side on each call, not cached.
            if (xlog.getLogLevel(0) <= Log.LEVEL_DEBUG) { // DEBUG
                String msg = text;
                if (t != null) {
                    msg = msg + "\n" + android.util.Log.getStackTraceString(t);
                }
                // msg is null only when text is null and there is no throwable. With a throwable
                // the concatenation yields "null" followed by the trace.
                if (msg == null) {
                    msg = "";
                }
                // The file name and function are passed empty and the line as 0. The pid, the
                // calling thread and the main thread ids are passed.
                xlog.logD(0, tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
        // Checked independently of xlog, so logcat output works before init.
        if (consoleLogLevel <= Log.LEVEL_DEBUG) {
            android.util.Log.d(tag, text, t);
        }
    }

    /**
     * 打印错误日志
     *
     * @param tag     标签
     * @param text    日志消息
     * @param t       异常
     */
    public static void e(String tag, String text, Throwable t) {
        if (xlog != null) {
            if (xlog.getLogLevel(0) <= Log.LEVEL_ERROR) { // ERROR
                String msg = text;
                if (t != null) {
                    msg = msg + "\n" + android.util.Log.getStackTraceString(t);
                }
                if (msg == null) {
                    msg = "";
                }
                xlog.logE(0, tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
        if (consoleLogLevel <= Log.LEVEL_ERROR) {
            android.util.Log.e(tag, text, t);
        }
    }

    /**
     * 打印fatal日志
     *
     * @param tag     标签
     * @param text    日志消息
     * @param t       异常
     */
    public static void f(String tag, String text, Throwable t) {
        if (xlog != null) {
            if (xlog.getLogLevel(0) <= Log.LEVEL_FATAL) { // FATAL
                String msg = text;
                if (t != null) {
                    msg = msg + "\n" + android.util.Log.getStackTraceString(t);
                }
                if (msg == null) {
                    msg = "";
                }
                xlog.logF(0, tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
        if (consoleLogLevel <= Log.LEVEL_FATAL) {
            // android.util.Log has no fatal priority, so fatal messages go to logcat at error
            // priority.
            android.util.Log.e(tag, text, t);
        }
    }

    /**
     * 打印辅助信息日志
     *
     * @param tag     标签
     * @param text    日志消息
     * @param t       异常
     */
    public static void i(String tag, String text, Throwable t) {
        if (xlog != null) {
            if (xlog.getLogLevel(0) <= Log.LEVEL_INFO) { // INFO
                String msg = text;
                if (t != null) {
                    msg = msg + "\n" + android.util.Log.getStackTraceString(t);
                }
                if (msg == null) {
                    msg = "";
                }
                xlog.logI(0, tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
        if (consoleLogLevel <= Log.LEVEL_INFO) {
            android.util.Log.i(tag, text, t);
        }
    }

    public static void init(Context context, LogConfig config) {
        // getAndSet lets only the first caller proceed. The flag is set before any check, so a
        // call that throws below still counts, and later calls return early.
        if (initialized.getAndSet(true)) {
            android.util.Log.d(TAG, "had initialized, ignore");
            return;
        }
        // Only a null key is rejected here. Empty values and the secret are checked later in
        // checkSalvageConfig.
        if (config.salvageEnabled && config.apiKey == null) {
            throw new IllegalArgumentException("open log salvage need application id");
        }

        android.util.Log.d(TAG, "initialize start");
        apiKey = config.apiKey;
        apiSecret = config.apiSecret;
        consoleLogLevel = config.consoleLogLevel;

        // Xlog is written in Java, so no native library is loaded.
        File appCacheDir = new File(context.getFilesDir(), "alog-cache");
        String namePrefix = getProcessName(context);
        xlog = new Xlog();
        // The process name is the file prefix, so each process writes its own files. DateChecker
        // strips the same prefix.
        xlog.appenderOpen(config.fileLogLevel, 0, appCacheDir.getAbsolutePath(), config.fileLogDir, namePrefix, config.cacheDays);
        // Native console output is off because this class writes to logcat itself, which avoids
        // duplicate lines.
        xlog.setConsoleLogOpen(0, false);

        // These lines reach the file only because xlog is already open.
        i(TAG, "logConfig: \n" + config.toString());
        i(TAG, "namePrefix: " + namePrefix);
        i(TAG, "cacheDir: " + appCacheDir.getAbsolutePath());

        // A null or empty deviceId in the config means the identifier is obtained automatically.
        String did = StringUtils.isEmpty(config.deviceId) ? DeviceIdentifier.getIdentifier(context) : config.deviceId;
        i(TAG, "deviceId: auto=" + StringUtils.isEmpty(config.deviceId) + ", value=" + did);
        // Only the first Uploader registered with ServiceLoader is used.
        Iterator<Uploader> uploaders = ServiceLoader.load(Uploader.class).iterator();
        if (uploaders.hasNext()) {
            uploader = uploaders.next();
            uploader.initialize(context.getApplicationContext(), did, apiKey, apiSecret);
            i(TAG, "uploader service found: " + uploader.getClass());
        } else {
            i(TAG, "uploader service not found");
        }

        taskManager = new LogSalvager(apiKey, apiSecret, did, config.fileLogDir, config.outputCacheDir);

        if (config.salvageEnabled) {
            // This runs after the uploader lookup because the check requires an uploader.
            checkSalvageConfig(context, config);
            salvage = new LogScheduler(uploader, taskManager, config.intervalTime, config.delayTime);
        }

        // Not stored. The checker stays alive through its registered receiver.
        new DateChecker(context, config.cacheDays, config.fileLogDir, namePrefix);
        android.util.Log.d(TAG, "initialize finish");
    }

    /**
     * 打印详细日志
     *
     * @param tag     标签
     * @param text    日志消息
     * @param t       异常
     */
    public static void v(String tag, String text, Throwable t) {
        if (xlog != null) {
            if (xlog.getLogLevel(0) <= Log.LEVEL_VERBOSE) { // VERBOSE
                String msg = text;
                if (t != null) {
                    msg = msg + "\n" + android.util.Log.getStackTraceString(t);
                }
                if (msg == null) {
                    msg = "";
                }
                xlog.logV(0, tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
        if (consoleLogLevel <= Log.LEVEL_VERBOSE) {
            android.util.Log.v(tag, text, t);
        }
    }

    /**
     * 打印警告日志
     *
     * @param tag     标签
     * @param text    日志消息
     * @param t       异常
     */
    public static void w(String tag, String text, Throwable t) {
        if (xlog != null) {
            if (xlog.getLogLevel(0) <= Log.LEVEL_WARNING) { // WARNING
                String msg = text;
                if (t != null) {
                    msg = msg + "\n" + android.util.Log.getStackTraceString(t);
                }
                if (msg == null) {
                    msg = "";
                }
                xlog.logW(0, tag, "", "", 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
        if (consoleLogLevel <= Log.LEVEL_WARNING) {
            android.util.Log.w(tag, text, t);
        }
    }

    public static LogSalvager getTaskManager() {
        return taskManager;
    }

    public static Uploader getUploader() {
        return uploader;
    }

    // Does nothing.
    public static void prepare(Context context) {
    }
}
