/*
 * Holds the paths and switches of one local recognition setup and turns them into JSON or a log
 * string. The JSON keys are the field names as written.
 */
package com.quavador.libcomm.bean.asr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local recognition resources: acoustic bin, grammar net bin, VAD.
 */
public class LocalAsrConfig {
    private String resBin;
    private String netBin;
    private String vadPath;
    private boolean enableVad;
    private int noSpeechTimeOut;

    public String getResBin() {
        return resBin;
    }

    public void setResBin(String resBin) {
        this.resBin = resBin;
    }

    public String getNetBin() {
        return netBin;
    }

    public void setNetBin(String netBin) {
        this.netBin = netBin;
    }

    public String getVadPath() {
        return vadPath;
    }

    public void setVadPath(String vadPath) {
        this.vadPath = vadPath;
    }

    public boolean isEnableVad() {
        return enableVad;
    }

    public void setEnableVad(boolean enableVad) {
        this.enableVad = enableVad;
    }

    public int getNoSpeechTimeOut() {
        return noSpeechTimeOut;
    }

    public void setNoSpeechTimeOut(int noSpeechTimeOut) {
        this.noSpeechTimeOut = noSpeechTimeOut;
    }

    /**
     * With Android's org.json, putting a null value removes the key, so unset paths are left out
     * of the JSON while the boolean and the int are always present.
     */
    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        try {
            o.put("resBin", resBin).put("netBin", netBin).put("vadPath", vadPath).put("enableVad", enableVad)
                    .put("noSpeechTimeOut", noSpeechTimeOut);
        } catch (JSONException ignored) {
        }
        return o;
    }

    @Override
    public String toString() {
        // Prints every field, paths included, with no quoting, so a null shows as the word null.
        return "LocalAsrConfig{" + "resBin=" + resBin + ", " + "netBin=" + netBin + ", " + "vadPath=" + vadPath + ", " + "enableVad=" + enableVad + ", " + "noSpeechTimeOut=" + noSpeechTimeOut + "}";
    }
}
