package com.quavador.dui;

import android.os.HandlerThread;

import com.quavador.bus2.BusLog;
import com.quavador.bus2.BusManager;
import com.quavador.bus2.BusNode;
import com.quavador.dui.manager.AIJavaException;

import java.io.PrintWriter;

/**
 * Base of every bus node: start() joins the node to the bus under getName(), stop() takes it off.
 * Subclasses handle topics in onMessage and RPC methods in onCall.
 */
public abstract class BaseNode implements BusNode {

    protected BusClient bc;
    /**
     * Set while the node runs with useInnerThread(): its messages and timers run on this thread.
     */
    private HandlerThread innerThread;

    private final BusClient.Handler bcHandler = new BusClient.Handler() {
        @Override
        public void onMessage(final String topic, final Object... args) throws Exception {
            HandlerThread thread = innerThread;
            BusClient client = bc;
            if (thread != null && client != null && client.timerHandler != null) {
                client.timerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseNode.this.onMessage(topic, args);
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        }
                    }
                });
            } else {
                BaseNode.this.onMessage(topic, args);
            }
        }

        @Override
        public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
            return BaseNode.this.onCall(method, args);
        }
    };

    @Override
    public abstract String getName();

    /**
     * The bus address the node names for out-of-process peers; the in-process bus needs none.
     */
    public String getAddress() {
        return null;
    }

    public BusClient getBusClient() {
        return bc;
    }

    @Override
    public BusClient.Handler getBcHandler() {
        return bcHandler;
    }

    /**
     * Whether the node's messages and timers run on a thread of its own rather than the bus's.
     */
    public boolean useInnerThread() {
        return false;
    }

    /**
     * Joins the bus: makes the client, registers the node, then onCreate and onJoin. A running
     * node is left as it is. The bus's lock is taken before the node's, in the order that
     * BusManager.release takes them when it stops each node.
     */
    public boolean start() {
        synchronized (BusManager.getInstance()) {
            return join();
        }
    }

    private synchronized boolean join() {
        if (bc != null) {
            BusLog.warn(com.quavador.bus2.BusTrace.TAG, getName() + " already started");
            return true;
        }
        String name = getName();
        BusClient client = new BusClient(name, bcHandler);
        if (useInnerThread()) {
            innerThread = new HandlerThread("dds-" + name);
            innerThread.start();
            client.timerHandler = new android.os.Handler(innerThread.getLooper());
        }
        bc = client;
        BusManager.getInstance().addNode(name, this);
        onCreate();
        onJoin();
        return true;
    }

    /**
     * Leaves the bus: onExit, unregister, onDestroy. A node that is not running returns false. The
     * bus's lock is taken before the node's, as in start (a bootloader's restart of the nodes may
     * run while the bus is released).
     */
    @Override
    public boolean stop() {
        synchronized (BusManager.getInstance()) {
            return leave();
        }
    }

    private synchronized boolean leave() {
        BusClient client = bc;
        if (client == null) {
            return false;
        }
        try {
            onExit();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        client.killAllTimers();
        BusManager.getInstance().removeNode(getName(), this);
        try {
            onDestroy();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        if (innerThread != null) {
            innerThread.quitSafely();
            innerThread = null;
        }
        bc = null;
        return true;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    @Override
    public void onJoin() {
    }

    @Override
    public void onExit() {
    }

    public void onMessage(String topic, Object... args) throws Exception {
    }

    @Override
    public void onMessage(String topic, byte[]... args) throws Exception {
        onMessage(topic, (Object[]) args);
    }

    /**
     * Calls whose arguments are all byte arrays go on to onCall(String, byte[]...).
     */
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        byte[][] bytes = new byte[args != null ? args.length : 0][];
        for (int i = 0; i < bytes.length; i++) {
            if (!(args[i] instanceof byte[])) {
                return null;
            }
            bytes[i] = (byte[]) args[i];
        }
        return onCall(method, bytes);
    }

    @Override
    public BusClient.RPCResult onCall(String method, byte[]... args) throws Exception {
        return null;
    }

    public void dump(PrintWriter writer) {
    }

    public void dump(PrintWriter writer, String extra) {
        dump(writer);
    }
}
