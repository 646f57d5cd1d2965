/*
 * Converts one WakeupWord into a JSON object holding name, pinyin, threshold and greeting list.
 * Threshold2 and dcheck are added only when the matching player config flag was set at
 * construction. create() also keeps the newest serializer in a static field.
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

public class WakeupWordSerializer implements WakeupWordEncoder {

    public static final String TAG = "CreateEngine";
    public String caller;

    /**
     * Overwritten by each create() call; the constructor alone leaves it unchanged.
     */
    public static WakeupWordSerializer instance;

    public boolean highVolumeCheck = false;
    public boolean dCheck = false;

    public WakeupWordSerializer(String caller) {
        this.caller = caller;

        // Both flags are read once here, so config changes made later do not reach this instance.
        highVolumeCheck = PlayerConfig.getInstance().isPropertyTrue("HIGH_VOLUME_CHECK");
        dCheck = PlayerConfig.getInstance().isPropertyTrue("D_CHECK");
    }


    public static WakeupWordSerializer create(String caller) {
        instance = new WakeupWordSerializer(caller);
        return instance;
    }

    @Override
    public JSONObject toJson(WakeupWord word) {
        JSONObject entity = null;

        try {
            entity = new JSONObject();

            // A null word gives an empty object, while null comes back only after a JSONException,
            // so callers must handle both.
            if (word == null) {
                return entity;
            }

            // TextUtils.isEmpty skips both null and zero-length strings, so such fields are left
            // out of the object.
            if (!TextUtils.isEmpty(word.word)) {
                entity.put("name", word.word);
            }

            if (!TextUtils.isEmpty(word.pinyin)) {
                entity.put("pinyin", word.pinyin);
            }

            if (!TextUtils.isEmpty(word.threshold)) {
                entity.put("threshold", word.threshold);
            }

            if (highVolumeCheck && !TextUtils.isEmpty(word.threshold2)) {
                entity.put("threshold2", word.threshold2);
            }

            // greetings must not be null: size() would throw NullPointerException, which this
            // catch does not handle.
            if (word.greetings.size() > 0) {
                JSONArray greetings = new JSONArray();
                for (String greeting : word.greetings) {
                    greetings.put(greeting);
                }
                entity.put("greeting", greetings);
            }

            if (dCheck && !TextUtils.isEmpty(word.dcheck)) {
                entity.put("dcheck", word.dcheck);
            }


        } catch (JSONException e) {
            // The caller string names the owner of this serializer in the error log.
            BusLog.errorRaw(TAG, caller + " failed due to JSONException");
            AIJavaException.printException(e);
            return null;
        }

        return entity;
    }


    @Override
    public JSONArray toJsonArray(List<WakeupWord> wake_words) {
        return null;
    }
}
