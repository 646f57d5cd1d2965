/*
 * Timer task that marks its payload as round 2 and sends it to its owner as an event.oneshot task
 * event.
 */
package com.quavador.control;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;
import org.json.JSONObject;

public class OneshotEventTask implements Runnable {
	public final DialogEventHandler owner;
	public final JSONObject payload;

	public OneshotEventTask(DialogEventHandler owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		try {
			// The payload is changed in place, so the caller's object also carries round 2.
			this.payload.put("round", 2);

			this.owner.sendTaskEvent("event.oneshot", this.payload);
		} catch (JSONException e) {
			AIJavaException.printException(e);
		}
	}
}
