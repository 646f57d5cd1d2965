/*
 * Timer task that, when run, publishes a dm timeout notice on its owner's bus.
 */
package com.quavador.dialog;

import com.quavador.bus.publish.DialogPublisher;

public class ShutdownTask implements Runnable {

    public final AvatarDialogController owner;

    public ShutdownTask(AvatarDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogPublisher.publishDmTimeout(owner.bus);
    }
}
