/*
 * One skillId and skillVersion pair for a batch bind-status query; BindStatus returns the same
 * keys with a status added.
 */
package com.quavador.dca.smartHome.bean;

/**
 * 批量查询账号绑定状态的一项
 */
public class SkillRequest {
    private String skillId;
    private String skillVersion;

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }
}
