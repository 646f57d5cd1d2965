/*
 * Bus node named "socket" that bridges inner-bus traffic to the local socket server through a
 * SocketProxy: joining builds the proxy on this node's BusClient, inner messages are forwarded
 * outward, and exit releases the proxy. Starting is refused when NodeEnableChecker reports the
 * node disabled.
 */
package com.quavador.topic;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.local.NodeEnableChecker;

public class SocketNode extends BaseNode {
    public static final String TAG = LogTags.socketTag("node");
    public SocketProxy proxy;
    public BusClient busClient;

    @Override
    public String getName() {
        return "socket";
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    // Starts the node only when enabled
    @Override
    public synchronized boolean start() {
        // Returns false without calling the base start when the node is disabled.
        if (!NodeEnableChecker.isNodeEnabled(getName())) return false;
        return super.start();
    }

    @Override
    public void onExit() {
        super.onExit();
        if (!NodeEnableChecker.isNodeEnabled(getName())) return;
        if (proxy != null) {
            proxy.release();
            proxy = null;
        }
        busClient = null;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        busClient = getBusClient();
        // Each join makes a new proxy, whose constructor starts its own local server.
        proxy = new SocketProxy();
        proxy.attach(busClient);
    }


    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        // Messages that arrive before join or after exit are dropped.
        if (proxy != null) {
            proxy.forwardToOut(topic, args);
        }
    }

    @Override
    public BusClient.RPCResult onCall(String topic, Object... args) throws Exception {
        BusLog.warn(TAG, "should not call this function");
        return new BusClient.RPCResult("");
    }
}
