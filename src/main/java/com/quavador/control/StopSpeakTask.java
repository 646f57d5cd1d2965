/*
 * Timer task that publishes a shadow timeout on the owner's bus, clears asrOnly, dispatches
 * avatar.silence, and finally cancels ASR-only mode through the owner's stopper.
 */
package com.quavador.control;

import com.quavador.bus.publish.SysTopicUtil;

public class StopSpeakTask implements Runnable {
	public final DialogEventHandler owner;

	public StopSpeakTask(DialogEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SysTopicUtil.publishShadowTimeout(this.owner.busClient);

		this.owner.state.asrOnly = false;
		this.owner.dispatchEvent("avatar.silence");
		this.owner.stopper.cancelAsrOnly();
	}
}
