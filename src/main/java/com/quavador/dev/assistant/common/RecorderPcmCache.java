/*
 * Keeps one open file in the cache's record folder for the latest recording. Callers share it
 * through a single instance, and its monitor guards every call. start closes any earlier stream
 * and opens last<suffix>; writeCache appends only data tagged with that same suffix; release
 * closes the stream and forgets both the stream and the suffix.
 */
package com.quavador.dev.assistant.common;

import android.app.Application;

import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 保存最近一次对话的录音（缓存目录 record/last&lt;suffix&gt;），用于排查识别问题；只写与 start 相同后缀的数据
 */
public class RecorderPcmCache {
    private static final String TAG = "RecorderPcmCache";
    private static final RecorderPcmCache INSTANCE = new RecorderPcmCache();
    private OutputStream out;
    private String suffix;

    public static RecorderPcmCache getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String suffix) {
        // Closing first means a second start never leaves the earlier stream open.
        release();
        Application app = SpeechManager.getInstance().getApplication();
        if (app == null) {
            return;
        }
        File dir = new File(app.getCacheDir(), "record");
        dir.mkdirs();
        try {
            // FileOutputStream truncates, so each start overwrites the previous file with the same
            // suffix.
            out = new FileOutputStream(new File(dir, "last" + suffix));
            // Set only after the open succeeds. After a failed open, out stays null and every
            // write is dropped until the next successful start.
            this.suffix = suffix;
        } catch (IOException e) {
            ALog.e(TAG, "start: " + e);
        }
    }

    public synchronized void writeCache(String suffix, byte[] data) {
        // Data tagged with a different suffix than the one started is dropped silently.
        if (out == null || !suffix.equals(this.suffix)) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            ALog.e(TAG, "write: " + e);
            // A write error closes the stream, so later chunks are ignored rather than failing one
            // by one.
            release();
        }
    }

    public synchronized void release() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                ALog.e(TAG, "release: " + e);
            }
        }
        out = null;
        suffix = null;
    }
}
