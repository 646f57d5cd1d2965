/*
 * Builds one vocabulary update and serializes it to a JSON string. The setters return this so
 * calls can be chained, e.g. new
 * VocabIntent().setName("x").setAction(VocabIntent.ACTION_REMOVE).setContents(list).toJson().
 */
package com.quavador.dui.dds.agent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 词库更新的一项: 词库名, 动作 (VocabUploader 的 ACTION_INSERT / ACTION_CLEAR_AND_INSERT / ACTION_CLEAR_ALL /
 * ACTION_REMOVE) 和词条。
 */
public class VocabIntent {
    public static final String ACTION_INSERT = "ACTION_INSERT";
    public static final String ACTION_CLEAR_AND_INSERT = "ACTION_CLEAR_AND_INSERT";
    public static final String ACTION_CLEAR_ALL = "ACTION_CLEAR_ALL";
    public static final String ACTION_REMOVE = "ACTION_REMOVE";

    private String name;
    /**
     * Insert is the action used when setAction is never called.
     */
    private String action = ACTION_INSERT;
    private List<String> contents;
    /**
     * Set through setOption and written under the key numberExtension; false unless set.
     */
    private boolean numberExtension;

    public VocabIntent setName(String name) {
        this.name = name;
        return this;
    }

    public VocabIntent setAction(String action) {
        this.action = action;
        return this;
    }

    public VocabIntent setContents(List<String> contents) {
        this.contents = contents;
        return this;
    }

    public VocabIntent setOption(boolean numberExtension) {
        this.numberExtension = numberExtension;
        return this;
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            // JSONObject.put with null removes the key, so a null name or action leaves that key
            // out of the object.
            obj.put("name", name);
            obj.put("action", action);
            obj.put("numberExtension", numberExtension);
            JSONArray arr = new JSONArray();
            // A null contents list is written as an empty array, so the contents key is still
            // present.
            if (contents != null) {
                for (String c : contents) {
                    arr.put(c);
                }
            }
            obj.put("contents", arr);
        } catch (JSONException e) {
            // The exception is printed and ignored, and the object built so far is still returned.
            e.printStackTrace();
        }
        return obj.toString();
    }
}
