/*
 * Runs one remote call on the dispatch thread for a BusManager.request that is blocked waiting. It
 * invokes the node's handler, stores the result under the call id, logs the elapsed time and then
 * releases the latch the caller waits on.
 */
package com.quavador.bus2;

import com.quavador.dui.BusClient.RPCResult;
import com.quavador.dui.manager.AIJavaException;

import java.util.concurrent.CountDownLatch;

public class RpcCallTask implements Runnable {

    public final BusManager bus;
    public final BusNode node;
    public final String method;
    public final Object[] args;
    public final long callId;
    public final String nodeName;
    public final CountDownLatch latch;

    public RpcCallTask(BusManager bus, BusNode node, String method, Object[] args, long callId, String name, CountDownLatch latch) {
        this.bus = bus;
        this.node = node;
        this.method = method;
        this.args = args;
        this.callId = callId;
        this.nodeName = name;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            long start = System.currentTimeMillis();
            RPCResult result = node.getBcHandler().onCall(method, args);
            // ConcurrentHashMap rejects null values, so a null answer is replaced with an empty
            // result before it is stored.
            if (null == result) {
                result = new RPCResult("");
            }
            BusManager.pendingResultsOf(bus).put(callId, result);

            long msgTime = System.currentTimeMillis() - start;
            BusManager.Dispatcher.checkCost(BusManager.dispatcherOf(bus), method, nodeName, msgTime);
        } catch (Exception e) {
            AIJavaException.printException(e);
        } finally {
            // Counting down in finally wakes the caller even when onCall throws; the caller then
            // finds no result and returns its default.
            latch.countDown();
        }
    }
}
