/*
 * Read-only result of a position query: the position string of one appliance, identified by its
 * applianceId together with its skillId.
 */
package com.quavador.dca.smartHome.bean;

/**
 * 家电位置
 */
public class AppliancePosResult {
    private String applianceId;
    private String skillId;
    private String position;

    public String getApplianceId() {
        return applianceId;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getPosition() {
        return position;
    }
}
