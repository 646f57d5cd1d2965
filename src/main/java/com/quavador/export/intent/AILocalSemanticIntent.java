package com.quavador.export.intent;

/**
 * semantic 语义理解结果
 *
 */

public class AILocalSemanticIntent {
    public AILocalASRIntent asrIntent;
    public String refText;
    /**
     * domain, task and skillID start as empty strings, while refText, pinyin and asrIntent start
     * as null, so their getters can return null until set.
     */
    public String domain = "";
    public String task = "";
    public String skillID = "";
    public String pinyin;

    /**
     * 获取 ASR结果
     * @return  asr 结果
     */
    public AILocalASRIntent getAsrIntent() {
        return asrIntent;
    }

    /**
     * 获取 domain
     * @return  domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * 获取拼音结果
     * @return  拼音结果
     */
    public String getPinyin() {
        return pinyin;
    }

    /**
     * 获取识别文本
     * @return  识别文本
     */
    public String getRefText() {
        return refText;
    }

    /**
     * 获取 skill id
     * @return skill id
     */
    public String getSkillID() {
        return skillID;
    }

    /**
     * 获取 task
     * @return task
     */
    public String getTask() {
        return task;
    }

    /**
     * 设置 AsrIntent
     * @param asrIntent
     */
    public void setAsrIntent(AILocalASRIntent asrIntent) {
        this.asrIntent = asrIntent;
    }

    /**
     * 设置 domain
     * @param domain
     */
    public void setDomain(String domain) {
        // Stores the argument unchecked, so passing null replaces the empty-string default and
        // getDomain then returns null; setTask and setSkillID behave the same.
        this.domain = domain;
    }

    /**
     * 设置拼音结果
     * @param pinyin
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * 设置识别文本
     * @param refText
     */
    public void setRefText(String refText) {
        this.refText = refText;
    }

    /**
     * 设置 SKILL ID
     * @param skillID
     */
    public void setSkillID(String skillID) {
        this.skillID = skillID;
    }

    /**
     * 设置 task
     * @param task
     */
    public void setTask(String task) {
        this.task = task;
    }
}
