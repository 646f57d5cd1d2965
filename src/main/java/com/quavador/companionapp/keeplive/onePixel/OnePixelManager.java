/*
 * Singleton that listens for screen-off and screen-on broadcasts. Screen off starts
 * OnePixelActivity in a new task, and screen on finishes it. The activity hands itself back
 * through setActivity and is held only weakly. Nothing happens until registerOnePixelReceiver has
 * been called.
 */
package com.quavador.companionapp.keeplive.onePixel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 一像素保活：锁屏时打开一个 1 像素的 Activity，亮屏时关闭
 */
public class OnePixelManager {
    private static final String TAG = "OnePixelManager";
    private static volatile OnePixelManager sInstance;
    private OnePixelReceiver mReceiver;
    private WeakReference<OnePixelActivity> mActivityWr;

    public static OnePixelManager getInstance() {
        if (sInstance == null) {
            synchronized (OnePixelManager.class) {
                if (sInstance == null) {
                    sInstance = new OnePixelManager();
                }
            }
        }
        return sInstance;
    }

    private OnePixelManager() {
    }

    public void registerOnePixelReceiver(Context context) {
        // Later calls are ignored, so the receiver is registered at most once per process.
        if (mReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        mReceiver = new OnePixelReceiver();
        // Screen on and off broadcasts reach only receivers registered in code, and the
        // application context keeps this one independent of any activity.
        context.getApplicationContext().registerReceiver(mReceiver, filter);
    }

    void setActivity(OnePixelActivity activity) {
        mActivityWr = new WeakReference<>(activity);
    }

    private void startOnePixelActivity(Context context) {
        Intent intent = new Intent(context, OnePixelActivity.class);
        // Needed because the context here is not an activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void finishOnePixelActivity() {
        OnePixelActivity activity = mActivityWr == null ? null : mActivityWr.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Cleared even when the activity was already gone, so later screen-on events do nothing
        // until setActivity runs again.
        mActivityWr = null;
    }

    private class OnePixelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: " + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                startOnePixelActivity(context);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                finishOnePixelActivity();
            }
        }
    }
}
