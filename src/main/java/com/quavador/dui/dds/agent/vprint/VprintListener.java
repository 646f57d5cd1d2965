/*
 * Receives voiceprint results, state changes and errors, each as a string.
 */
package com.quavador.dui.dds.agent.vprint;

/**
 * 声纹的结果、状态和错误回调 (VprintEngine.setVprintListener)。
 */
public interface VprintListener {
    void onResults(String result);

    void onState(String state);

    void onError(String error);
}
