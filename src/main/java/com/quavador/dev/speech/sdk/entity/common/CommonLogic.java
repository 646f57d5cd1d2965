/*
 * Keeps a process-wide list of callbacks and, on clearAllDeviceInfo, calls each one in
 * registration order.
 */
package com.quavador.dev.speech.sdk.entity.common;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 退出登录等场景下清除各模块缓存的用户/设备信息
 */
public class CommonLogic {
    public interface ICallback {
        void clearAllDeviceInfo();
    }

    /**
     * CopyOnWriteArrayList lets one thread register while another iterates over a snapshot.
     */
    private static final CopyOnWriteArrayList<ICallback> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void regitsterCallbacks(ICallback callback) {
        // Null and an already listed callback are ignored.
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    /** 通知所有模块清除缓存的信息 */
    public static void clearAllDeviceInfo() {
        for (ICallback callback : CALLBACKS) {
            callback.clearAllDeviceInfo();
        }
    }
}
