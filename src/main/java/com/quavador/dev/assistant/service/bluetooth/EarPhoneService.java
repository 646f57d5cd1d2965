package com.quavador.dev.assistant.service.bluetooth;

import ai.dui.sdk.atia.transport.AtiaService;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import android.arch.lifecycle.MutableLiveData;

/**
 * 耳机服务：保存当前选中的耳机（AtiaService），本进程内绑定取用
 */
public class EarPhoneService extends Service {
    private final MutableLiveData<AtiaService> selectedDevice = new MutableLiveData<>();
    private final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        /** 当前选中的耳机，未选时值为 null */
        public MutableLiveData<AtiaService> getSelectedDevice() {
            return selectedDevice;
        }
    }
}
