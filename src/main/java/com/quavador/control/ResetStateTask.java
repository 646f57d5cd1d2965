/*
 * Timer task that turns half-duplex off on its owner by calling setHalfDuplex(false).
 */
package com.quavador.control;

public class ResetStateTask implements Runnable {
	public final DialogEventHandler owner;

	public ResetStateTask(DialogEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.setHalfDuplex(false);
	}
}
