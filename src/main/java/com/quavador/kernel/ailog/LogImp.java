/*
 * Declares a log appender's calls. There are six per-level write methods with one shared argument
 * list, plus open, console echo, level query and flush. Every method except appenderOpen takes the
 * instance number first.
 */
package com.quavador.kernel.ailog;

/**
 * A file log appender with numbered instances. Levels follow ai.dui.sdk.log.Log (0 verbose .. 6 none).
 */
public interface LogImp {

    /**
     * Each write carries the call site (filename, funcname, line), the process id, the calling
     * thread id and the main thread id, with the text last; the other five level methods take the
     * same arguments.
     */
    void logV(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logI(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logD(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logW(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logE(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void logF(long logInstancePtr, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

    void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays);

    void setConsoleLogOpen(long logInstancePtr, boolean isOpen);

    int getLogLevel(long logInstancePtr);

    void appenderFlush(long logInstancePtr, boolean isSync);
}
