package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * A TV found by UDP discovery: its device id, host and WebSocket port.
 */
public class UdpBean implements Serializable {
    private String deviceid;
    private String host;
    private int port;


    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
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
        return "UdpBean{" + "deviceid=" + deviceid + ", " + "host=" + host + ", " + "port=" + port + "}";
    }
}
