/*
 * Contract for a bus participant: its name, call handler, stop and join or exit hooks, and
 * byte-array message and call entry points.
 */
package com.quavador.bus2;

import com.quavador.dui.BusClient;

public interface BusNode {
    String getName();

    BusClient.Handler getBcHandler();

    boolean stop();

    void onMessage(String topic, byte[]... args) throws Exception;

    BusClient.RPCResult onCall(String method, byte[]... args) throws Exception;

    void onExit();

    void onJoin();
}
