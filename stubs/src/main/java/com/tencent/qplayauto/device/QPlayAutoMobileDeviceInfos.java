package com.tencent.qplayauto.device;

/**
 * Stand-in for QPlayAuto (QQ Music car protocol): the infos the phone reports.
 */
public class QPlayAutoMobileDeviceInfos {
    public String Brand;
    public String Models;
    public String Mac;
}
