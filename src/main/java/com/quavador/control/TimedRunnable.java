/*
 * Chains two steps: runs first at once, then schedules second after ProcessorConfig.oneshotEndtime
 * and keeps that timer id in the owner's oneshotTimer so it can be killed.
 */
package com.quavador.control;

import com.quavador.coprocessor.ProcessorConfig;

public class TimedRunnable implements Runnable {
	public final DialogEventHandler owner;
	public final Runnable first;
	public final Runnable second;

	public TimedRunnable(DialogEventHandler owner, Runnable first, Runnable second) {
		this.owner = owner;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		this.first.run();
		this.owner.oneshotTimer = this.owner.busClient.setTimer(second, ProcessorConfig.oneshotEndtime);
	}
}
