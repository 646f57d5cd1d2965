/*
 * Routes tagged log messages either to an installed LogSink or, when none is set, to
 * android.util.Log filtered by the static level. Once setLogger installs a sink, that sink
 * receives every message whatever the level, and the level only gates the Android fallback. The
 * Args variants join their arguments with joinArgs. The overloads taking a message plus further
 * parts glue them together with cat. The stamped and cost variants mark their tags with a fixed
 * suffix before logging.
 */
package com.quavador.bus2;

import android.util.Log;

import com.quavador.util.StringUtils;

public class BusLog {

    /**
     * Compared with the android.util.Log priorities: a fallback message prints only when its
     * priority is at or above this value, so the default INFO hides debug and verbose output.
     */
    public static int level = Log.INFO;
    public static LogSink sink;

    public static final String STAMP_SUFFIX = "-STAMP";
    public static final String COST_SUFFIX = "-COST";

    public static void setLogger(LogSink logSink) {
        sink = logSink;
    }

    public interface LogSink {

        void debug(String tag, String msg);

        void error(String tag, String msg);

        void errorRaw(String tag, String msg);

        void info(String tag, String msg);

        void verbose(String tag, String msg);

        void warn(String tag, String msg);
    }

    /**
     * Null elements are skipped, and an empty array, as from a varargs call with no arguments,
     * yields the empty string. A null array throws NullPointerException in the loop.
     */
    public static String joinArgs(Object[] objs) {
        String text = "";
        for (Object arg : objs) {
            if(arg != null) {
                text = StringUtils.newBuilder(text, "  ").append(arg.toString()).toString();
            }
        }

        return text;
    }

    // Debug
    public static void debug(String tag, String msg) {
        if (sink != null) {
            sink.debug(tag, msg);
        } else if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void debugArgs(String tag, Object... arg) {
        debug(tag, joinArgs(arg));
    }

    // Error
    public static void error(String tag, String msg) {
        // With no sink, the error goes to Log.e without consulting level, unlike errorRaw and
        // errorStamped.
        if (sink != null) {
            sink.error(tag, msg);
        } else  {
            Log.e(tag, msg);
        }
    }

    public static void errorRaw(String tag, String msg) {
        if (sink != null) {
            sink.errorRaw(tag, msg);
        } else if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void errorRawArgs(String tag, Object... arg) {
        errorRaw(tag, joinArgs(arg));
    }

    public static void errorStamped(String tag, String msg) {
        tag = StringUtils.concat(tag, STAMP_SUFFIX);
        if (sink != null) {
            sink.error(tag, msg);
        } else if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    // Info
    public static void info(String tag, String msg) {
        if (sink != null) {
            sink.info(tag, msg);
        } else if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void infoArgs(String tag, Object... arg) {
        info(tag, joinArgs(arg));
    }


    // Verbose
    public static void verbose(String tag, String msg) {
        if (sink != null) {
            sink.verbose(tag, msg);
        } else if (level <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void verboseArgs(String tag, Object... arg) {
        verbose(tag, joinArgs(arg));
    }

    // Warn
    public static void warn(String tag, String msg) {
        if (sink != null) {
            sink.warn(tag, msg);
        } else if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void warnArgs(String tag, Object... arg) {
        warn(tag, joinArgs(arg));
    }



    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    /**
     * Example: tag "dds-Ldm" is logged as "dds-Ldm-COST" at debug priority.
     */
    public static void debugCost(String tag, String msg) {
        debug(tag + COST_SUFFIX, msg);
    }


    /**
     * The message followed by the further parts, with nothing between them.
     */
    private static String cat(String msg, Object[] more) {
        // String.valueOf turns a null message into "null", and a null part is also appended as
        // "null". For example, cat("n=", {3, "x"}) gives "n=3x".
        StringBuilder builder = new StringBuilder(String.valueOf(msg));
        if (more != null) {
            for (Object part : more) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void errorArgs(String tag, Object... arg) {
        error(tag, joinArgs(arg));
    }

    /**
     * A call with exactly two strings binds to the two-argument debug rather than this overload,
     * because Java prefers the non-varargs method.
     */
    public static void debug(String tag, String msg, Object... more) {
        debug(tag, cat(msg, more));
    }

    public static void debugCost(String tag, String msg, Object... more) {
        debugCost(tag, cat(msg, more));
    }

    public static void info(String tag, String msg, Object... more) {
        info(tag, cat(msg, more));
    }

    public static void infoRaw(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg, Object... more) {
        warn(tag, cat(msg, more));
    }

    public static void error(String tag, String msg, Object... more) {
        error(tag, cat(msg, more));
    }

    public static void errorRaw(String tag, String msg, Object... more) {
        errorRaw(tag, cat(msg, more));
    }

    /**
     * Takes the same route as debug, while trace below goes to verbose.
     */
    public static void log(String tag, String msg, Object... more) {
        debug(tag, cat(msg, more));
    }

    public static void trace(String tag, String msg, Object... more) {
        verbose(tag, cat(msg, more));
    }
}
