/*
 * Bridges the inner bus (a BusClient) and an outer local socket server (a LasaServer) in both
 * directions. The constructor starts the server with a SocketCallback bound to this proxy, so
 * outer events come back in through subscribe, unsubscribe, publish, publishSticky, removeSticky
 * and request. Those methods convert byte parts with TopicDataConverter and forward them to
 * busClient, while inner messages go out through forwardToOut. subscribedTopics records outer
 * subscriptions so attach can replay them onto a new client and release can undo them. Methods
 * that need busClient return early, return false or return an empty result before attach and after
 * release.
 */
package com.quavador.topic;

import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.lasaserver.LasaServer;
import com.quavador.lasaBus;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SocketProxy {
    public static final java.lang.String INNER_TO_OUT = "inner2out";
    public static final java.lang.String OUT_TO_INNER = "out2inner";

    public static final String TAG = "SocketProxy";
    public lasaBus.lasa_callback callback;
    public BusClient busClient;
    public LasaServer localBus;
    /**
     * Topics the outer side has subscribed to, kept in insertion order without duplicates and
     * guarded by locking the set itself.
     */
    public final Set<String> subscribedTopics = new LinkedHashSet<>();

    public SocketProxy() {
        // The callback must exist before the server starts, because start receives it.
        callback = new SocketCallback(this);


        localBus = new LasaServer();
        localBus.start(callback);
    }

    LasaServer getLocalBus() {
        return localBus;
    }

    public void subscribe(String[] subscribes) {
        // Requests made before attach are neither recorded nor forwarded, so attach cannot replay
        // them later.
        if (busClient == null || subscribes == null) return;

        synchronized (subscribedTopics) {
            for (String subscribe : subscribes) {
                subscribedTopics.add(subscribe);
            }
        }
        // The full array, duplicates included, is forwarded after the lock is released.
        busClient.subscribe(subscribes);
    }

    public void unsubscribe(String[] unsubscribes) {
        if (busClient == null || unsubscribes == null) return;

        synchronized (subscribedTopics) {
            for (String unsubscribe : unsubscribes) {
                // A single removal drops the topic from the set, however many times it was
                // subscribed.
                subscribedTopics.remove(unsubscribe);
            }
        }
        busClient.unsubscribe(unsubscribes);
    }

    public void attach(BusClient busClient) {
        this.busClient = busClient;

        // Replays topics recorded by earlier subscribe calls onto the new client, copying them
        // under the lock and subscribing outside it.
        if (!subscribedTopics.isEmpty()) {
            String[] subs;
            synchronized (subscribedTopics) {
                subs = new String[subscribedTopics.size()];
                subscribedTopics.toArray(subs);
            }
            busClient.subscribe(subs);
        }
    }

    /**
     * Unsubscribes every recorded topic on the bus, then releases the local server and drops both
     * references.
     */
    public void release() {
        if (!subscribedTopics.isEmpty()) {
            String[] subs;
            synchronized (subscribedTopics) {
                subs = new String[subscribedTopics.size()];
                subscribedTopics.toArray(subs);
                // Clearing the set here means a later attach replays nothing.
                subscribedTopics.clear();
            }

            busClient.unsubscribe(subs);
        }

        BusLog.debug(TAG, "release 1");
        if (localBus != null) {
            localBus.release();
            localBus = null;
        }
        BusLog.debug(TAG, "release 2");
        // With busClient null, the conversion methods below return early.
        busClient = null;
    }

    private String buildResponse(String topic, List<Object> args) {
        return null;
    }

    public void forwardToOut(String topic, Object... args) {
        // TopicDataConverter2 converts the inner objects into the list that the local server
        // publishes under the same topic.
        List<Object> socketObj = TopicDataConverter2.convert(topic, args);
        logInner2Out(topic, args, socketObj);
        localBus.publish(topic, socketObj);
    }

    private void logInner2Out(String topic, Object[] args, List<Object> socketObj) {
        // The try keeps a logging failure, such as a null argument reaching getClass, from
        // stopping the publish that follows.
        try {
            // Nothing is logged when there are no arguments.
            if (args != null && args.length > 0) {
                BusLog.debug(TAG, "=====================");
                BusLog.debug(TAG,
                        "inner2out topic = " + topic + ", size = " + args.length + " -> " +
                                (socketObj != null ? socketObj.size() : 0)
                );

                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < args.length; i++) {
                    sb.append(args[i].getClass().getSimpleName());
                    sb.append(";");
                }

                BusLog.debug(TAG, "inner2out parts class: " + sb);
                for (int i = 0; i < args.length; i++) {
                    BusLog.debug(TAG, i + " : " + args[i]);
                }

                if (socketObj != null) {
                    BusLog.debug(TAG, "----------------------");
                    sb = new StringBuffer();
                    for (int i = 0; i < socketObj.size(); i++) {
                        sb.append(socketObj.get(i).getClass().getSimpleName());
                        sb.append(";");
                    }
                    BusLog.debug(TAG, "inner2out socketObj class: " + sb);
                    for (int i = 0; i < socketObj.size(); i++) {
                        BusLog.debug(TAG, i + " : " + socketObj.get(i));
                    }
                } else {
                    BusLog.debug(TAG, "socketObj is null");
                }

                BusLog.debug(TAG, "=====================");
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }


    void publish(String topic, byte[]... args) {
        if (busClient == null) return;
        // Conversion may rename the topic (upload.device becomes system.settings), so the
        // message's topic name is published rather than the argument.
        TopicMessage message = TopicDataConverter.convertToJava(topic, args);
        logOut2Inner(message, args);

        if (message.getJavaObjects() != null) {
            busClient.publish(message.getTopicName(), message.getJavaObjects().toArray());
        } else {
            // A null object list publishes the topic with no arguments.
            busClient.publish(message.getTopicName());
        }
    }

    private void publishLocal(String topic, List<Object> args) {

        localBus.publish(topic, args);
    }

    /**
     * Returns false when there is no client; otherwise returns the bus's own result.
     */
    public boolean publishSticky(String topic, byte[]... args) {
        if (busClient == null) return false;

        TopicMessage message = TopicDataConverter.convertToJava(topic, args);
        logOut2Inner(message, args);

        if (message.getJavaObjects() != null) {
            return busClient.publishSticky(message.getTopicName(), message.getJavaObjects().toArray());
        }

        return busClient.publishSticky(message.getTopicName());
    }

    public boolean removeSticky(String topic) {
        if (busClient == null) return false;

        return busClient.removeSticky(topic);
    }

    public BusClient.RPCResult request(String topic, byte[]... args) {
        // Without a client the caller gets an empty-string result, which SocketCallback still
        // sends back as a response.
        if (busClient == null) return new BusClient.RPCResult("");

        TopicMessage message = TopicDataConverter.convertToJava(topic, args);
        logOut2Inner(message, args);

        BusClient.RPCResult rpcResult;
        if (message.getJavaObjects() != null) {
            rpcResult = busClient.call(message.getTopicName(), message.getJavaObjects().toArray());
        } else {
            rpcResult = busClient.call(message.getTopicName());
        }
        // Logs the topic as it was received, before any renaming.
        BusLog.debug(TAG, "response url = " + topic + ", value = " + rpcResult.getStringResult());
        return rpcResult;
    }

    private void logOut2Inner(TopicMessage message, byte[]... args) {
        try {

            String topic = message.getTopicName();
            List<Object> javaObj = message.getJavaObjects();

            if (args != null && args.length > 0) {
                BusLog.debug(TAG, "=====================");
                BusLog.debug(TAG,
                        "out2inner topic = " + topic + ", size = " + args.length + " -> " +
                                (javaObj != null ? javaObj.size() : 0) + (message.isTopicChanged() ? " TopicChanged !!!" : "")
                );

                for (int i = 0; i < args.length; i++) {
                    if(i == 0){
                        // The first part is shown as BYTE rather than as text when the topic's
                        // first socket key marks it as raw bytes; the lookup uses the possibly
                        // renamed topic name.
                        TopicInfo topicInfo = TopicParser.getInstance().getTopic(topic);
                        if(topicInfo != null && "BYTE".equals(topicInfo.getSocketKey(0))){
                            BusLog.debug(TAG, i + " : BYTE");
                        }else{
                            BusLog.debug(TAG, i + " : " + new String(args[i]));
                        }
                    }else{
                        BusLog.debug(TAG, i + " : " + new String(args[i]));
                    }
                }

                if (javaObj != null) {
                    BusLog.debug(TAG, "----------------------");

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < javaObj.size(); i++) {
                        sb.append(javaObj.get(i).getClass().getSimpleName());
                        sb.append(";");
                    }
                    BusLog.debug(TAG, "out2inner javaObj class: " + sb);
                    for (int i = 0; i < javaObj.size(); i++) {
                        // Byte arrays are printed only when the converted list is exactly one byte
                        // array: as text when under 1000 bytes, otherwise just the length. Any
                        // other list prints each element's toString.
                        if(sb.toString().equals("byte[];")) {
                            byte[] objByte = (byte[]) javaObj.get(i);
                            if(objByte.length<1000)
                                BusLog.debug(TAG, i + " : " + new String(objByte));
                            else BusLog.debug(TAG, i + " : " + objByte.length);
                        }
                        else BusLog.debug(TAG, i + " : " + javaObj.get(i));
                    }
                } else {
                    BusLog.debug(TAG, "javaObj is null");
                }

                BusLog.debug(TAG, "=====================");
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }
}
