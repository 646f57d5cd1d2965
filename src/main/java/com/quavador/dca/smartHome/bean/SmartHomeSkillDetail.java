/*
 * Read-only details of one smart-home skill from the store: id, name, version and a link URL; the
 * id and version form the pair that the binding, status and appliance calls take.
 */
package com.quavador.dca.smartHome.bean;

/**
 * 商店中智能家居技能的详情
 */
public class SmartHomeSkillDetail {
    private String skillId;
    private String skillName;
    private String skillVersion;
    private String linkUrl;

    public String getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
