/*
 * Keeps the latest OTA update flag. The singleton registers with EventBus when it is created, and
 * each OtaVersionEvent overwrites the flag that hasNewVersion returns.
 */
package com.quavador.dev.assistant.service.upgrade;

import com.quavador.dev.assistant.eventBus.OtaVersionEvent;
import com.quavador.dev.core.common.ALog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

/**
 * 设备固件升级：记录 OTA 版本检查的结果（OtaVersionEvent）
 */
public class UpgradeManager {
    private static final String TAG = "UpgradeManager";
    private static UpgradeManager instance;

    private final String productId;
    private final Retrofit retrofit;
    /**
     * Volatile because it is written on the EventBus delivery thread and may be read from another
     * thread. It is false until the first event arrives.
     */
    private volatile boolean newVersion;

    private UpgradeManager(String productId, Retrofit retrofit) {
        this.productId = productId;
        this.retrofit = retrofit;
        EventBus.getDefault().register(this);
    }

    /**
     * Only the first call creates the instance and later arguments are ignored. get returns null
     * until init has run.
     */
    public static synchronized void init(String productId, Retrofit retrofit) {
        if (instance == null) {
            instance = new UpgradeManager(productId, retrofit);
        }
    }

    public static synchronized UpgradeManager get() {
        return instance;
    }

    @Subscribe
    public void onOtaVersion(OtaVersionEvent event) {
        ALog.d(TAG, "onOtaVersion: " + event);
        newVersion = event.isUpdate();
    }

    public boolean hasNewVersion() {
        return newVersion;
    }
}
