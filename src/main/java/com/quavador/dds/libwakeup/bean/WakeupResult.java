/*
 * Holds one published wakeup. Word, type and status have getters and setters. Pinyin, action,
 * greeting, vprint, gender and age have setters only, so readers get them through the serialized
 * fields or toString.
 */
package com.quavador.dds.libwakeup.bean;

/**
 * The wakeup the node publishes (sys.wakeup.result / local_wakeup.result, as Gson JSON): the word
 * the engine heard, its type (major, command, interrupt, quickstart, shadow), action and greeting,
 * and what asrpp and vprint added.
 */
public class WakeupResult {
    private String word;
    private String pinyin;
    private String type;
    private String action;
    private String greeting;
    /**
     * A plain int, so a result whose status was never set reports 0.
     */
    private int status;
    private String vprint;
    private String gender;
    private String age;

    public String getWord() {
        return word;
    }

    /**
     * The word the engine heard. The node copies it in from the core result.
     */
    public void setWord(String word) {
        this.word = word;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVprint(String vprint) {
        this.vprint = vprint;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Prints every field, unset strings showing as null, e.g. "word='null'", which makes a
        // partly filled result easy to spot in logs.
        return "WakeupResult{word='" + word + "', pinyin='" + pinyin + "', type='" + type
                + "', action='" + action + "', greeting='" + greeting + "', status=" + status
                + ", vprint='" + vprint + "', gender='" + gender + "', age='" + age + "'}";
    }
}
