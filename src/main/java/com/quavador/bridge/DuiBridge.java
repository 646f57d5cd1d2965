/*
 * Manages one push connection for cloud recognition and dialogue. It sends ASR begin and cancel
 * text frames and streams binary audio, while a StateHolder tracks idle, wait and busy. init must
 * run before createConnect because it creates the PushClient. createConnect blocks on a
 * CountDownLatch until it is counted down or eight seconds pass. Incoming topics reach
 * dispatchTopic through dispatchMessage and feed the ASR and TTS timing trackers. recordIdMap
 * records which type each recordId belongs to.
 */
package com.quavador.bridge;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.common.StateHolder;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.CostTimeTracker;
import com.quavador.push.PushClient;
import com.quavador.push.PushClientListener;
import com.quavador.util.StringUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * dds 对接适配类，支持asr和asr+dm
 */
public class DuiBridge {

    public static String TAG = LogTags.dmsTag("bridge");
    public ResultListener listener;
    public StateHolder busyState = new StateHolder();
    public PushClient connection;
    public CountDownLatch connectLatch = new CountDownLatch(1);

    /**
     * 存放recordId和topic的映射关系
     */
    public Map<String, String> recordIdMap = new Hashtable<>();

    public boolean isConnected() {
        // Requires the client to report a connection and the state to be non-idle, so after
        // release or closeBridge this returns false.
        return connection != null && connection.isConnected() && !busyState.isIdle();
    }

    public static String getTag() {
        return TAG;
    }

    public static ResultListener getListener(DuiBridge inst) {
        return inst.listener;
    }

    public static CountDownLatch getConnectLatch(DuiBridge inst) {
        return inst.connectLatch;
    }

    public static Map getRecordIdMap(DuiBridge inst) {
        return inst.recordIdMap;
    }

    /**
     * 按topic分发收到的消息
     *
     * @param event String
     */
    public static void dispatchMessage(DuiBridge instance, String event, JSONObject jsonObject) {
        instance.dispatchTopic(event, jsonObject);
    }

    /**
     * 处理连接的消息、错误和状态回调
     */
    public PushClientListener messageHandler = new BridgeMessageHandler(this);

    public void init() {
        this.connection = new PushClient();
        // Reports success with code 0 unconditionally; the listener must have been supplied to the
        // constructor or this throws.
        this.listener.onInit(0);
    }

    /**
     * 创建链接
     *
     * @param serverUrl url
     * @return 是否创建链接成功
     */
    public boolean createConnect(String serverUrl) {
        StringUtils.logJoined("createConnect url = ", serverUrl, TAG);
        // Each call installs a fresh latch in the field for the handler to count down. The local
        // copy keeps this call waiting on its own latch even if a later call replaces the field.
        CountDownLatch latch = connectLatch = new CountDownLatch(1);
        connection.connect(serverUrl, this.messageHandler);
        busyState.markWait();
        try {
            // The boolean result is ignored; after a timeout the outcome is decided by isConnected
            // alone.
            latch.await(8L, TimeUnit.SECONDS);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that await cleared, so callers can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            AIJavaException.printException(e);
        }
        return isConnected();
    }

    /**
     * 释放dds链接
     */
    public void release() {
        if (connection != null) {
            connection.close();
        }
        // With the client gone, later sends are skipped until init creates a new one.
        connection = null;
        busyState.markIdle();
    }

    public DuiBridge(ResultListener resultListener) {
        this.listener = resultListener;
    }

    public void putRecordId(String type, String recordId) {
        try {
            // Keyed by recordId with the type as value; Hashtable rejects a null key or value with
            // NullPointerException, which the catch logs.
            this.recordIdMap.put(recordId, type);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * asr.begin
     *
     * @param data asr.begin
     */
    public void startAsr(String data) {
        StringUtils.logJoined("ASR.begin body = ", data, TAG);
        if (this.connection != null) {
            this.connection.send(data);
        }
        // Marked busy even without a connection, which is what lets sendBinary pass its gate.
        busyState.markBusy();
    }

    /**
     * ASR.cancel 取消识别
     *
     * @param data ASR.cancel
     */
    public void cancel(String data) {
        if (this.connection != null) {
            this.connection.send(data);
            BusLog.debug(TAG, "ASR.cancel...");
        }
        // Dropping back to wait makes sendBinary discard further audio after a cancel.
        busyState.markWait();
    }

    /**
     * 断开链接
     */
    public void closeBridge() {
        if (this.connection != null) {
            BusLog.debug(TAG, "closeBridge...");
            this.connection.close();
        }
        // Unlike release, this keeps the PushClient object, so createConnect can be called again
        // without init.
        busyState.markIdle();
    }

    /**
     * 发送二进制数据到dds
     *
     * @param data byte[]
     */
    public void sendBinary(byte[] data) {
        // Audio is forwarded only between startAsr and cancel or close; at any other time it is
        // discarded with a warning.
        if (!busyState.isBusy()) {
            BusLog.warn(TAG, "bridge is not busy, drop");
            return;
        }
        if (this.connection != null) {
            // Logs only the byte count, not the audio.
            StringUtils.logAppended(StringUtils.builder("bridge sendBinary = "), data.length, TAG);
            this.connection.send(data);
        }
    }

    private void dispatchTopic(String topic, JSONObject content) {
        // Only these three topics are acted on; all others are silently ignored. dm.output marks
        // both the ASR dialogue output and the start of TTS timing.
        if (TextUtils.equals(topic, "asr.speech.result")) {
            CostTimeTracker.getInstance().asrTimer.onAsrResult(content.toString());
        } else if (TextUtils.equals(topic, "asr.speech.text")) {
            CostTimeTracker.getInstance().asrTimer.onFirstAsrText(content);
        } else if (TextUtils.equals(topic, "dm.output")) {
            CostTimeTracker.getInstance().asrTimer.onDmOutput(content.toString());
            CostTimeTracker.getInstance().ttsTimer.onTtsStart(content.toString());
        }
    }
}
