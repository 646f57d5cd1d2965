package com.quavador.dui.dds.agent;

/**
 * 音频焦点回调接口
 */
public interface AudioFocusCallback {
    /**
     * 请求获取焦点
     */
    void onRequest();

    /**
     * 释放焦点
     */
    void onAbandon();
}
