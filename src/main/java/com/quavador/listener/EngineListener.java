/*
 * Abstract callback base in which every method has an empty body and none is abstract, so a
 * subclass overrides only the events it cares about. Callbacks cover engine state, audio input and
 * level, whole or streamed data, results, errors and the end of a session.
 */
package com.quavador.listener;

import com.quavador.AIError;
import com.quavador.AIResult;

import java.util.Map;

/**
 * 引擎回调监听，各回调默认为空实现
 */
public abstract class EngineListener {

    public void onReady() {

    }

    /**
     * 音量变化回调
     */
    public void onVolume(float vol) {

    }

    /**
     * 状态回调
     */
    public void onStatus(int status) {

    }

    /**
     * 事件回调
     */
    public void onEvent(int eventType, Map params) {

    }

    /**
     * 实时音频数据回调
     */
    public void onAudio(int audioType, byte[] data, int size) {

    }

    /**
     * The default ignores the AIError, so errors are dropped silently unless a subclass overrides
     * this.
     */
    public void onError(AIError aiError) {

    }

    /**
     * 主要结果回调
     */
    public void onResult(AIResult result) {

    }

    /**
     * 文本结果回调
     */
    public void onText(String text) {

    }

    /**
     * 一次性获得data
     */
    public void onData(byte[] data) {

    }

    /**
     * data流回调
     */
    public void onDataChunk(byte[] data, int seq) {

    }

    /**
     * Like onDataChunk but with an extra size argument; the default ignores all three arguments.
     */
    public void onDataRange(byte[] data, int seq, int size) {

    }

    /**
     * 实时音频输入开始
     */
    public void onStart() {

    }

    /**
     * The default discards the energy value.
     */
    public void onProgress(int energy) {

    }

    /**
     * 将音频数据事件返回
     */
    public void onFeed(byte[] data, int energy) {

    }

    /**
     * 实时音频输入，音频流结束录音
     */
    public void onStop() {

    }

    public void onStatusChanged(int status) {

    }

    public void onCancel() {

    }


    public void onFinish() {

    }

}
