/*
 * Runs on a thread from Bootloader.loadJavaNodes and starts one node; the node is recorded in the
 * tracker only if start returns normally.
 */
package com.quavador.daemon;

import com.quavador.bus2.BusLog;
import com.quavador.dui.BaseNode;

public class NodeStartTask implements Runnable {
    public final Bootloader bootloader;
    public final BaseNode node;
    public final String name;

    public NodeStartTask(Bootloader bootloader, BaseNode node, String name) {
        this.bootloader = bootloader;
        this.node = node;
        this.name = name;
    }

    @Override
    public void run() {
        node.start();
        Bootloader.getNodeTracker(bootloader).addNode(node);
        BusLog.debug(Bootloader.TAG, name + " start success...");
    }
}
