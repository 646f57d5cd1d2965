/*
 * Holds one context key-value pair with an optional skill id and option, and builds a one-element
 * JSON array holding a single key/value object. Only key and value reach the JSON; skillId and
 * option are left for other code to read.
 */
package com.quavador.dui.dds.agent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品/技能上下文的一项 key-value; dms 按 {"key":..,"value":..} 合并进 local keys 并上传。
 * option 为空时是更新, "delete" 时删除该 key。
 */
public class ContextIntent {
    private String key;
    private String value;
    private String skillId;
    /**
     * Starts empty rather than null.
     */
    private String option = "";

    public ContextIntent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * value 是 JSON 文本时按对象/数组放入, 否则按字符串放入。
     */
    public JSONArray keyValue2JSONArray() {
        JSONArray array = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            item.put("key", key);
            // Starts as the raw string. With a null value, JSONObject.put drops the key, so
            // "value" is absent from the item.
            Object v = value;
            if (value != null) {
                // The trim applies only to the check and the parse, so " {\"a\":1}" becomes an
                // object.
                String t = value.trim();
                try {
                    if (t.startsWith("{")) {
                        v = new JSONObject(t);
                    } else if (t.startsWith("[")) {
                        v = new JSONArray(t);
                    }
                } catch (JSONException ignored) {
                    // Text that looks like JSON but does not parse, such as "{oops", falls back to
                    // the untrimmed original string.
                    v = value;
                }
            }
            item.put("value", v);
        } catch (JSONException e) {
            // The array still receives the item, which may be incomplete.
            e.printStackTrace();
        }
        array.put(item);
        return array;
    }
}
