/*
 * Timer task for the second round: it marks the shared result as round 1, ends the waiting state
 * and sends the same result to the listener again.
 */
package com.quavador.oneshot;

import org.json.JSONObject;

public class MidRoundTask implements Runnable {

    public final OneShotHandler handler;
    public final JSONObject result;

    public MidRoundTask(OneShotHandler oneShot, JSONObject json) {
        this.handler = oneShot;
        this.result = json;
    }

    @Override
    public void run() {
        OneShotHandler.setRound(handler, result, OneShotHandler.ROUND_SECOND);
        handler.waitingEnd = false;
        OneShotHandler.dispatchResult(handler, result);
    }
}
