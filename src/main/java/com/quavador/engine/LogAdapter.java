/*
 * Receives BusLog output through the LogSink interface and passes each call to the SDK Log class,
 * with tag and message unchanged.
 */
package com.quavador.engine;

import com.quavador.bus2.BusLog;
import ai.dui.sdk.log.Log;

/**
 * 日志输出管理
 */
public class LogAdapter implements BusLog.LogSink{


    /**
     * Forwards each BusLog level to com.quavador.common.Log with tag and message unchanged.
     */
    public final DebugImpl owner;

    public LogAdapter(DebugImpl owner) {
        this.owner = owner;
    }

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * error goes to Log.f, while errorRaw below goes to Log.e, so the two error paths use
     * different Log methods.
     */
    @Override
    public void error(String tag, String msg) {
        Log.f(tag, msg);
    }

    @Override
    public void errorRaw(String tag, String msg) {
        Log.e(tag, msg);
    }

}
