// Stand-in for the engine SDK (DUILite): what one voiceprint session does.
package com.quavador.lite.vprint;

import java.util.Arrays;

public class VprintIntent {
    public enum Action {
        REGISTER, APPEND, TEST, UNREGISTER, UNREGISTER_ALL, UPDATE
    }

    public Action action;
    public String userId;
    public String[] vprintWord;
    public int trainNum;
    public int aecChannelNum;
    public int bfChannelNum;
    public int outChannelNum;
    public float thresh = 0.5f;
    public float snrThresh;
    public String saveAudioPath;

    public static class Builder {
        private final VprintIntent i = new VprintIntent();

        public Builder setAction(Action v) {
            i.action = v;
            return this;
        }

        public Builder setUserId(String v) {
            i.userId = v;
            return this;
        }

        public Builder setVprintWord(String[] v) {
            i.vprintWord = v;
            return this;
        }

        public Builder setTrainNum(int v) {
            i.trainNum = v;
            return this;
        }

        public Builder setAecChannelNum(int v) {
            i.aecChannelNum = v;
            return this;
        }

        public Builder setBfChannelNum(int v) {
            i.bfChannelNum = v;
            return this;
        }

        public Builder setOutChannelNum(int v) {
            i.outChannelNum = v;
            return this;
        }

        public Builder setThresh(float v) {
            i.thresh = v;
            return this;
        }

        public Builder setSnrThresh(float v) {
            i.snrThresh = v;
            return this;
        }

        public Builder setSaveAudioPath(String v) {
            i.saveAudioPath = v;
            return this;
        }

        public VprintIntent create() {
            return i;
        }
    }

    @Override
    public String toString() {
        return "VprintIntent{action=" + action + ", userId=" + userId + ", vprintWord=" + Arrays.toString(vprintWord)
                + ", trainNum=" + trainNum + ", thresh=" + thresh + "}";
    }
}
