/*
 * Turns a list of wakeup intents into a JSON array of {key, value} entries, where key is the
 * action's enum name and value is the intent's JSON. Each update of a command or shortcut is split
 * into a remove entry followed by an add entry for the same word.
 */
package com.quavador.wakeup4;

import com.quavador.dui.dds.agent.wakeup.word.WakeupType;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWordIntent;
import com.quavador.dui.manager.AIJavaException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupIntentSerializer {

    /**
     * Mutates its input: UPDATE_COMMAND and UPDATE_SHORTCUT intents are rewritten to ADD_COMMAND
     * and ADD_SHORTCUT, so a second call on the same list emits no remove entries. For example,
     * one UPDATE_COMMAND intent yields REMOVE_COMMAND then ADD_COMMAND. A null list throws
     * NullPointerException, which is not caught.
     */
    public static JSONArray intentsToJson(List<WakeupWordIntent> intents) {
        JSONArray result = new JSONArray();

        try {
            for (WakeupWordIntent intent : intents) {
                if (intent.action == WakeupType.UPDATE_COMMAND) {
                    JSONObject json = new JSONObject();
                    // The remove intent is built from the word alone, so other fields of the
                    // original intent are not carried into it.
                    WakeupWordIntent removeCommands = new WakeupWordIntent(WakeupType.REMOVE_COMMAND).setWord(intent.word);
                    String key = removeCommands.action.name();
                    JSONObject value = removeCommands.toJson();
                    json.put("key", key);
                    JSONArray ja = new JSONArray();
                    ja.put(value);
                    json.put("value", ja);
                    result.put(json);
                    // 转换为add command
                    intent.action = WakeupType.ADD_COMMAND;

                }

                if (intent.action == WakeupType.UPDATE_SHORTCUT) {
                    JSONObject json = new JSONObject();
                    WakeupWordIntent removeShortcut = new WakeupWordIntent(WakeupType.REMOVE_SHORTCUT).setWord(intent.word);
                    String key = removeShortcut.action.name();
                    JSONObject value = removeShortcut.toJson();
                    json.put("key", key);
                    JSONArray ja = new JSONArray();
                    ja.put(value);
                    json.put("value", ja);
                    result.put(json);
                    // 转换为add shortcut
                    intent.action = WakeupType.ADD_SHORTCUT;

                }

                JSONObject json = new JSONObject();
                json.put("key", intent.action.name());
                JSONObject value = intent.toJson();

                // 如果是UPDATE_MINOR, value不用再json array包裹
                // 其它所有的都要
                if (intent.action == WakeupType.UPDATE_MINOR) {
                    json.put("value", value);
                } else {
                    JSONArray ja = new JSONArray();
                    ja.put(value);
                    json.put("value", ja);
                }
                result.put(json);
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }

        return result;
    }


}
