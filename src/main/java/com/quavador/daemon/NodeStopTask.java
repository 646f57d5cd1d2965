/*
 * Runs on a thread from Bootloader.releaseJavaNodes: it stops one node, appends it to the tracker
 * that start tasks also use, then logs.
 */
package com.quavador.daemon;

import com.quavador.bus2.BusLog;
import com.quavador.dui.BaseNode;

public class NodeStopTask implements Runnable {
    public final Bootloader bootloader;
    public final BaseNode node;
    public final String name;

    public NodeStopTask(Bootloader bootloader, BaseNode node, String name) {
        this.bootloader = bootloader;
        this.node = node;
        this.name = name;
    }

    @Override
    public void run() {
        node.stop();
        Bootloader.getNodeTracker(bootloader).addNode(node);
        BusLog.debug(Bootloader.TAG, name + " stop success...");
    }
}
