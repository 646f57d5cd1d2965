/*
 * Runs FocusController.cleanup on the controller it was built with, with no extra checks.
 */
package com.quavador.player;

public class CleanupTask implements Runnable {

	public final FocusController controller;

	public CleanupTask(FocusController focusCtrl) {
		controller = focusCtrl;
	}

	@Override
	public void run() {
		FocusController.cleanup(controller);
	}
}
