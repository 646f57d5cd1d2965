package com.quavador.gram;

import org.json.JSONObject;

/**
 * Stores one local NLU answer on the controller: the semantics, the matched skill, the error (null
 * when the text was understood) and the request it answered.
 */
public class LdmNluResultNotify implements LocalNluManager.ResultCallback {
    public final LocalDmEngine controller;

    public LdmNluResultNotify(LocalDmEngine controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(JSONObject result, JSONObject duiResult, JSONObject onlineResult, JSONObject speechResult) {
        LocalDmEngine.setNluResult(controller, result);
        LocalDmEngine.setNluSkill(controller, duiResult);
        LocalDmEngine.setNaviResult(controller, onlineResult);
        LocalDmEngine.setSkillResult(controller, speechResult);
    }
}
