/*
 * Declares the smart-home calls: listing skills, checking and changing account binding, and
 * reading or updating appliances with their positions and aliases. Each method returns an OkHttp
 * Call, which the caller can cancel, and reports its result through a DcaListener.
 */
package com.quavador.dca.smartHome;

import com.quavador.dca.DcaListener;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;

import okhttp3.Call;

/**
 * 智能家居接口：技能、账号绑定、家电查询与设置
 */
public interface ISmartHomeApiClient {

    Call querySmartHomeSkill(DcaListener listener);

    Call querySmartHomeAccountStatus(String userId, String skillId, String skillVersion, String productId, DcaListener listener);

    Call querySmartHomeAppliance(String userId, String skillId, String skillVersion, String productId, DcaListener listener);

    Call queryAllSmartHomeAppliance(String userId, String productId, DcaListener listener);

    Call queryAppliancePosition(String userId, String applianceId, String skillId, DcaListener listener);

    /**
     * position is the new value to store for the appliance identified by applianceId together with
     * skillId.
     */
    Call updateAppliancePosition(String userId, String applianceId, String skillId, String position, DcaListener listener);

    Call bindSmartHomeAccount(String bindUrl, String userId, String productId, String skillVersion, DcaListener listener);

    Call unbindSmartHomeAccount(String userId, String skillId, String productId, DcaListener listener);

    /**
     * alias is the new name to store for the appliance identified by applianceId, skillId and
     * productId.
     */
    Call updateApplianceAlias(String userId, String applianceId, String skillId, String productId, String alias, DcaListener listener);

    Call updateSmartHomeTokenInfo(SmartHomeTokenRequest smartHomeTokenRequest, DcaListener listener);
}
