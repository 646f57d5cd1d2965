package com.quavador.diagnostic;

/**
 * How an uncaught exception is logged: as an error when set, else as a warning.
 */
public class CrashLogConfig {
    public static boolean logAsError;
}
