package com.quavador.dui.dds.agent.wakeup;

import org.json.JSONObject;

/**
 * Asked on each wakeup (the custom-greeting call) with the wakeup as JSON; a non-null answer, e.g.
 * {"greeting":"..."}, replaces what the node would say.
 */
public interface WakeupCallback {
    JSONObject onWakeup(JSONObject wakeupResult);
}
