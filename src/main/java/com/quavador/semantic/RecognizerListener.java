package com.quavador.semantic;

import com.quavador.AIResult;

/**
 * 识别结果监听器
 */
public interface RecognizerListener {

    /**
     * 初始化监听
     *
     * @param status 错误码
     */
    void onInit(int status);

    /**
     * 识别结果监听，类型为{@link AIResult}
     */
    void onResults(AIResult msg);

    /**
     * 识别开始时调用
     */
    void onBeginningOfSpeech();

    /**
     * 录音结束时调用该接口
     */
    void onEndOfSpeech();

    /**
     * 音量变化监听
     */
    void onRmsChanged(float msg);
}
