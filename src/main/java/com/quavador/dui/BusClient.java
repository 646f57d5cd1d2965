package com.quavador.dui;

import com.quavador.bus2.BusManager;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A node's handle on the in-process bus (BusManager): topics, sticky messages, RPC and timers, all
 * under the node's name.
 */
public class BusClient {

    /**
     * Timer ids start at 1, so callers can keep 0 as "no timer".
     */
    private static final AtomicLong TIMER_IDS = new AtomicLong();

    public final String name;
    public final Handler handler;
    /**
     * Where timers run; null means the bus's dispatch thread.
     */
    public android.os.Handler timerHandler;
    public final Map<Long, Runnable> timers = new ConcurrentHashMap<>();

    public BusClient(String name, Handler handler) {
        this.name = name;
        this.handler = handler;
    }

    /**
     * Receives what the bus delivers to this client.
     */
    public interface Handler {
        void onMessage(String topic, Object... args) throws Exception;

        RPCResult onCall(String method, Object... args) throws Exception;
    }

    /**
     * An RPC reply: the raw bytes of the result, and an error text when the call failed.
     */
    public static class RPCResult {
        public byte[] retval;
        public String error;

        public RPCResult(String result) {
            this(result != null ? result.getBytes() : null, null);
        }

        public RPCResult(byte[] retval, String error) {
            this.retval = retval;
            this.error = error;
        }

        /**
         * The result as text; a reply without bytes reads as an empty string.
         */
        public String getStringResult() {
            return retval != null ? new String(retval) : "";
        }
    }

    /**
     * Thrown out of a node's handler when the code it calls back fails.
     */
    public static class BusClientImplementException extends RuntimeException {
        public BusClientImplementException(Throwable cause) {
            super(cause);
        }
    }

    public void subscribe(String... topics) {
        BusManager.getInstance().subscribeTopics(this, Arrays.asList(topics));
    }

    public void unsubscribe(String... topics) {
        BusManager.getInstance().unsubscribeTopics(this, Arrays.asList(topics));
    }

    public void subscribeCall(String... methods) {
        BusManager.getInstance().registerMethods(this, Arrays.asList(methods));
    }

    public void unsubscribeCall(String... methods) {
        BusManager.getInstance().unregisterMethods(this, Arrays.asList(methods));
    }

    public void publish(String topic, Object... args) {
        BusManager.getInstance().publish(topic, args);
    }

    public boolean publishSticky(String topic, Object... args) {
        BusManager.getInstance().publishSticky(topic, args);
        return true;
    }

    public boolean removeSticky(String topic) {
        BusManager.getInstance().removeSticky(topic);
        return true;
    }

    /**
     * Synchronous RPC to the node that owns the method; see BusManager.request for the 5 s wait.
     */
    public RPCResult call(String method, Object... args) {
        return BusManager.getInstance().request(method, args);
    }

    /**
     * Runs the task once after delayMs and returns an id for killTimer.
     */
    public long setTimer(final Runnable task, long delayMs) {
        final long id = TIMER_IDS.incrementAndGet();
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                if (timers.remove(id) != null) {
                    task.run();
                }
            }
        };
        timers.put(id, timer);
        android.os.Handler target = timerHandler != null ? timerHandler : BusManager.getInstance().getHandler();
        if (target != null) {
            target.postDelayed(timer, Math.max(0, delayMs));
        }
        return id;
    }

    /**
     * A timer that already ran, or an unknown id, is ignored.
     */
    public void killTimer(long id) {
        Runnable timer = timers.remove(id);
        if (timer != null) {
            android.os.Handler target = timerHandler != null ? timerHandler : BusManager.getInstance().getHandler();
            if (target != null) {
                target.removeCallbacks(timer);
            }
        }
    }

    /**
     * Drops every pending timer of this client.
     */
    public void killAllTimers() {
        for (Long id : timers.keySet()) {
            killTimer(id);
        }
    }
}
