/*
 * Holds the parameters of one voiceprint request as a mutable builder. Each setter stores its
 * value and returns this so calls chain, and toString prints every field.
 */
package com.quavador.libbase.export.bean;

/**
 * A voiceprint request: register, append, test, unregister, unregister all or update, for one user.
 */
public class VprintIntent {
    public enum Action {
        REGISTER, APPEND, TEST, UNREGISTER, UNREGISTER_ALL, UPDATE
    }

    /**
     * Without setAction the request registers.
     */
    private Action action = Action.REGISTER;
    private String userId;
    private String vprintWord;
    /**
     * Three unless set.
     */
    private int trainNum = 3;
    private int aecChannelNum;
    private int bfChannelNum;
    /**
     * Unset channel counts are 0 for aecChannelNum and bfChannelNum and 1 for outChannelNum.
     */
    private int outChannelNum = 1;
    /**
     * Starts at Float.MAX_VALUE unless set, while snrThresh starts at 0.
     */
    private float thresh = Float.MAX_VALUE;
    private float snrThresh;
    private String saveAudioPath;

    public Action getAction() {
        return action;
    }

    /**
     * Example: new VprintIntent().setAction(Action.TEST).setUserId(id) changes two fields and
     * keeps every other default.
     */
    public VprintIntent setAction(Action action) {
        this.action = action;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public VprintIntent setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getVprintWord() {
        return vprintWord;
    }

    public VprintIntent setVprintWord(String vprintWord) {
        this.vprintWord = vprintWord;
        return this;
    }

    public int getTrainNum() {
        return trainNum;
    }

    public VprintIntent setTrainNum(int trainNum) {
        this.trainNum = trainNum;
        return this;
    }

    public int getAecChannelNum() {
        return aecChannelNum;
    }

    public VprintIntent setAecChannelNum(int aecChannelNum) {
        this.aecChannelNum = aecChannelNum;
        return this;
    }

    public int getBfChannelNum() {
        return bfChannelNum;
    }

    public VprintIntent setBfChannelNum(int bfChannelNum) {
        this.bfChannelNum = bfChannelNum;
        return this;
    }

    public int getOutChannelNum() {
        return outChannelNum;
    }

    public VprintIntent setOutChannelNum(int outChannelNum) {
        this.outChannelNum = outChannelNum;
        return this;
    }

    public float getThresh() {
        return thresh;
    }

    public VprintIntent setThresh(float thresh) {
        this.thresh = thresh;
        return this;
    }

    public float getSnrThresh() {
        return snrThresh;
    }

    public VprintIntent setSnrThresh(float snrThresh) {
        this.snrThresh = snrThresh;
        return this;
    }

    public String getSaveAudioPath() {
        return saveAudioPath;
    }

    public VprintIntent setSaveAudioPath(String saveAudioPath) {
        this.saveAudioPath = saveAudioPath;
        return this;
    }

    @Override
    public String toString() {
        // A null userId, vprintWord or saveAudioPath prints as "null".
        return "VprintIntent{" + "action=" + action + ", " + "userId=" + userId + ", " + "vprintWord=" + vprintWord + ", " + "trainNum=" + trainNum + ", " + "aecChannelNum=" + aecChannelNum + ", " + "bfChannelNum=" + bfChannelNum + ", " + "outChannelNum=" + outChannelNum + ", " + "thresh=" + thresh + ", " + "snrThresh=" + snrThresh + ", " + "saveAudioPath=" + saveAudioPath + "}";
    }
}
