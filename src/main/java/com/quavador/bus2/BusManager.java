/*
 * Routes messages and remote calls between named nodes through one background handler thread.
 * Clients register method names against their node name and subscribe to topics. request finds a
 * method's owner node and runs its handler on the dispatch thread while the caller blocks for the
 * result. publish and publishSticky post one task per subscriber node, and sticky payloads are
 * cached per topic so later subscribers receive them when they subscribe. release stops each node,
 * clears the node, subscriber, method and sticky maps, stops the thread and drops the singleton,
 * so the next getInstance builds a fresh manager.
 */
package com.quavador.bus2;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.dui.BusClient;
import com.quavador.dui.BusClient.RPCResult;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class BusManager  {

    public  static volatile BusManager instance;
    /**
     * Starting the dispatcher here means the handler is ready as soon as construction returns,
     * before anything is posted.
     */
    public BusManager() {
        dispatcher = new Dispatcher();
        Dispatcher.start(dispatcher);
    }
    /**
     * Static map from node name to node, shared by every BusManager instance.
     */
    public static final Map<String, BusNode> nodes = new ConcurrentHashMap<>();
    public final Object lock = new Object();
    /**
     * Topic to names of subscribed nodes; the inner sets are plain HashSets, and they are created,
     * changed and iterated only inside methods synchronized on this manager.
     */
    public final Map<String, Set<String>> topicSubscribers = new ConcurrentHashMap<>();
    /**
     * Method name to owning node name; the last registration of a method wins.
     */
    public final Map<String, String> methodOwners = new ConcurrentHashMap<>();
    /**
     * Results handed from RpcCallTask back to the waiting request, keyed by call id.
     */
    public Map<Long, RPCResult> pendingResults = new ConcurrentHashMap<>();
    /**
     * Source of unique call ids; only advanced while holding lock.
     */
    private long nextCallId;
    public StickyCache stickyCache = new StickyCache();

    public Dispatcher dispatcher;


    /**
     * Wraps the single HandlerThread that runs every posted task, plus a queue of topic labels
     * used only for cost and backlog logging; the static helpers let BusManager and RpcCallTask
     * reach its private methods.
     */
    static class Dispatcher  {
        public Handler handler;
        private final static String THREAD = BusConstants.TAG_BUS_MANAGER;
        public  HandlerThread thread = new HandlerThread(THREAD);
        public Queue<String> queue = new LinkedBlockingDeque<>();

        static void start(Dispatcher dispatcher) {
            dispatcher.startThread();
        }

        static boolean isDispatchThread(Dispatcher dispatcher) {
            return dispatcher.isOnThread();
        }

        static void stop(Dispatcher dispatcher) {
            dispatcher.quitThread();
        }

        static Handler handlerOf(Dispatcher dispatcher) {
            return dispatcher.handler;
        }

        static void post(Dispatcher dispatcher, String topic, Runnable task) {
            dispatcher.postTask(topic, task);
        }

        static void checkCost(Dispatcher dispatcher, String topic, String node, long costTime) {
            dispatcher.logCost(topic, node, costTime);
        }

        /**
         * Identifies the dispatch thread by its name, so any thread carrying the same name counts
         * as the dispatch thread.
         */
        private boolean isOnThread() {
            return Thread.currentThread().getName().equals(THREAD);
        }

        /**
         * quit discards pending messages, and nulling handler makes later posts skip scheduling in
         * postDelayed.
         */
        private void quitThread() {
            try {
                queue.clear();
                thread.quit();
                thread = null;
                handler = null;
            } catch (Exception e) {

                AIJavaException.printException(e);
            }
        }

        private void startThread() {
            BusLog.info(BusTrace.TAG, "init busserver...");
            // The thread must be started before getLooper, which waits until the looper exists.
            thread.start();
            handler = new Handler(thread.getLooper());
            queue.clear();
        }

        private void postTask(String topic, Runnable task) {
            postDelayed(topic, task, 0);
        }


        private void enqueue(String topic) {
            queue.add(topic);
        }

        /**
         * The topic label is queued even when handler is null, but the task is scheduled only if a
         * handler exists.
         */
        private void postDelayed(String topic, Runnable task, long delayTime) {
            enqueue(topic);
            if (handler != null) {
                handler.postDelayed(task, delayTime);
            }
        }

        /**
         * Called after a task finishes: removes one queued label, then logs the cost by level,
         * e.g. 30 ms at debug, 75 ms at info, 150 ms at warn and nothing at 10 ms or less, and
         * logs the backlog when more than 5 labels remain.
         */
        private void logCost(String topic, String node, long msgTime) {
            if (!queue.isEmpty()) {
                queue.remove();
            }
            if (msgTime > 10) {
                if (msgTime > 10 && msgTime <= 50) {
                    BusLog.debug(BusTrace.TAG, node + "$" + topic + " costTime = " + msgTime);
                } else if (msgTime > 50 && msgTime <= 100) {
                    BusLog.info(BusTrace.TAG, node + "$" + topic + " costTime = " + msgTime);
                } else if (msgTime > 100) {
                    BusLog.warn(BusTrace.TAG, node + "$" + topic + " costTime = " + msgTime);
                }

            }
            final int size = queue.size();
            if (size > 5) {
                BusLog.verbose(BusTrace.TAG, size + " msg is waitting..., msg = " + queue.toString());
            }
        }
    }


    public static Dispatcher dispatcherOf(BusManager bus) {
        return bus.dispatcher;
    }

    public static Map pendingResultsOf(BusManager bus) {
        return bus.pendingResults;
    }


    /**
     * Recreates the cache lazily if the field was set to null.
     */
    private StickyCache getStickyCache() {
        if (stickyCache == null) {
            stickyCache = new StickyCache();
        }
        return stickyCache;
    }

    /**
     * Double-checked locking; instance is volatile so other threads see a fully built manager.
     */
    public static BusManager getInstance() {
        if (instance == null) {
            synchronized (BusManager.class) {
                if (instance == null) {
                    instance = new BusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps each method to the client's name, replacing any earlier owner; a null or empty list
     * does nothing.
     */
    public synchronized void registerMethods(BusClient client, List<String> methods) {
        String name = client.name;
        if (methods != null && !methods.isEmpty()) {
            BusLog.debug(BusTrace.TAG, StringUtils.newBuilder(name, "$subscribeCallMethod = ").append(methods.toString()).toString());
            Iterator<String> iterator = methods.iterator();

            while(iterator.hasNext()) {
                String method = iterator.next();
                methodOwners.put(method, name);
            }

        }
    }

    /**
     * Removes each method's entry whichever node currently owns it.
     */
    public synchronized void unregisterMethods(BusClient client, List<String> methods) {
        if (methods != null && !methods.isEmpty()) {
            BusLog.debug(BusTrace.TAG, client.name + "$unsubscribeCallMethod = " + methods.toString());
            Iterator<String> iterator = methods.iterator();

            while(iterator.hasNext()) {
                String method = iterator.next();
                methodOwners.remove(method);
            }

        }
    }

    public synchronized void subscribeTopics(BusClient client, List<String> topics) {
        String name = client.name;
        if (topics != null && !topics.isEmpty()) {
            BusLog.debug(BusTrace.TAG, StringUtils.newBuilder(name, "$subscribeTopic = ").append(topics.toString()).toString());
            Iterator<String> iterator = topics.iterator();

            while(iterator.hasNext()) {
                String topic = iterator.next();
                Set<String> subscribers = topicSubscribers.get(topic);
                // The subscriber set is created on the first subscription to a topic.
                if (subscribers == null) {
                    subscribers = new HashSet<>();
                    topicSubscribers.put(topic, subscribers);
                }
                subscribers.add(name);
                // A new subscriber immediately gets the cached sticky message
                if (getStickyCache().contains(topic)) {
                    dispatchTo(name, topic, "$publishSticky", getStickyCache().get(topic));
                }
            }

        }
    }

    public synchronized void unsubscribeTopics(BusClient client, List<String> topics) {
        String clientName = client.name;
        if (topics != null && !topics.isEmpty()) {
            BusLog.debug(BusTrace.TAG, StringUtils.newBuilder(clientName, "$unsubscribeTopic = ").append(topics.toString()).toString());
            Iterator<String> iterator = topics.iterator();
            while(iterator.hasNext()) {
                String topic = iterator.next();
                // Empty topic names are skipped.
                if (TextUtils.isEmpty(topic)) {
                    continue;
                }
                Set<String> set = topicSubscribers.get(topic);
                if (set != null) {
                    set.remove(clientName);
                }
            }

        }
    }

    /**
     * Holds lock for the whole call, so only one request runs at a time, apart from the methods
     * synchronized on this. Unknown methods, missing nodes and timeouts all yield an RPCResult
     * with empty bytes and the text null; an exception yields its toString instead.
     */
    public RPCResult request(String method, Object... args) {
        synchronized (lock) {
            RPCResult rpcResult = null;
            try {
                BusTrace.traceOut("busserver$request", method, args);
                String nodeName;
                if (methodOwners.containsKey(method)) {
                    nodeName = methodOwners.get(method);
                    BusNode node = nodes.get(nodeName);
                    if (node == null) {
                        BusLog.warn(BusTrace.TAG, nodeName + " can not find node, drop rpc = " + method);
                    } else {
                        // On the dispatch thread the handler is called directly, because posting
                        // and waiting there would block the very thread that must run the task
                        // until the 5 second wait ran out.
                        if(Dispatcher.isDispatchThread(dispatcher)) {
                            rpcResult = node.getBcHandler().onCall(method, args);
                        } else {
                            // Run on the dispatch thread and wait up to 5 seconds for the result
                            long callId = ++nextCallId;
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            Dispatcher.post(dispatcher, nodeName + "$" + method, new RpcCallTask(this, node, method, args, callId, nodeName, countDownLatch));
                            countDownLatch.await(5L, TimeUnit.SECONDS);
                            // After a timeout the result has not been stored yet, so this is null
                            // and becomes the default result below; removing the entry keeps
                            // answered calls from piling up in the map.
                            rpcResult = pendingResults.get(callId);
                            pendingResults.remove(callId);
                        }
                    }
                }

                if (rpcResult == null) {
                    rpcResult = new RPCResult("".getBytes(), "null");
                }
            } catch (Exception e) {
                rpcResult = new RPCResult("".getBytes(), e.toString());
                AIJavaException.printException(e);

            }
            return rpcResult;
        }
    }

    /**
     * Posts one task per current subscriber; with no subscribers nothing is sent and nothing is
     * cached.
     */
    public synchronized void publish(String topic, Object... args) {
        BusTrace.traceOut("busserver$publish", topic, args);
        Set<String> stringSet = topicSubscribers.get(topic);
        if (stringSet != null && !stringSet.isEmpty()) {
            Iterator<String> iterator = stringSet.iterator();
            while(iterator.hasNext()) {
                String nodeName = iterator.next();
                dispatchTo(nodeName, topic, "$publish", args);
            }

        }
    }

    /**
     * Caches args before delivering, so nodes that subscribe later get this payload from
     * subscribeTopics.
     */
    public synchronized void publishSticky(String topic, Object... args) {
        BusTrace.traceOut("busserver$publishSticky", topic, args);
        getStickyCache().put(topic, args);
        Set<String> stringSet = topicSubscribers.get(topic);

        if (stringSet != null && !stringSet.isEmpty()) {
            Iterator<String> iterator = stringSet.iterator();

            while(iterator.hasNext()) {
                String nodeName = iterator.next();
                dispatchTo(nodeName, topic, "$publishSticky", args);
            }
        }
    }

    /**
     * Subscriber names with no entry in nodes are logged and skipped; the queue label is
     * nodeName$topic, and suffix ($publish or $publishSticky) is passed through to the task.
     */
    private void dispatchTo(String nodeName, final String topic, final String suffix, final Object... args) {
        final BusNode node = nodes.get(nodeName);
        if (node == null) {
            BusLog.warn(BusTrace.TAG, nodeName + " can not find node, drop topic = " + topic);
            return;
        }
        Dispatcher.post(dispatcher, StringUtils.concat3(nodeName, "$", topic), new MessageDispatch(this, nodeName, suffix, topic, args, node));
    }

    public synchronized boolean hasSticky(String topic) {
        return topicSubscribers.containsKey(topic);
    }

    public Handler getHandler() {
        return Dispatcher.handlerOf(dispatcher);
    }

    /**
     * Only drops the cached payload; subscriptions are left as they are.
     */
    public void removeSticky(String topic) {
        BusTrace.traceOut("busserver$removeSticky", topic);
        getStickyCache().remove(topic);
    }

    /**
     * Nodes are stopped before the maps are cleared and the thread is stopped last; setting
     * instance to null makes the next getInstance build a new manager with a new thread.
     */
    public synchronized void release() {
        BusLog.info(BusTrace.TAG, "busManager release start...");
        Iterator<String> iterator = nodes.keySet().iterator();
        while (iterator.hasNext()) {
            String k = iterator.next();
             BusNode v = nodes.get(k);
            BusLog.debug(BusTrace.TAG, v.getName() + " stop...");
             v.stop();
        }
        stickyCache.clear();
        nodes.clear();
        topicSubscribers.clear();
        methodOwners.clear();
        Dispatcher.stop(dispatcher);
        instance = null;

        BusLog.info(BusTrace.TAG, "busManager release success...");
    }

    /**
     * An existing node under the same name is kept and the new one is ignored.
     */
    public synchronized void addNode(String nodeName, BusNode node) {
        StringUtils.logPrefixed("addNode = ", nodeName, BusTrace.TAG);
        if (!nodes.containsKey(nodeName) || nodes.get(nodeName) == null) {
            nodes.put(nodeName, node);
        } else {
            StringUtils.logSuffixed(nodeName, " is running..., return", BusTrace.TAG);
        }
    }

    /**
     * Removes by name only; the node argument is not consulted.
     */
    public synchronized void removeNode(String nodeName, BusNode node) {
        StringUtils.logPrefixed("deleNode = ", nodeName, BusTrace.TAG);
        if (nodes.containsKey(nodeName)) {
            BusLog.errorRaw(BusTrace.TAG, "remode " + nodeName + "...");
            nodes.remove(nodeName);
        }
    }

}
