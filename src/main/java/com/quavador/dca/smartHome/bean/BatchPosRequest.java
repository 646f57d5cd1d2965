/*
 * One applianceId and skillId pair for a batch position query; the same keys AppliancePosResult
 * returns.
 */
package com.quavador.dca.smartHome.bean;

/**
 * 批量查询家电位置的一项
 */
public class BatchPosRequest {
    private String applianceId;
    private String skillId;

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }
}
