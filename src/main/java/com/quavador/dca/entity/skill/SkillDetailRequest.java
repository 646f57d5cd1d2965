/*
 * One skillId and skillVersion pair for a skill-detail query; it has setters only, so nothing here
 * reads its values back.
 */
package com.quavador.dca.entity.skill;

/**
 * 查询技能详情的一项
 */
public class SkillDetailRequest {
    private String skillId;
    private String skillVersion;

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }
}
