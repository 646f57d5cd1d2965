/*
 * Runs once, 8 seconds after connect, and reports a connect timeout to the owner's listener when
 * the socket still exists but its state is still 0 (not yet opened).
 */
package com.quavador.asr2;

import com.quavador.common.Log;

import java.util.TimerTask;

public class ConnectTimeoutTask extends TimerTask {

    private final AsrPlusWebSocket owner;

    public ConnectTimeoutTask(AsrPlusWebSocket owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getWebSocket() == null) return;

        if (owner.getListener() != null && owner.getState() == 0) {
            Log.d(AsrPlusWebSocket.TAG, "websocket connect timeout");
            owner.getListener().onError("network error, connect asr server timeout");
        }
    }
}
