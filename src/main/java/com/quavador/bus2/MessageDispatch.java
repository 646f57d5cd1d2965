/*
 * A task posted on the bus dispatch thread that hands one topic and its arguments to a node's
 * handler and times the call. The cost report then logs slow handlers and retires one queued label
 * in the dispatcher. If the handler throws, the exception is logged and the cost report is
 * skipped.
 */
package com.quavador.bus2;

import com.quavador.dui.manager.AIJavaException;

public class MessageDispatch implements Runnable {

    public final BusManager bus;
    public final String nodeName;
    public final String suffix;
    public final String topic;
    public final Object[] args;
    public final BusNode node;

    public MessageDispatch(BusManager bus, String name, String suffix, String topic, Object[] args, BusNode node) {
        this.bus = bus;
        this.nodeName = name;
        this.suffix = suffix;
        this.topic = topic;
        this.args = args;
        this.node = node;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            BusTrace.traceOut(nodeName + suffix, topic, args);
            node.getBcHandler().onMessage(topic, args);
            long msgTime = System.currentTimeMillis() - start;
            BusManager.Dispatcher.checkCost(BusManager.dispatcherOf(bus), topic, nodeName, msgTime);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }
}
