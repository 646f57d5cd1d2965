package com.quavador.dev.assistant.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.quavador.dev.core.common.ALog;

/**
 * 语音助手前台服务：用宿主给的通知（extra "notification"，通道 "channel_id"）保持进程在前台
 */
public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    private static final int NOTIFICATION_ID = 0x5a11;
    private static final String DEFAULT_CHANNEL = "speech_sdk_foreground";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = intent == null ? null : intent.getParcelableExtra("notification");
        if (notification == null) {
            String channelId = intent == null ? null : intent.getStringExtra("channel_id");
            if (TextUtils.isEmpty(channelId)) {
                channelId = DEFAULT_CHANNEL;
            }
            notification = defaultNotification(channelId);
        }
        ALog.d(TAG, "startForeground");
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    private Notification defaultNotification(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel(channelId) == null) {
                nm.createNotificationChannel(new NotificationChannel(channelId, "语音助手", NotificationManager.IMPORTANCE_LOW));
            }
            return new Notification.Builder(this, channelId)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle("语音助手运行中")
                    .build();
        }
        return new Notification.Builder(this)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("语音助手运行中")
                .build();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
