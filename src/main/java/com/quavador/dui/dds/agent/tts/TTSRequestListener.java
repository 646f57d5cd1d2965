package com.quavador.dui.dds.agent.tts;

/**
 * 外部 TTS 模式 (TTS_MODE=external) 下, "tts.ctrl" 的开始和停止交给调用方自己合成播放。
 */
public interface TTSRequestListener {
    void onStart(String type, String data);

    void onStop();
}
