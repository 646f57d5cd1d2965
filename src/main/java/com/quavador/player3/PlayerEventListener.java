/*
 * Receives player events as a string id with an argument, and audio byte buffers tagged with an
 * int.
 */
package com.quavador.player3;

import com.quavador.lite.BaseListener;

/**
 * 音频回调接口
 */
public interface PlayerEventListener extends BaseListener {

    void onEvent(String eventId, Object eventArg);

    /**
     * @param byteBuff 音频数据
     */
    void onBufferReceived(byte[] byteBuff, int userData);

}
