package com.quavador.dui.dds.agent.wakeup.word;

import java.util.ArrayList;
import java.util.List;

/**
 * One wakeup word as the API takes it: the word, its pinyin, thresholds, greetings and, for
 * command words, the action. Empty strings are left out when it is encoded for the node.
 */
public class WakeupWord {
    public String word;
    public String pinyin;
    public String threshold;
    public String threshold2;
    public String action;
    public String dcheck;
    public String major;
    public List<String> greetings = new ArrayList<>();
    /** "true" for a word of the increment wakeup node. */
    public String incrementWord;
    public String priority = "0";

    public WakeupWord setWord(String word) {
        this.word = word;
        return this;
    }

    public WakeupWord setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public WakeupWord setThreshold(String threshold) {
        this.threshold = threshold;
        return this;
    }

    public WakeupWord setGreetings(List<String> greetings) {
        this.greetings = greetings;
        return this;
    }

    public String getIncrementWord() {
        return incrementWord;
    }

    public String getPriority() {
        return priority;
    }
}
