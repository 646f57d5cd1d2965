/*
 * Lets a bound client start, pause and stop recording. onBind hands out a RecorderBinder, and each
 * of its three calls forwards to the ThreadPoolUtil singleton, so the recording state lives there
 * and not in this service.
 */
package com.quavador.companionapp.sdk.record.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quavador.companionapp.sdk.record.ThreadPoolUtil;
import com.quavador.companionapp.sdk.record.interfaces.RecordStartListener;
import com.quavador.companionapp.sdk.record.interfaces.RecordStreamListener;

public class RecorderService extends Service {
    private RecorderBinder mBinder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created once and returned for every later bind, so all bound clients share
        // the same instance.
        if (mBinder == null) {
            mBinder = new RecorderBinder();
        }
        return mBinder;
    }

    public class RecorderBinder extends Binder {
        public void startRecord(RecordStreamListener recordStreamListener) {
            ThreadPoolUtil.getInstance().startRecord(recordStreamListener);
        }

        public void pauseRecord() {
            ThreadPoolUtil.getInstance().pauseRecord();
        }

        public void stopRecord(RecordStartListener listener) {
            ThreadPoolUtil.getInstance().stopRecord(listener);
        }
    }
}
