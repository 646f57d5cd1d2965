/*
 * A Runnable that, when run, re-initialises the controller's engines through callInitEngines. It
 * keeps no state beyond that controller.
 */
package com.quavador.gram;

import static com.quavador.gram.LocalDmEngine.callInitEngines;

public class SessionResetTask implements Runnable {
    public final LocalDmEngine controller;

    public SessionResetTask(LocalDmEngine controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        callInitEngines(controller);
    }
}
