// Stand-in for the engine SDK (DUILite): a result an engine hands to its listener.
package com.quavador;

import android.os.Parcel;

public class AIResult {
    public static final int RESULT_TYPE_JSON = 0;
    public static final int RESULT_TYPE_LOCAL_WAVE = 1;
    private Object resultObject;
    private int resultType;
    private boolean last;
    private long timestamp;

    public AIResult() {
    }

    /** Read back in the order resultType, resultObject (as text), last, timestamp. */
    public AIResult(Parcel in) {
        this.resultType = in.readInt();
        this.resultObject = in.readString();
        this.last = in.readInt() != 0;
        this.timestamp = in.readLong();
    }

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
