package com.quavador.kernel.ailog;

import ai.dui.sdk.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The default appender (instance 0), written in Java. Lines are buffered in memory and written to
 * "&lt;logDir&gt;/&lt;namePrefix&gt;_&lt;yyyyMMdd&gt;.xlog" on flush, or when the buffer grows past 16 KB.
 */
public class Xlog implements LogImp {
    private static final int BUFFER_LIMIT = 16 * 1024;
    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private int level = Log.LEVEL_NONE;
    private boolean consoleOpen;
    private File logDir;
    private String namePrefix;
    private final StringBuilder buffer = new StringBuilder();

    /**
     * Opens the appender. mode, cacheDir and cacheDays are kept by the caller's side: old files
     * are removed by DateChecker.
     */
    @Override
    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        synchronized (buffer) {
            this.level = level;
            this.logDir = new File(logDir);
            this.logDir.mkdirs();
            this.namePrefix = namePrefix;
        }
    }

    @Override
    public void setConsoleLogOpen(long logInstancePtr, boolean isOpen) {
        this.consoleOpen = isOpen;
    }

    @Override
    public int getLogLevel(long logInstancePtr) {
        return level;
    }

    private void write(int lvl, String tag, int pid, long tid, long maintid, String log) {
        if (lvl < level) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " [" + LEVEL_NAMES[lvl] + "][" + tag + "][" + pid + ", " + tid + (tid == maintid ? "*" : "") + "] " + log + "\n";
        if (consoleOpen) {
            System.out.print(line);
        }
        synchronized (buffer) {
            buffer.append(line);
            if (buffer.length() > BUFFER_LIMIT) {
                flushLocked();
            }
        }
    }

    private void flushLocked() {
        if (logDir == null || buffer.length() == 0) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(logDir, namePrefix + "_" + day + ".xlog");
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
            buffer.setLength(0);
        } catch (IOException e) {
            System.err.println("xlog write failure: " + e);
        }
    }

    @Override
    public void appenderFlush(long logInstancePtr, boolean isSync) {
        synchronized (buffer) {
            flushLocked();
        }
    }

    @Override
    public void logV(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_VERBOSE, tag, pid, tid, maintid, log);
    }

    @Override
    public void logD(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_DEBUG, tag, pid, tid, maintid, log);
    }

    @Override
    public void logI(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_INFO, tag, pid, tid, maintid, log);
    }

    @Override
    public void logW(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_WARNING, tag, pid, tid, maintid, log);
    }

    @Override
    public void logE(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_ERROR, tag, pid, tid, maintid, log);
    }

    @Override
    public void logF(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_FATAL, tag, pid, tid, maintid, log);
    }
}
