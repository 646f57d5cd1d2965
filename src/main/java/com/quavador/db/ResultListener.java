package com.quavador.db;

import com.quavador.AIResult;
import com.quavador.lite.BaseListener;

/**
 * 引擎结果回调接口
 */
public interface ResultListener extends BaseListener {

    /**
     * 识别结果回调
     *
     * @param aiResult 识别结果
     */
    void onRecognizeResult(AIResult aiResult);

    /**
     * 声源角度回调
     *
     * @param angle 角度
     */
    void onDoaResult(int angle);

    /**
     * 底层状态信息回调
     *
     * @param message 信息
     */
    void onNearInformation(String message);

    /**
     * 处理后的音频数据回调
     */
    void onResultDataReceived(byte[] buffer, int offset, int length);

    /**
     * @param index  音频索引
     * @param buffer 音频数据
     * @param length 音频数据长度
     */
    void onVprintCutDataReceived(int index, byte[] buffer, int length);
}
