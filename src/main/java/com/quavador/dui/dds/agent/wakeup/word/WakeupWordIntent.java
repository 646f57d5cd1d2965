package com.quavador.dui.dds.agent.wakeup.word;

import com.quavador.wakeup4.WakeupEncoderFactory;

import org.json.JSONObject;

/**
 * One word change of a batch (WakeupEngine.updateWakeupWords): the action and its word.
 */
public class WakeupWordIntent {
    public WakeupType action;
    public WakeupWord word;

    public WakeupWordIntent(WakeupType action) {
        this.action = action;
    }

    public WakeupWordIntent setWord(WakeupWord word) {
        this.word = word;
        return this;
    }

    /**
     * The word encoded as the action's encoder encodes it, e.g. name and pinyin for ADD_MAIN.
     */
    public JSONObject toJson() {
        return WakeupEncoderFactory.createEncoder("updateWakeupWords", action).toJson(word);
    }
}
