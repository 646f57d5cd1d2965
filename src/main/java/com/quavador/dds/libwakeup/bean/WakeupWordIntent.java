package com.quavador.dds.libwakeup.bean;

import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.List;

/**
 * One entry of a word-intent list as the API side sends it: {"key":"ADD_MAIN","value":[words]}.
 */
public class WakeupWordIntent {
    private String key;
    private List<WordBean> value;

    public String getKey() {
        return key;
    }

    public List<WordBean> getValue() {
        return value;
    }
}
