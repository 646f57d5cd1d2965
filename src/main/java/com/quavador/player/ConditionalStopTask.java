/*
 * Carries out a deferred stop on a FocusController, but only when the controller's stop-pending
 * flag is set.
 */
package com.quavador.player;

public class ConditionalStopTask implements Runnable {

	public final FocusController controller;

	public ConditionalStopTask(FocusController focusCtrl) {
		this.controller = focusCtrl;
	}

	@Override
	public void run() {
		if (FocusController.isStopPending(controller)) {
			// Stops first and clears the flag afterwards, so a repeat run finds nothing pending
			// and does nothing.
			FocusController.stopNow(controller);
			FocusController.setStopPending(controller, false);
		}
	}
}
