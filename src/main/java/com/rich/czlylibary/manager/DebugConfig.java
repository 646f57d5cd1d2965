package com.rich.czlylibary.manager;

/**
 * 调试开关: true 时打印网络日志, 由 CzlyInit.setDebugFlag 设置.
 */
public class DebugConfig {
    public static boolean debug = false;
}
