package com.quavador.dds.libwakeup.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a word-intent list as the API side sends it: {"key":"ADD_MAIN","value":[words]}; an
 * UPDATE_MINOR entry carries its one word as an object, not an array.
 */
public class WakeupWordIntent {
    private String key;
    private JsonElement value;

    public String getKey() {
        return key;
    }

    public List<WordBean> getValue() {
        List<WordBean> words = new ArrayList<>();
        Gson gson = new Gson();
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                words.add(gson.fromJson(e, WordBean.class));
            }
        } else if (value != null && value.isJsonObject()) {
            words.add(gson.fromJson(value, WordBean.class));
        }
        return words;
    }
}
