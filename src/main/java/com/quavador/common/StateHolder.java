/*
 * Tracks one of three string states, starting at idle. Instance methods set and test the current
 * value, and static methods test a string passed in from elsewhere. Comparisons use
 * TextUtils.equals, so they are exact, case-sensitive and accept null.
 */
package com.quavador.common;

import android.text.TextUtils;

public class StateHolder {

    public static final String WAIT = "wait";
    public static final String IDLE = "idle";
    public static final String BUSY = "busy";

    public String state = IDLE;

    public String getState() {
        return state;
    }

    public boolean isBusy() {
        return TextUtils.equals(state,BUSY);
    }

    public boolean isIdle() {
        return TextUtils.equals(state,IDLE);
    }

    public boolean isWait() {
        return TextUtils.equals(state,WAIT);
    }

    public void markBusy() {
        state = BUSY;
    }

    public void markIdle() {
        state = IDLE;
    }

    public void markWait() {
        state = WAIT;
    }

    public static boolean isBusyState(String dmState) {
        return TextUtils.equals(dmState,BUSY);
    }

    public static boolean isIdleState(String dmState) {
        return TextUtils.equals(dmState,IDLE);
    }

    public static boolean isWaitState(String dmState) {
        return TextUtils.equals(dmState,WAIT);
    }

    public boolean matchesState(String state) {
        return TextUtils.equals(state,this.state);
    }

    /**
     * Stores any string without checking it. After setState(null) or an unknown value, isBusy,
     * isIdle and isWait all return false, while matchesState(null) returns true.
     */
    public void setState(String state) {
        this.state = state;
    }
}
