/*
 * Holds a speech length and a source angle and writes them out as text or JSON. toString prints
 * both raw values, while toJson leaves out any value that counts as unset.
 */
package com.quavador.config4;

import org.json.JSONException;
import org.json.JSONObject;

public class MdsParams extends AsrConfig {
    public int speechLen;
    /**
     * doa 声源角度，-1 表示未设置
     */
    public int doa = -1;

    public int getDoa() {
        return doa;
    }

    public int getSpeechLen() {
        return speechLen;
    }

    public void setDoa(int doa) {
        this.doa = doa;
    }

    public void setSpeechLen(int speechLen) {
        this.speechLen = speechLen;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MdsParams{");
        sb.append("speechLen=").append(speechLen);
        sb.append(", doa=").append(doa);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A speechLen of zero or less and a negative doa are left out. For example,
            // speechLen=0 and doa=90 give {"doa":90}, and default values give an empty object.
            if (speechLen > 0) {
                json.put("speechLen", speechLen);
            }
            if (doa >= 0) {
                json.put("doa", doa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
