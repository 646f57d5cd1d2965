package com.quavador.player;

/**
 * Runs FocusController.cleanup on its controller when the timeout it was scheduled for fires.
 */
public class TimeoutTask implements Runnable {

    public final FocusController controller;

    public TimeoutTask(FocusController focusCtrl) {
        this.controller = focusCtrl;
    }

    @Override
    public void run() {
        FocusController.cleanup(controller);
    }
}
