/*
 * One page of compatible devices: devices holds this page, and total is a separate count, so
 * devices.size() may be smaller.
 */
package com.quavador.dca.smartHome.bean;

import java.util.List;

/**
 * 技能兼容的智能家居设备，分页
 */
public class SupportDeviceResult {
    private int total;
    private List<String> devices;

    public int getTotal() {
        return total;
    }

    public List<String> getDevices() {
        return devices;
    }
}
