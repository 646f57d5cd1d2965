/*
 * Holds one mutable avatar state string that starts at the silence value. It offers a named setter
 * and checker for each of the six predefined state constants, plus generic get, set and compare.
 * Every check uses TextUtils.equals, so a null state matches only a null argument.
 */
package com.quavador.core;

import android.text.TextUtils;

/**
 * 记录Avatar状态
 * <p>
 * 默认为静默状态
 */
public class AvatarState {

    /**
     * 共六个状态，具体见下
     */
    public final static String STATE_SILENCE = "avatar.silence";
    public final static String STATE_LISTENING = "avatar.listening";
    public final static String STATE_UNDERSTANDING = "avatar.understanding";
    public final static String STATE_SPEAKING = "avatar.speaking";
    public final static String STATE_STANDBY = "avatar.standby";
    public final static String STATE_TIPS = "avatar.tips";


    /**
     * setState accepts any string, including null or a value outside the six constants; in that
     * case every named checker returns false.
     */
    public String state;//作为本类的一个实例，必须要绑定一个状态值

    public AvatarState() {
        state = STATE_SILENCE;  //默认为静默状态
    }

    // 判断当前State与输入State是否一致
    public boolean isState(String mState) {
        // Argument order does not matter here, and TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(mState, state);
    }

    // 更新State
    public void setState(String state) {
        this.state = state;
    }

    //判断当前状态是否是聆听状态
    public boolean isListening() {
        return TextUtils.equals(state, STATE_LISTENING);
    }

    //判断当前状态是否是理解状态
    public boolean isUnderstanding() {
        return TextUtils.equals(state, STATE_UNDERSTANDING);
    }

    public boolean isSpeaking() {
        return TextUtils.equals(state, STATE_SPEAKING);
    }

    public boolean isStandby() {
        return TextUtils.equals(state, STATE_STANDBY);
    }

    public boolean isTips() {
        return TextUtils.equals(state, STATE_TIPS);
    }

    /**
     * Resets to the same value the constructor sets.
     */
    public void setSilence() {
        this.state = STATE_SILENCE;
    }

    public void setListening() {
        this.state = STATE_LISTENING;
    }

    public void setUnderstanding() {
        this.state = STATE_UNDERSTANDING;
    }

    public void setSpeaking() {
        this.state = STATE_SPEAKING;
    }

    public void setStandby() {
        this.state = STATE_STANDBY;
    }

    public void setTips() {
        this.state = STATE_TIPS;
    }

    public String getState() {
        return state;
    }

    public boolean isSilence() {
        return TextUtils.equals(state, STATE_SILENCE);
    }
}
