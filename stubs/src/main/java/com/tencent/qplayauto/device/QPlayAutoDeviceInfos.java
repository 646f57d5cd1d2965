package com.tencent.qplayauto.device;

/**
 * Stand-in for QPlayAuto (QQ Music car protocol): the infos this device reports to the phone.
 */
public class QPlayAutoDeviceInfos {
    public String AppVer;
    public int Network;
    public String Brand;
    public String Models;
    public String OS;
    public String OSVer;
    public String Ver;
    public int LRCBufSize;
    public int PCMBufSize;
    public int PICBufSize;
}
