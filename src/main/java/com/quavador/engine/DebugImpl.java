/*
 * Singleton that wires DUILite SDK logging and debug settings into the app. init opens the SDK log
 * under the app cache directory, applies the stored log level, and points BusLog's sink at a
 * LogAdapter over this instance. setLogLevel clamps a level, pushes it to the SDK and keeps it in
 * logLevel, so a later init applies the same level.
 */
package com.quavador.engine;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quavador.DUILiteSDK;
import com.quavador.bus2.BusLog;
import com.quavador.json.AppContext;
import com.quavador.libcomm.abslite.IDebug;

/**
 * debug行为相关接口, 关于log, so version等
 */
public class DebugImpl implements IDebug {

    /**
     * Volatile, used with the double-checked lock in getInstance, so no thread sees a partly
     * constructed instance.
     */
    public static volatile DebugImpl instance;
    /**
     * Fixed labels that getSoVersion returns as they are. The same array is handed to every
     * caller, so a caller that writes into it changes it for all callers.
     */
    public String[] soVersions = {"asr = ", //
            "asrpp = ", //
            "tts = ", //
            "echo = ", //
            "fespcar = ", //
            "gram = ", //
            "vad = ", //
            "vprint = ", //
            "wakeup = "};
    public int logLevel = Log.INFO;

    public static DebugImpl getInstance() {
        if (instance == null) {
            synchronized (DebugImpl.class) {
                if (instance == null) {
                    instance = new DebugImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String[] getSoVersion() {
        return soVersions;
    }

    @Override
    public void init() {
        //初始化DUILiteSDK 设置log路径
        DUILiteSDK.openLog(AppContext.getContext(), getCachePath(AppContext.getContext()) + "/alog/", Log.VERBOSE);
        DUILiteSDK.setDebugMode(logLevel);
        BusLog.sink = new LogAdapter(this);
    }

    @Override
    public void setAudioDebug(boolean isDebug) {
        DUILiteSDK.setLocalSavedEnabled(isDebug);
    }

    @Override
    public void setAudioSavePath(String path) {
        // 当前没用
    }

    @Override
    public void setLogLevel(int level) {
        Log.d("IDebug", "outer setLogLevel = " + level);
        // Levels are clamped to the android.util.Log range. A value below VERBOSE (2) becomes 2,
        // and one above ERROR (6) becomes 7, one past ERROR. For example, 10 gives 7 and 0 gives
        // 2.
        if (level < Log.VERBOSE) {
            level = Log.VERBOSE;
        } else if (level > Log.ERROR) {
            level = Log.ERROR + 1;
        }
        Log.d("IDebug", "inner setLogLevel = " + level);
        logLevel = level;
        DUILiteSDK.setDebugMode(level);
    }


    /**
     * 获取缓存路径
     *
     * @return 若外置存储可用返回外置存储的缓存目录，否则返回内部存储的缓存目录
     */
    private String getCachePath(Context context) {
        String cachePath = null;
        try {
            // The external cache is used when storage is mounted or not removable. If
            // getExternalCacheDir returns null, the resulting exception falls back to the internal
            // cache directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalCacheDir().getAbsolutePath();
            } else {
                cachePath = context.getCacheDir().getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cachePath = context.getCacheDir().getAbsolutePath();
        }

        return cachePath;
    }
}
