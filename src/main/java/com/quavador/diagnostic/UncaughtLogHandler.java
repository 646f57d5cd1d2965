/*
 * Uncaught-exception handler that turns the throwable's full stack trace into a string and logs it
 * at error or warning level, chosen by CrashLogConfig.logAsError.
 */
package com.quavador.diagnostic;

import ai.dui.sdk.log.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UncaughtLogHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String ec = getStackTrace(e);
        if (CrashLogConfig.logAsError) {
            Log.e("AIUncaughtExceptionHandler", ec);
        } else {
            Log.w("AIUncaughtExceptionHandler", ec);
        }
    }

    public static String getStackTrace(Throwable e) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, true);
        // Printing into an in-memory StringWriter lets the trace be returned as text.
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }
}
