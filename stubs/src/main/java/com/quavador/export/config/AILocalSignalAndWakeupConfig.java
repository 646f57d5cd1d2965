// Stand-in for the engine SDK (DUILite): multi-mic signal processing and wakeup settings.
package com.quavador.export.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public class AILocalSignalAndWakeupConfig {
    public final JSONObject json = new JSONObject();

    public void setAecResource(String aecResource) {
        try {
            json.put("aecResource", aecResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setBeamformingResource(String beamformingResource) {
        try {
            json.put("beamformingResource", beamformingResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setMicType(int micType) {
        try {
            json.put("micType", micType);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setRollBackTime(int rollBackTime) {
        try {
            json.put("rollBackTime", rollBackTime);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setSspeResource(String sspeResource) {
        try {
            json.put("sspeResource", sspeResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void setWakeupResource(String wakeupResource) {
        try {
            json.put("wakeupResource", wakeupResource);
        } catch (org.json.JSONException ignored) {
        }
    }

    public List<WakeupWord> words = new ArrayList<>();
    public NearWakeupConfig nearWakeupConfig;

    public void setWakeupword(List<WakeupWord> words) {
        this.words = new ArrayList<>(words);
    }

    public void setWakeupword(WakeupWord word) {
        this.words = new ArrayList<>(Collections.singletonList(word));
    }

    public void setNearWakeupConfig(NearWakeupConfig nearWakeupConfig) {
        this.nearWakeupConfig = nearWakeupConfig;
    }

    public String get(String key) {
        return json.optString(key, null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
