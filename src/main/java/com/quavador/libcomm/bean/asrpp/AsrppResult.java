package com.quavador.libcomm.bean.asrpp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What post-processing found in an utterance; unset fields are left out of the JSON.
 */
public class AsrppResult {
    private String gender;
    private String age;
    private String emotion;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    /**
     * e.g. {"gender":"female"} or {"age":"child"}.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("gender", gender);
            json.putOpt("age", age);
            json.putOpt("emotion", emotion);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
