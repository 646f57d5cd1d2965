/*
 * Carries one appliance alias for upload: the product, skill and appliance ids plus the new alias.
 * Only productId can be read back; the other three fields are set but have no getters.
 */
package com.quavador.dca.smartHome.bean;

/**
 * 上传到命令云的家电自定义别名
 */
public class ApplianceAliasSyncRequest {
    private String productId;
    private String skillId;
    private String applianceId;
    private String alias;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
