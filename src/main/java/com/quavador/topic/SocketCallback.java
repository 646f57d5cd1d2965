/*
 * Receives events from the local socket server and hands them to the owning SocketProxy, which
 * passes this callback to LasaServer.start, so every outer event enters here. For publish, request
 * and sticky events, the first byte part names the action, the second names the topic, and the
 * rest are payload. The action string, not the numeric event type, picks the proxy method. A
 * request's result is sent back only to the calling client. Subscribe and unsubscribe events treat
 * each part as a topic name.
 */
package com.quavador.topic;

import android.util.Log;

import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.lasaBus;

import java.util.Arrays;

public class SocketCallback extends lasaBus.lasa_callback {
    public final SocketProxy proxy;

    public SocketCallback(SocketProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public int receive(long client, int type, String clientName, byte[][] args) {
        switch (type) {
            // Message types carrying "<type>, <topic>, data..."
            case lasaBus.BUS_EV_TYPE_PUBLISH:
            case lasaBus.BUS_EV_TYPE_REQUEST:
            case lasaBus.BUS_EV_TYPE_PUBLISHSTICKY:
            case lasaBus.BUS_EV_TYPE_REMOVESTICKY:

            {
                // Payload events need at least the action and topic parts; anything shorter
                // returns 1 and never reaches the proxy.
                if (args == null || args.length < 2) {
                    Log.d(SocketProxy.TAG, "data is wrong");
                    return 1;
                }

                String bType = new String(args[0]);
                String bTopic = new String(args[1]);
                // Data stays null when only the action and topic arrive; with four parts, data
                // holds parts 2 and 3 at indexes 0 and 1.
                byte[][] data = null;
                if (args.length > 2) {
                    data = new byte[args.length - 2][];
                    for (int i = 2; i < args.length; i++) {
                        data[i - 2] = args[i];
                    }
                }

                BusLog.debug(SocketProxy.TAG, SocketProxy.OUT_TO_INNER + " clientName = " + clientName + ", type = " + bType + ", topic = " + bTopic);
                try {
                    // An action string that matches none of these four is dropped without a log.
                    if ("publish".equals(bType)) {
                        proxy.publish(bTopic, data);
                    } else if ("publishsticky".equals(bType)) {
                        proxy.publishSticky(bTopic, data);
                    } else if ("removesticky".equals(bType)) {
                        proxy.removeSticky(bTopic);
                    } else if ("request".equals(bType)) {

                        String byteTag = "response";
                        BusClient.RPCResult rpcResult = proxy.request(bTopic, data);
                        if (rpcResult != null) {
                            // The reply is two parts, the literal tag and then the result text; a
                            // null result sends nothing.
                            byte[][] bytes = new byte[][]{
                                    byteTag.getBytes(),
                                    rpcResult.getStringResult().getBytes(),
                            };
                            proxy.getLocalBus().send(clientName, bytes);
                        }
                    }
                } catch (Exception e) {
                    // Conversion errors, such as the RuntimeException for a keyed topic with no
                    // data, end here, so the method still returns 0.
                    AIJavaException.printException(e);
                }
            }
            break;

            // Null or empty part lists are ignored, and each part is taken as one topic name.
            case lasaBus.BUS_EV_TYPE_SUBSCRIBE: {
                if (args != null && args.length > 0) {
                    String[] subscribes = new String[args.length];
                    for (int i = 0; i < args.length; i++) {
                        subscribes[i] = new String(args[i]);
                    }
                    BusLog.debug(SocketProxy.TAG, SocketProxy.OUT_TO_INNER + " clientName = " + clientName + ", subscribe = " + Arrays.toString(subscribes));
                    proxy.subscribe(subscribes);
                }
            }
            break;

            case lasaBus.BUS_EV_TYPE_UNSUBSCRIBE: { 
                if (args != null && args.length > 0) {
                    String[] unsubscribes = new String[args.length];
                    for (int i = 0; i < args.length; i++) {
                        unsubscribes[i] = new String(args[i]);
                    }
                    BusLog.debug(SocketProxy.TAG, SocketProxy.OUT_TO_INNER + " clientName = " + clientName + ", unsubscribe = " + Arrays.toString(unsubscribes));
                    proxy.unsubscribe(unsubscribes);
                }
            }
            break;
            default: {
                BusLog.verbose(SocketProxy.TAG, SocketProxy.OUT_TO_INNER + " type: " + type);
            }
            break;
        }
        return 0;
    }
}
