package com.quavador.gram;

import com.quavador.bus2.BusLog;

import org.json.JSONObject;

/**
 * Keeps the local dm's answer for the turn as the controller's current ldm result.
 */
public class LdmResultNotify implements LdmNluAsr.ResultListener {
    public final LocalDmEngine controller;

    public LdmResultNotify(LocalDmEngine controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(JSONObject ldmRet) {
        BusLog.debugCost(LocalDmEngine.TAG, "ldm result", ldmRet == null ? "ldmret is null" : ldmRet.toString());
        LocalDmEngine.setCurLdmRet(controller, ldmRet);
    }
}
