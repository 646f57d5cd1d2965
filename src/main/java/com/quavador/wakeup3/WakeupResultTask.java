/*
 * Runnable that holds a node and a result so that handleWakeup runs for them on whichever thread
 * executes it.
 */
package com.quavador.wakeup3;

import com.quavador.dds.libwakeup.bean.WakeupResult;

public class WakeupResultTask implements Runnable {

	public final IncrementWakeupNode wakeup;
	public final WakeupResult result;

	public WakeupResultTask(IncrementWakeupNode wakeup, WakeupResult result) {
		this.wakeup = wakeup;
		this.result = result;
	}

	@Override
	public void run() {
		IncrementWakeupNode.handleWakeup(wakeup, result);
	}
}
