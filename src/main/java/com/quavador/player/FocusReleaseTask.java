/*
 * Marks a stop as pending on the controller and then runs its cleanup, in that order.
 */
package com.quavador.player;

public class FocusReleaseTask implements Runnable {

	public final FocusController controller;

	public FocusReleaseTask(FocusController focusCtrl) {
		this.controller = focusCtrl;
	}

	@Override
	public void run() {
		FocusController.setStopPending(controller, true);
		FocusController.cleanup(controller);
	}
}
