/*
 * Describes what a product can do as a name plus a ScopeBean of boolean flags grouped by prefix:
 * bind_ for binding ways, setting_ for device settings, dev_ for device features, plus res_book
 * and device_info. Callers read a flag to decide whether a feature applies, each flag through its
 * own getter.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * What a product supports: its binding ways, settings and device features (scope).
 */
public class ProductConfig implements Serializable {
    private String name;
    private ScopeBean scope;

    /**
     * Exposes only getters, so code using this class can read the flags but not change them; a
     * ScopeBean built with new reports false for every one. It has no toString of its own, so
     * ProductConfig.toString shows Object's default class-and-hash text for it.
     */
    public static class ScopeBean implements Serializable {
        private boolean bind_wifiap, bind_ble, bind_sound, bind_scan;
        private boolean setting_reconnect, setting_wifi_rest, setting_unbind, setting_sound, setting_dev_name, setting_ble;
        private boolean dev_talklog, dev_remind, dev_im, dev_family_list, dev_custom_qa, dev_custom_command, dev_contact_voice, dev_contact_video, dev_clock;
        private boolean res_book, device_info;
        /**
         * Each getter returns its field unchanged; a flag never filled in reads as false.
         */
        public boolean isBind_wifiap() { return bind_wifiap; }
        public boolean isBind_ble() { return bind_ble; }
        public boolean isBind_sound() { return bind_sound; }
        public boolean isBind_scan() { return bind_scan; }
        public boolean isSetting_reconnect() { return setting_reconnect; }
        public boolean isSetting_wifi_rest() { return setting_wifi_rest; }
        public boolean isSetting_unbind() { return setting_unbind; }
        public boolean isSetting_sound() { return setting_sound; }
        public boolean isSetting_dev_name() { return setting_dev_name; }
        public boolean isSetting_ble() { return setting_ble; }
        public boolean isDev_talklog() { return dev_talklog; }
        public boolean isDev_remind() { return dev_remind; }
        public boolean isDev_im() { return dev_im; }
        public boolean isDev_family_list() { return dev_family_list; }
        public boolean isDev_custom_qa() { return dev_custom_qa; }
        public boolean isDev_custom_command() { return dev_custom_command; }
        public boolean isDev_contact_voice() { return dev_contact_voice; }
        public boolean isDev_contact_video() { return dev_contact_video; }
        public boolean isDev_clock() { return dev_clock; }
        public boolean isRes_book() { return res_book; }
        public boolean isDevice_info() { return device_info; }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ScopeBean getScope() {
        return scope;
    }

    public void setScope(ScopeBean scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return "ProductConfig{" + "name=" + name + ", " + "scope=" + scope + "}";
    }
}
