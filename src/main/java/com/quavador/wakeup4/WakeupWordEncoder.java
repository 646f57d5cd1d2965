package com.quavador.wakeup4;

import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Either method may return null: the JSON encoder on JSONException, and the empty encoder for
 * arrays.
 */
public interface WakeupWordEncoder {


    /**
     * 将{@link WakeupWord} 对象转化为 {@link JSONObject}
     */
    JSONObject toJson(WakeupWord object);

    /**
     * 同 {@link #toJson(WakeupWord)}
     * @return {@link JSONArray}
     */
    JSONArray toJsonArray(List<WakeupWord> objs);
}
