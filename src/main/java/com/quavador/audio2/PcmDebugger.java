/*
 * Names per-dialog PCM debug capture files and hands audio chunks to one shared background thread
 * for writing. All instances share the DebugState singleton: setEnable(true) starts its
 * HandlerThread and sets running, and setEnable(false) clears running and stops the thread. The
 * expected order is setEnable(true), then setDebug, then start for each dialog, then feed with
 * TYPE_IN or TYPE_OUT. start and feed do nothing while capture is disabled.
 */
package com.quavador.audio2;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.libbase.file.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 音频输入输出的文件管理类
 *
 * 一次对话对应一个 in、out 文件。feed 数据: feed(in,0); feed(out,1);
 */
public class PcmDebugger {
    public static final String TAG = "PcmUtil";

    public String mDebugPath;
    public String mNodeName;
    public String mInFileName;
    public String mOutFileName;

    public static final int TYPE_IN = 0;
    public static final int TYPE_OUT = 1;

    /**
     * Passes an empty dialog id, so the names leave out the dialog segment.
     */
    public void startDefault() {
        start("");
    }

    private boolean ensureDir(String debugPath) {
        return FileUtils.createOrExistsDir(debugPath);
    }

    /**
     * Call before start, or file names start with "null/null_".
     */
    public void setDebug(String debugPath, String nodeName) {
        mDebugPath = debugPath;
        mNodeName = nodeName;
        ensureDir(debugPath);
        BusLog.debug(TAG, "setDebug path = " + debugPath + ", nodeName = " + nodeName);
    }


    public static boolean isEnabled() {
        return DebugState.getInstance().running;
    }

    public void start(String dialogId) {
        if (!isEnabled()) {
            BusLog.debug(TAG, "PcmUtil.start audio debug is false, return...");
            return;
        }

        // Both names share one prefix; with path d, node asr and dialog 7 this gives
        // d/asr_7_<timestamp>_in.pcm and d/asr_7_<timestamp>_out.pcm.
        String fullName = timestamp();
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(dialogId)) {
            builder.append(mDebugPath).append("/").append(mNodeName).append("_").append(fullName);
        } else {
            builder.append(mDebugPath).append("/").append(mNodeName).append("_").append(dialogId).append("_").append(fullName);
        }

        //保存输入文件
        mInFileName = builder.toString() + "_in.pcm";
        BusLog.debug(TAG, "InFileName = " + mInFileName);

        //保存输出文件
        mOutFileName = builder.toString() + "_out.pcm";
        BusLog.debug(TAG, "OutFileName = " + mOutFileName);
    }

    /**
     * File IO runs on the debug thread. Data is dropped until start has set the names.
     */
    public void feed(byte[] data, int type) {
        if (!isEnabled()) {
            BusLog.verbose(TAG, "PcmUtil.feed audio debug is false, return...");
            return;
        }

        // Both names are set together in start, so checking the input name alone tells whether
        // start has run.
        if (TextUtils.isEmpty(mInFileName)) {
            return;
        }
        DebugState instance = DebugState.getInstance();
        // The task is queued only while the handler exists; after setEnable(false) it is dropped
        // without notice.
        instance.post(new WriteTask(this, type, data));
    }

    public static void setEnable(boolean enable) {
        BusLog.debug(TAG, "setEnable = " + enable);
        DebugState state = DebugState.getInstance();
        if (enable) {
            DebugState.startThread(state);
        } else {
            DebugState.stopThread(state);
        }
    }

    /**
     * The pattern has month, day, hour, minute and second but no year, so two starts within the
     * same second produce identical names.
     */
    public static String timestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd-HH-mm-ss", Locale.CHINA);
        return sdf.format(new Date());
    }

    public static String getInFileName(PcmDebugger util) {
        return util.mInFileName;
    }

    public static String getOutFileName(PcmDebugger util) {
        return util.mOutFileName;
    }

    /**
     * Holds the process-wide debug thread, its Handler and the running flag that isEnabled reads.
     */
    private static class DebugState {
        public HandlerThread thread;

        public Handler handler;

        public volatile static DebugState instance;

        public boolean running;

        public DebugState() {}

        public static DebugState getInstance() {
            // Double-checked locking; the volatile instance field makes the published object
            // visible to other threads.
            if (instance == null) {
                synchronized (DebugState.class) {
                    if (instance == null) {
                        instance = new DebugState();
                    }
                }
            }
            return instance;
        }

        private void initHandlerThread() {
            BusLog.debug(TAG, "PcmUtil initHandlerThread...");
            // An existing thread turns repeated enables into a no-op, which keeps a single writer
            // thread.
            if (thread != null) {
                return;
            }
            running = true;
            thread = new HandlerThread("dds-" + TAG);
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        private void release () {
            BusLog.debug(TAG, "PcmUtil release...");
            running = false;
            if (thread != null) {
                // quit stops the looper without running messages still in its queue, so pending
                // writes can be lost.
                thread.quit();
            }
            thread = null;
            // Clearing handler makes later post calls drop their tasks instead of sending them to
            // a stopped looper.
            handler = null;
        }

        private void post(Runnable task) {
            if (handler != null) {
                handler.post(task);
            }
        }

        public static void startThread(DebugState state) {
            state.initHandlerThread();
        }

        public static void stopThread(DebugState state) {
            state.release();
        }

        public static void post(DebugState state, Runnable task) {
            state.post(task);
        }

        public static boolean isRunning(DebugState state) {
            return state.running;
        }

    }
}
