/*
 * Mutable holder pairing a skill id string with a boolean switch, filled and read only through
 * plain getters and setters with no checks, so skillId stays null and the switch false until set.
 */
package com.quavador.dev.assistant.bean;

/**
 * <p>黑名单skillId信息bean</p>
 * <p>
 * skillId: 黑名单Id
 * voiceHelperSwitch: 高德语音助理是否开启
 */
public class BlackIdInfoBean {
    // 黑名单skillId
    private String skillId;
    // 高德语音助理是否开启
    private boolean voiceHelperSwitch;

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public boolean isVoiceHelperSwitch() {
        return voiceHelperSwitch;
    }

    public void setVoiceHelperSwitch(boolean voiceHelperSwitch) {
        this.voiceHelperSwitch = voiceHelperSwitch;
    }
}
