/*
 * Read-only binding state for one skill version; status is a primitive, so a reply that lacks it
 * reads as false.
 */
package com.quavador.dca.smartHome.bean;

/**
 * 智能家居账号绑定状态
 */
public class BindStatus {
    private String skillId;
    private String skillVersion;
    private boolean status;

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public boolean getStatus() {
        return status;
    }
}
