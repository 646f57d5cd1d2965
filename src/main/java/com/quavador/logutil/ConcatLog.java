package com.quavador.logutil;

import com.quavador.bus2.BusLog;

/**
 * Log-line helpers of the increment wakeup node: a text and a value on one line.
 */
public class ConcatLog {

    public static void logMessage(String text, Object value, String tag) {
        BusLog.debug(tag, text + value);
    }

    public static void logDetail(String text, Object value, String tag) {
        BusLog.verbose(tag, text + value);
    }
}
