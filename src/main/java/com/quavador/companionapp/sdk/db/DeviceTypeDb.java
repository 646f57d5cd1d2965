package com.quavador.companionapp.sdk.db;

/**
 * A stored product type list: the JSON array of DeviceTypeBean as the server sent it.
 */
public class DeviceTypeDb {
    private long id;
    private String config;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
