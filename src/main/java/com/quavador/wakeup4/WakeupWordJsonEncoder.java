/*
 * Serializes WakeupWord objects to JSON, writing only the fields switched on through the chained
 * enable methods. It adds dcheck, major and threshold2 when the matching PlayerConfig properties
 * were true at construction. A missing name, pinyin or action throws IllegalArgumentException,
 * which escapes because only JSONException is caught; a JSONException yields null. toJsonArray
 * encodes each word with toJson and adds its priority.
 */
package com.quavador.wakeup4;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.manager.AIJavaException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeupWordJsonEncoder implements WakeupWordEncoder {

    public static final String TAG = "CreateEngine";

    /**
     * major, dCheck and highVolumeCheck are read once from PlayerConfig in the constructor; later
     * property changes do not affect this encoder.
     */
    public boolean major = false;

    public boolean dCheck = false;

    public boolean highVolumeCheck = false;

    public String label;

    /**
     * Each flag starts false and is set only by its enable method, which returns this so calls can
     * be chained.
     */
    public boolean includeName = false;
    public boolean includePinyin= false;
    public boolean includeThreshold = false;
    public boolean includeGreeting = false;
    public boolean includeAction = false;

    public WakeupWordJsonEncoder(String label) {
        this.label = label;
        this.highVolumeCheck = PlayerConfig.getInstance().isPropertyTrue("HIGH_VOLUME_CHECK");
        this.dCheck = PlayerConfig.getInstance().isPropertyTrue("D_CHECK");
        this.major = PlayerConfig.getInstance().isPropertyTrue("MAJOR");
    }

    public static WakeupWordJsonEncoder create(String label) {
        return new WakeupWordJsonEncoder(label);
    }

    public WakeupWordJsonEncoder enableGreeting() {
        includeGreeting = true;
        return this;
    }

    public WakeupWordJsonEncoder enablePinyin() {
        includePinyin = true;
        return this;
    }

    public WakeupWordJsonEncoder enableThreshold() {
        includeThreshold = true;
        return this;
    }

    public WakeupWordJsonEncoder enableName() {
        includeName = true;
        return this;
    }

    public WakeupWordJsonEncoder enableAction() {
        includeAction = true;
        return this;
    }

    /**
     * {@link WakeupWordEncoder#toJson(WakeupWord)}
     */
    @Override
    public JSONObject toJson(WakeupWord object) {
        JSONObject json = null;
        try {
            json = new JSONObject();

            if (includeName) {
                // TextUtils.isEmpty rejects both null and "" words, and the message includes the
                // label.
                if (TextUtils.isEmpty(object.word)) {
                    throw new IllegalArgumentException(label + " words is null");
                }
                json.put("name", object.word);
            }

            if (includePinyin) {
                if (TextUtils.isEmpty(object.pinyin)) {
                    throw new IllegalArgumentException(label + " pinyin is null");
                }
                json.put("pinyin", object.pinyin);
            }

            // Threshold is optional: an empty value is written back onto the word as "0", so
            // encoding mutates the input object.
            if (includeThreshold) {
                if (TextUtils.isEmpty(object.threshold)) {
                    object.threshold = "0";
                }
                json.put("threshold", object.threshold);

                if (highVolumeCheck) {
                    // With high-volume checking on, an empty threshold2 copies threshold. For
                    // example, threshold "0.35" gives threshold2 "0.35", and an empty threshold
                    // gives "0" for both.
                    if (TextUtils.isEmpty(object.threshold2)) {
                        object.threshold2 = object.threshold;
                    }
                    json.put("threshold2", object.threshold2);
                }
            }

            if (includeAction) {
                if (TextUtils.isEmpty(object.action)) {
                    throw new IllegalArgumentException(label + " actions is null");
                }
                json.put("action", object.action);
            }

            if (includeGreeting) {
                JSONArray greetings = new JSONArray();
                // Greetings are copied in list order; an empty list still writes an empty greeting
                // array.
                for (String greeting : object.greetings) {
                    greetings.put(greeting);
                }
                json.put("greeting", greetings);
            }

            // dcheck and major are never required: each is written only when its PlayerConfig
            // property is on and its value on the word is non-empty.
            if (dCheck && !TextUtils.isEmpty(object.dcheck)) {
                json.put("dcheck", object.dcheck);
            }

            if (major && !TextUtils.isEmpty(object.major)) {
                json.put("major", object.major);
            }


        } catch (JSONException e) {
            BusLog.errorRaw(TAG, label + " failed due to JSONException");
            AIJavaException.printException(e);
            json = null;
        }
        return json;
    }

    /**
     * {@link WakeupWordEncoder#toJsonArray(List)}
     */
    @Override
    public JSONArray toJsonArray(List<WakeupWord> objs) {
        JSONArray jsonArray = new JSONArray();
        // A null list gives an empty array; each encoded word also carries its priority from
        // getPriority().
        if (objs != null) {
            for (WakeupWord obj : objs) {
                JSONObject json = toJson(obj);
                try {
                    json.put("priority", obj.getPriority());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    jsonArray.put(json);
                }
            }
        }
        return jsonArray;
    }
}
