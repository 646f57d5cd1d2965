/*
 * Describes one wakeup word; collections of it sit in WakeupCfg.FespxConfig and
 * WakeupCfg.WakeupParam. Each threshold getter treats a stored value of 0 or below as unset: the
 * one-argument form substitutes the caller's global value, and the no-argument form substitutes
 * 0.127. getGreeting returns the untyped greeting as a JSONArray only when its text starts with
 * "[" and parses; otherwise it returns null.
 */
package com.quavador.libcomm.bean.wakeup;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 唤醒词参数列表
 */
public class WordBean {
    public String pinyin;
    /**
     * 唤醒阈值，不大于0 时使用默认值
     */
    public float threshold;

    public String name;
    public String action;
    /**
     * On a fresh object thresh2 is 0.127 and threshold is 0, so getThreshold(g) returns g while
     * getThresh2(g) still returns 0.127.
     */
    public float thresh2 = 0.127f;
    public int dcheck = 0;
    public Object greeting;
    public String type;
    public int major = 0;
    public boolean incrementWord = false;
    public String priority = "0";

    public String getAction() {
        return action;
    }

    public int getDcheck() {
        return dcheck;
    }

    /**
     * Works from greeting.toString(), so any object whose text begins with "[" qualifies. For
     * example, ["hi","hello"] gives a two-element array. "hi", or text with a leading space, gives
     * null. A parse failure is printed through AIJavaException and also gives null.
     */
    public JSONArray getGreeting() {
        if (greeting != null) {
            String greeting = this.greeting.toString();
            if (greeting.startsWith("[")) {
                try {
                    return new JSONArray(greeting);
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
        }
        return null;
    }

    public int getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPriority() {
        return priority;
    }

    public float getThresh2(float globalThresh2) {
        // Written as !(thresh2 <= 0), so a NaN thresh2 is returned as it is. For example, 0.3
        // gives 0.3, while 0 or -1 gives globalThresh2.
        return !(thresh2 <= 0) ? thresh2 : globalThresh2;
    }

    public float getThresh2() {
        return thresh2 <= 0 ? 0.127f : thresh2;
    }

    public float getThreshold(float globalThreshold) {
        return !(threshold <= 0) ? threshold : globalThreshold;
    }

    public float getThreshold() {
        return threshold <= 0 ? 0.127f : threshold;
    }

    public String getType() {
        return type;
    }

    public boolean isIncrementWord() {
        return incrementWord;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDcheck(int dcheck) {
        this.dcheck = dcheck;
    }

    public void setGreeting(Object greeting) {
        this.greeting = greeting;
    }

    public void setIncrementWord(boolean incrementWord) {
        this.incrementWord = incrementWord;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setThresh2(float thresh2) {
        this.thresh2 = thresh2;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WordBean{" +
                "pinyin='" + pinyin + '\'' +
                ", threshold=" + threshold +
                ", name='" + name + '\'' +
                ", action='" + action + '\'' +
                ", thresh2=" + thresh2 + '\'' +
                ", dcheck=" + dcheck + '\'' +
                ", greeting=" + greeting +
                ", type='" + type + '\'' +
                ", major=" + major + '\'' +
                ", incrementWord=" + incrementWord + '\'' +
                ", priority=" + priority + '\'' +
                '}';
    }
}
