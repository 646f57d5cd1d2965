package com.quavador.libcomm.abslite;

/**
 * 引擎 SDK 的调试接口: 日志级别, 音频保存, so 版本。
 */
public interface IDebug {
    String[] getSoVersion();

    void init();

    void setAudioDebug(boolean isDebug);

    void setAudioSavePath(String path);

    void setLogLevel(int level);
}
