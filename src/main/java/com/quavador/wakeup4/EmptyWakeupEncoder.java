/*
 * Fallback encoder that ignores its input, returning a new empty JSONObject for any single word
 * and null instead of an array for any list.
 */
package com.quavador.wakeup4;

import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyWakeupEncoder implements WakeupWordEncoder {


    public static EmptyWakeupEncoder create() {
        return new EmptyWakeupEncoder();
    }

    @Override
    public JSONObject toJson(WakeupWord object) {
        return new JSONObject();
    }

    @Override
    public JSONArray toJsonArray(List<WakeupWord> objs) {
        return null;
    }
}
