package com.quavador.dui.dsk.duiwidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data a native API answers with: a JSON object with its widget type and extra fields.
 */
public class DuiWidget {

    public final JSONObject jsonObject = new JSONObject();

    public DuiWidget(String type) {
        try {
            jsonObject.put("duiWidget", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a field to the widget's "extra" object.
     */
    public DuiWidget addExtra(String key, Object value) {
        try {
            JSONObject extra = jsonObject.optJSONObject("extra");
            if (extra == null) {
                extra = new JSONObject();
                jsonObject.put("extra", extra);
            }
            extra.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
