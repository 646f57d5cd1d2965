/*
 * Formats one verbose line per bus message, using " < " for incoming traces and " > " for outgoing
 * ones, and shows the source, the topic and at most the first two arguments. Both methods return
 * at once unless BusLog.level admits verbose output, so no string is built otherwise.
 */
package com.quavador.bus2;

import android.util.Log;

public class BusTrace {

    public static final String TAG = "buslog";
    public static void init() {}

    public static void traceIn(String source, String topic, Object... args) {
        if (BusLog.level > Log.VERBOSE) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(source);
        buffer.append(" < ");
        buffer.append(topic);
        // Audio payloads are logged by length only
        if (topic.contains("pcm") || topic.equals("recorder.stream.data")) {
            if (args != null && args.length > 0) {
                buffer.append(", obj[0] = ");
                buffer.append(args[0] != null ? ((byte[])args[0]).length : 0);
            }
        } else if (args != null && args.length > 0) {
            buffer.append(", obj[0] = ");
            buffer.append(args[0] != null ? args[0].toString() : "null");
        }

        if (args != null && args.length > 1) {
            buffer.append(", obj[1] = ");
            buffer.append(args[1] != null ? args[1].toString() : "null");
        }

        BusLog.verbose(TAG, buffer.toString());
    }

    public static void traceOut(String source, String topic, Object... args) {
        if (BusLog.level > Log.VERBOSE) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(source);
        builder.append(" > ");
        builder.append(topic);
        // Only "pcm" topics are shortened here. For example, traceOut("busserver$publish",
        // "a.pcm", buf, "x") with a 320-byte buf gives "busserver$publish > a.pcm, obj[0] = 320,
        // obj[1] = x".
        if (topic.contains("pcm")) {
            if (args != null && args.length > 0) {
                builder.append(", obj[0] = ");
                builder.append(args[0] != null ? ((byte[])args[0]).length : 0);
            }
        } else if (args != null && args.length > 0) {
            builder.append(", obj[0] = ");
            builder.append(args[0] != null ? args[0].toString() : "null");
        }

        if (args != null && args.length > 1) {
            builder.append(", obj[1] = ");
            builder.append(args[1] != null ? args[1].toString() : "null");
        }

        BusLog.verbose(TAG, builder.toString());
    }
}
