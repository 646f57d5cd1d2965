// Stand-in for the engine SDK (DUILite): the error an engine reports to its listener.
package com.quavador;

import android.os.Parcel;

import java.util.Map;

public class AIError {
    private int errId;
    private String error;
    private Map<String, Object> eventMap;

    public AIError() {
    }

    public AIError(int errId, String error) {
        this.errId = errId;
        this.error = error;
    }

    /** Read back in the order errId, error. */
    public AIError(Parcel in) {
        this.errId = in.readInt();
        this.error = in.readString();
    }

    public int getErrId() {
        return errId;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return error;
    }

    public Map<String, Object> getEventMap() {
        return eventMap;
    }

    public void setEventMap(Map<String, Object> eventMap) {
        this.eventMap = eventMap;
    }

    @Override
    public String toString() {
        return "{\"errId\":" + errId + ",\"error\":\"" + error + "\"}";
    }
}
