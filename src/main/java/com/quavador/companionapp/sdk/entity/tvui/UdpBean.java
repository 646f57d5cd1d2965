/*
 * Records one device found by discovery: identifying strings for the device, client and product,
 * plus the host and port used to reach it. It is a plain serializable bean; nothing here parses a
 * packet or validates the address.
 */
package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A TV found by UDP discovery.
 */
public class UdpBean implements Serializable {
    private String deviceid;
    private String device;
    private String clientid;
    private String productid;
    private String host;
    /**
     * port is a primitive int, so it reads 0 if never set, and no check keeps it within the 0 to
     * 65535 port range.
     */
    private int port;


    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "UdpBean{" + "deviceid=" + deviceid + ", " + "device=" + device + ", " + "clientid=" + clientid + ", " + "productid=" + productid + ", " + "host=" + host + ", " + "port=" + port + "}";
    }
}
