package com.quavador.bus2;

/**
 * 认证信息的日志: 走 BusLog 的 error 通道。
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        BusLog.errorRaw(tag, msg);
    }
}
