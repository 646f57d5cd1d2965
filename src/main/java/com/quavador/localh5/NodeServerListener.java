/*
 * Receives the websocket server's callbacks for LocalH5Node. Page messages go to the node's
 * dispatcher, and error states restart the server, bounded by the node's retry counter.
 */
package com.quavador.localh5;

import android.os.SystemClock;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;

public class NodeServerListener implements LocalWebsocketServer.ServerListener {

    public final LocalH5Node node;

    public NodeServerListener(LocalH5Node node) {
        this.node = node;
    }

    @Override
    public void onStateChange(final int state, String msg) {
        try {
            BusLog.debug(LocalH5Node.LOG_TAG, "state = " + state);
            // 出错时重启服务，最多重试20次
            if (state == LocalWebsocketServer.STATE_ERROR && LocalH5Node.getRetryCount(node) < 20) {
                if (LocalH5Node.getServer(node) != null) {
                    LocalH5Node.getServer(node).disconnect();
                }
                SystemClock.sleep(100);
                LocalH5Node.reconnect(node);
                LocalH5Node.incrementRetryCount(node);

            }
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    @Override
    public void onMessage(String topic, String data) {
        try {
            BusLog.debug(LocalH5Node.LOG_TAG, "topic = " + topic + ",data = " + data);
            LocalH5Node.MessageDispatcher.dispatch(LocalH5Node.getDispatcher(node), topic, data);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
