package com.tencent.qplayauto.device;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for QPlayAuto (QQ Music car protocol, native library): the device side of the
 * connection. There is no phone here: Start succeeds, requests get ids, and answers come only
 * from the phone side ({@link #mobileMessage}), as native code would post them to the handler.
 */
public class QPlayAutoJNI {
    private static final AtomicInteger REQUEST_ID = new AtomicInteger(0);
    private static volatile Handler handler;
    private static volatile boolean started;

    public static void SetHandler(Handler h) {
        handler = h;
    }

    public static int Start(int deviceType, int connectType, String deviceId, String brand, String name) {
        started = true;
        return 0;
    }

    public static int Stop() {
        started = false;
        return 0;
    }

    public static int RequestMobileDeviceInfos() {
        return started ? REQUEST_ID.incrementAndGet() : -1;
    }

    public static int ResponseDeviceInfos(int mobileId, QPlayAutoDeviceInfos infos) {
        return started ? 0 : -1;
    }

    public static int RequestSongList(String parentId, Integer pageIndex, Integer pageSize) {
        return started ? REQUEST_ID.incrementAndGet() : -1;
    }

    public static int RequestSearch(String keyword) {
        return started ? REQUEST_ID.incrementAndGet() : -1;
    }

    public static int RequestSongPic(String songId) {
        return started ? REQUEST_ID.incrementAndGet() : -1;
    }

    /** The phone side: a message as the native library delivers it (what 1 = command). */
    public static void mobileMessage(int what, int arg1, int arg2, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }
}
