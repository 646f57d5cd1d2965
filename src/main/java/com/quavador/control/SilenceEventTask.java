/*
 * Timer task for the first oneshot round: it sets round 1 on the payload, leaves oneshot mode,
 * dispatches avatar.silence, then sends the payload as event.oneshot.
 */
package com.quavador.control;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

public class SilenceEventTask implements Runnable {
	public final DialogEventHandler owner;
	public final JSONObject payload;

	public SilenceEventTask(DialogEventHandler owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		try {
			this.payload.put("round", 1);

			this.owner.state.oneshotMode = false;
			this.owner.dispatchEvent("avatar.silence");
			this.owner.sendTaskEvent("event.oneshot", this.payload);
		} catch (JSONException e) {
			AIJavaException.printException(e);
		}
	}
}
