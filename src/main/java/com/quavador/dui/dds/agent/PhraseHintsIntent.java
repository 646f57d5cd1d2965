/*
 * Holds a hint type, a name and a phrase list, all set only through the constructor. There are no
 * getters, and the list is kept by reference.
 */
package com.quavador.dui.dds.agent;

import java.util.List;

/**
 * 短语提示: 一组提高识别优先级的短语 (按 JsonHelper 原样序列化后存入 /local_keys/dms/phrasehints)。
 */
public class PhraseHintsIntent {
    private String type;
    private String name;
    private List<String> data;

    public PhraseHintsIntent(String type, String name, List<String> data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }
}
