/*
 * Timer task for the final round: it sets round 2 on the shared result and delivers it to the
 * listener again through the handler's static helpers.
 */
package com.quavador.oneshot;

import org.json.JSONObject;

public class OneShotEndTask implements Runnable {

    public final OneShotHandler handler;
    public final JSONObject result;

    public OneShotEndTask(OneShotHandler oneShot, JSONObject json) {
        this.handler = oneShot;
        this.result = json;
    }

    @Override
    public void run() {
        OneShotHandler.setRound(handler, result, OneShotHandler.ROUND_THIRD);
        OneShotHandler.dispatchResult(handler, result);
    }
}
