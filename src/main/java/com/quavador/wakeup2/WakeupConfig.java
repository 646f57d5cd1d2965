/*
 * Mutable holder for wakeup settings: mode, status, wake word and its text, the word list,
 * switches for vprint, age and gender, a near-wakeup flag and a BusClient. Fields are public and
 * also reachable through getters and setters. The setters for status and the three feature
 * switches return this so calls can be chained, while the rest return void. Nothing is validated
 * or synchronized, so callers own value ranges and thread access.
 */
package com.quavador.wakeup2;

import com.quavador.dui.BusClient;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.Collection;

public class WakeupConfig {
    /**
     * 唤醒的模式
     */
    public int wakeupMode;

    /**
     * 唤醒状态
     */
    public int status;

    /**
     * 是否开启vprint
     */
    public boolean vprintEnabled = false;

    /**
     * 是否开启年龄识别
     */
    public boolean ageEnabled = false;

    /**
     * 是否开启性别识别
     */
    public boolean genderEnabled = false;

    /**
     * 唤醒词
     */
    public String wakeupWord;

    /**
     * Kept apart from wakeupWord; no code here links or syncs the two.
     */
    public String wordText;

    /**
     * 具体唤醒词列表
     */
    public Collection<WordBean> wakeWords;

    /**
     * Defaults to false like the feature switches, while wakeupMode and status start at 0 and the
     * object fields at null until set.
     */
    public boolean nearWakeup = false;
    public BusClient busClient;

    public void setWakeupMode(int wakeupMode) {
        this.wakeupMode = wakeupMode;
    }

    public int getWakeupMode() {
        return wakeupMode;
    }

    public int getStatus() {
        return status;
    }

    public String getWakeupWord() {
        return wakeupWord;
    }

    public String getWordText() {
        return wordText;
    }

    public Collection<WordBean> getWakeWords() {
        return wakeWords;
    }

    public boolean isGenderEnabled() {
        return genderEnabled;
    }

    public boolean isNearWakeup() {
        return nearWakeup;
    }

    public boolean isVprintEnabled() {
        return vprintEnabled;
    }

    public boolean isAgeEnabled() {
        return ageEnabled;
    }

    public void setWakeWords(Collection<WordBean> wakeWords) {
        this.wakeWords = wakeWords;
    }

    public void setWordText(String wordText) {
        this.wordText = wordText;
    }

    /**
     * Returns this so that switches can be set in one chained expression.
     */
    public WakeupConfig setVprintEnabled(boolean vprintEnabled) {
        this.vprintEnabled = vprintEnabled;
        return this;
    }

    public WakeupConfig setAgeEnabled(boolean ageEnabled) {
        this.ageEnabled = ageEnabled;
        return this;
    }

    public void setWakeupWord(String wakeupWord) {
        this.wakeupWord = wakeupWord;
    }

    /**
     * Stores any int as given; no status value is checked here.
     */
    public WakeupConfig setStatus(int status) {
        this.status = status;
        return this;
    }

    public BusClient getBusClient() {
        return busClient;
    }

    public void setNearWakeup(boolean nearWakeup) {
        this.nearWakeup = nearWakeup;
    }

    public void setBusClient(BusClient busClient) {
        this.busClient = busClient;
    }

    public WakeupConfig setGenderEnabled(boolean genderEnabled) {
        this.genderEnabled = genderEnabled;
        return this;
    }
}
