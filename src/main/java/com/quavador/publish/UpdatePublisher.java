package com.quavador.publish;

import com.quavador.dui.BusClient;

/**
 * Asks the auth node to start a resource update ("local_update.start").
 */
public class UpdatePublisher {

    public static void publish(BusClient bus) {
        if (bus == null) return;
        bus.publish("local_update.start");
    }
}
